/*
 * Lists the items of an ItemCollectionModel passed in at creation, and hands a tapped item to the
 * host activity, which must implement OnSelectItemChangeListener.
 */
package com.fenrono.dev.thairathmini2016.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrono.dev.thairathmini2016.andapter.TopNewsAdapter;
import com.fenrono.dev.thairathmini2016.manager.OnSelectItemChangeListener;
import com.fenrono.dev.thairathmini2016.model.ItemCollectionModel;

import org.parceler.Parcels;

public class TopNewsFragment extends Fragment {

    private static final String ARGS_COLLECTION = "ARGS_COLLECTION";

    public static TopNewsFragment newInstance(ItemCollectionModel collectionModel) {
        TopNewsFragment fragment = new TopNewsFragment();
        Bundle args = new Bundle();
        // The collection travels in the arguments bundle through Parcels.wrap, so it is rebuilt
        // from that bundle when the fragment is recreated.
        args.putParcelable(ARGS_COLLECTION, Parcels.wrap(collectionModel));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final TopNewsAdapter adapter = new TopNewsAdapter();
        // The type argument tells unwrap which model to return from the parceled argument.
        adapter.setCollectionModel(Parcels.<ItemCollectionModel>unwrap(getArguments().getParcelable(ARGS_COLLECTION)));
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OnSelectItemChangeListener listener = (OnSelectItemChangeListener) getActivity();
                // The list has no header rows, so the click position is the adapter index
                // directly.
                listener.OnSelectionColumnsChanged(adapter.getItem(position));
            }
        });
        return listView;
    }
}
