/*
 * Shows a vertical list of placeholder video rows. onCreateView inflates the layout, fills
 * dataList with fresh models, and attaches a RecyclerNormalAdapter over that list with a
 * LinearLayoutManager. It also registers a scroll listener that tracks the first and last visible
 * rows. The layout manager is kept in a field so the scroll listener can query it.
 */
package com.sellelia.focusapp.train.videotool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

import java.util.ArrayList;
import java.util.List;

public class VideoTestFragment extends Fragment {
    private static final String TAG = "Canbject";
    /**
     * Filled with 19 empty models each time resolveData runs; earlier items are cleared first, so
     * a second onCreateView call still leaves 19 in the list.
     */
    List<VideoModel> dataList = new ArrayList<VideoModel>();
    LinearLayoutManager linearLayoutManager;
    RecyclerBaseAdapter recyclerBaseAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_video, container, false);
        RecyclerView mRecyclerView = view.findViewById(R.id.list_item_recycler);
        // Filling the list before the adapter is built means the adapter sees all 19 rows on its
        // first layout.
        resolveData();
        // The adapter wraps dataList itself, so later changes to the list show once the adapter is
        // notified.
        RecyclerNormalAdapter recyclerBaseAdapter = new RecyclerNormalAdapter(getActivity(), dataList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.setAdapter(recyclerBaseAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // These are fields of the listener, refreshed on every scroll event and kept between
            // events.
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // LinearLayoutManager returns RecyclerView.NO_POSITION, which is -1, for both when
                // no row is on screen.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    //fill and notify
    private void resolveData() {
        dataList.clear();
        for (int i = 0; i < 19; i++) {
            //循环添加视频model
            VideoModel mode = new VideoModel();
            dataList.add(mode);
        }

        // The null check lets this run before any adapter is attached.
        if (recyclerBaseAdapter != null) {
            recyclerBaseAdapter.notifyDataSetChanged();
        }
    }
}
