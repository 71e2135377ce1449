/*
 * Loads each string of a list through Glide into one image cell. Each row is inflated and wrapped
 * in a data binding only to reach its root view. The NiceImageView is then found by id, and Glide
 * fills it with a crossfade on every bind. PingjiaListAdapter creates one instance per row holder
 * and feeds it the image list of each learning-transfer record.
 */
package com.sellelia.focusapp.train.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:评价--图片
 */
public class PingjiaImagedapter extends RecyclerView.Adapter<PingjiaImagedapter.ViewHolder> {

    private static final String TAG = "RecordAdapter";

    private List<String> lists = new ArrayList<>();
    private Context context;

    public PingjiaImagedapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The binding is used only to hand its root view to the holder; no variables are set on
        // it.
        ViewDataBinding circleInfoBinding = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qianyi_image, parent, false));
        return new ViewHolder(circleInfoBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Calling into on a reused view replaces the request last aimed at it, so a recycled cell
        // ends up with the image for its new position.
        Glide.with(context).load(lists.get(position))
                .crossFade()
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        } else {
            return lists.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private NiceImageView image;

        public ViewHolder(ViewDataBinding itemQianyiImageBinding) {
            super(itemQianyiImageBinding.getRoot());
            image = itemQianyiImageBinding.getRoot().findViewById(R.id.image);
        }
    }

    public void setData(List<String> DataBeanS) {
        // Stored as given; a null list makes getItemCount return zero cells.
        this.lists = DataBeanS;
        notifyDataSetChanged();
    }


    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick( int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
