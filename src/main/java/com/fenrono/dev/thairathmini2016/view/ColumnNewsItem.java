/*
 * A row view that shows a news column's image, topic and time. Construction inflates
 * view_column_news_item into this frame and then binds the three child views through ButterKnife.
 * setImage hands loading to Glide, which shows the loading drawable until the image arrives and
 * then crops it to fill the view.
 */
package com.fenrono.dev.thairathmini2016.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenrono.dev.thairathmini2016.R;

public class ColumnNewsItem extends FrameLayout {

    @Bind(R.id.imageColumn)
    ImageView image;
    @Bind(R.id.tvTopic)
    TextView topic;
    @Bind(R.id.tvTime)
    TextView time;

    public ColumnNewsItem(Context context) {
        this(context, null);
    }

    public ColumnNewsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_column_news_item, this);
        // Binding has to follow inflation, because the ids exist only once the layout is inflated;
        // until then the fields are null and the setters would fail.
        ButterKnife.bind(this);
    }

    public void setTopic(String text) {
        topic.setText(text);
    }

    public void setTime(String text) {
        time.setText(text);
    }

    public void setImage(String url) {
        Glide.with(getContext())
                .load(url)
                .placeholder(R.drawable.loading)
                .centerCrop()
                .into(image);
    }
}
