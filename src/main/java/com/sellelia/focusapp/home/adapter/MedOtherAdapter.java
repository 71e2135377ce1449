/*
 * Renders OtherBean.DataDTO entries as item_med_other cards with a title and a Glide-loaded
 * list_img image, and reports card taps by position to one OnItemClickListener. Unlike the
 * MoreMedBean adapters, its clickable root is a FrameLayout. setData accepts only non-empty lists
 * and then redraws every row.
 */
package com.sellelia.focusapp.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.home.model.OtherBean;
import com.sellelia.focusapp.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MedOtherAdapter extends RecyclerView.Adapter<MedOtherAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";
    private List<OtherBean.DataDTO> lists = new ArrayList<>();
    private Context context;

    public MedOtherAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_med_other, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Returns early when nothing is stored, leaving the holder untouched.
        if (lists.size() <= 0) {
            return;
        }

        // A null name shows as "null" because of the string concatenation.
        holder.title.setText(""+lists.get(position).getName());
        // Glide loads list_img off the main thread with a cross-fade and cancels any earlier load
        // aimed at the same ImageView.
        Glide.with(context).load(lists.get(position).getList_img()).crossFade().into(holder.image);

        // The click is wired through ToolUtil.throttleClick using an rx Action1; it reports the
        // position captured when this row was bound.
        ToolUtil.throttleClick(holder.rela_root, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onClick(position);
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

    public void setData(List<OtherBean.DataDTO> lists) {
        // Empty input returns before assignment, so the old entries stay and no redraw occurs; a
        // null argument throws.
        if (lists.size() <= 0) {
            return;
        }
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * vip_icon is found but not used by this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private FrameLayout rela_root;
        private ImageView vip_icon;

        public ViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            rela_root = view.findViewById(R.id.rela_root);
            vip_icon = view.findViewById(R.id.vip_icon);
        }
    }

    private MedOtherAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(MedOtherAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int i);
    }

}
