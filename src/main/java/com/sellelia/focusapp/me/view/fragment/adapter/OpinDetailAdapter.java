/*
 * Shows Opinion images in a RecyclerView where each item has a tap area and a delete icon, and
 * sends both kinds of tap to one listener by position. Items of type 0 hide the delete icon, so
 * only items of other types can report onDeleteClick. setData stores the caller's list and rebinds
 * all items. Inflation goes through data binding, but the holder still looks its views up by id
 * from the binding root.
 */
package com.sellelia.focusapp.me.view.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.bean.Opinion;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class OpinDetailAdapter extends RecyclerView.Adapter<OpinDetailAdapter.ViewHolder> {
    private List<Opinion> lists = new ArrayList<>();
    private static final String TAG = "RecordAdapter";
    private Context context;

    public OpinDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // DataBindingUtil.bind attaches a binding to the freshly inflated item_opiniondetail view;
        // only its root is used afterwards.
        ViewDataBinding binding = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opiniondetail, parent, false));
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bitmap comes ready-made from each Opinion, so nothing is decoded here.
        holder.image.setImageBitmap(lists.get(position).getBitmap());
        // Visibility is set in both branches because a recycled holder keeps the state of its
        // previous item: type 0 gives GONE, and any other type gives VISIBLE.
        if (lists.get(position).getType() == 0) {
            holder.delete.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
        }

        // Taps on frame_root report onClick and taps on delete report onDeleteClick, both with the
        // position captured at bind time.
        ToolUtil.throttleClick(holder.frame_root, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Checked at tap time, so a listener registered after binding still receives taps.
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });

        ToolUtil.throttleClick(holder.delete, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    // Reachable only for items whose type is not 0, since a GONE view receives no
                    // taps.
                    listener.onDeleteClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    public void setData(List<Opinion> lists) {
        this.lists = lists;
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private NiceImageView image;
        private ImageView delete;
        private FrameLayout frame_root;

        public ViewHolder(@NonNull ViewDataBinding binding) {
            super(binding.getRoot());
            image = binding.getRoot().findViewById(R.id.image);
            delete = binding.getRoot().findViewById(R.id.delete);
            frame_root = binding.getRoot().findViewById(R.id.frame_root);
        }
    }

    private OpinDetailAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(OpinDetailAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter itself removes nothing on onDeleteClick, so an implementation has to change the
     * list and call setData for the item to disappear.
     */
    public interface OnItemClickListener {
        void onClick(int position);

        void onDeleteClick(int position);
    }
}
