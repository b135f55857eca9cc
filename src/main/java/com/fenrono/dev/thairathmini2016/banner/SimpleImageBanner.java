/*
 * A banner with indicators whose pages show ItemModel images; the base class calls
 * onCreateItemView once for each page position.
 */
package com.fenrono.dev.thairathmini2016.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.flyco.banner.widget.Banner.base.BaseIndicaorBanner;
import com.fenrono.dev.thairathmini2016.R;
import com.fenrono.dev.thairathmini2016.model.ItemModel;

public class SimpleImageBanner extends BaseIndicaorBanner<ItemModel, SimpleImageBanner> {

    public SimpleImageBanner(Context context) {
        super(context);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View onCreateItemView(int position) {
        // A fresh ImageView is built on each call; mDatas.get(position) expects position to fall
        // within the inherited data list.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide shows the loading drawable until the image at getUrlImage arrives, then
        // center-crops it into the view.
        Glide.with(mContext)
                .load(mDatas.get(position).getUrlImage())
                .placeholder(R.drawable.loading)
                .into(imageView);
        return imageView;
    }
}
