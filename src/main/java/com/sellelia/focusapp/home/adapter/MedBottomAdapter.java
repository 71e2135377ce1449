/*
 * Renders MoreMedBean plate entries as item_med_bottom cards, each with a title and a remote
 * image, and passes taps by position to an OnItemClickListener. Glide loads each entry's list_img
 * into the card image, and the card root gets a click handler through ToolUtil.throttleClick.
 * setData accepts only non-empty lists, so the adapter keeps its previous items when handed an
 * empty one.
 */
package com.sellelia.focusapp.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.home.model.MoreMedBean;
import com.sellelia.focusapp.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MedBottomAdapter extends RecyclerView.Adapter<MedBottomAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";
    private List<MoreMedBean.DataDTO.PlateDTO.ListDTO> lists = new ArrayList<>();
    private Context context;

    public MedBottomAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_med_bottom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Returns without touching the holder when no items are stored.
        if (lists.size() <= 0) {
            return;
        }

        // Concatenating with "" makes a null name show as the text "null" instead of throwing.
        holder.title.setText(""+lists.get(position).getName());
        // Glide ties the request to the context's lifecycle and loads list_img asynchronously with
        // a cross-fade; binding the same ImageView to a new row replaces its earlier request.
        Glide.with(context).load(lists.get(position).getList_img()).crossFade().into(holder.image);

        // Clicks go through ToolUtil.throttleClick with an rx Action1 rather than
        // setOnClickListener; the callback reports the position captured at bind time.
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

    public void setData(List<MoreMedBean.DataDTO.PlateDTO.ListDTO> lists) {
        // An empty list leaves the current items in place and skips the redraw; a null argument
        // throws here.
        if (lists.size() <= 0) {
            return;
        }
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * vip_icon is looked up but never set by this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private RelativeLayout rela_root;
        private ImageView vip_icon;

        public ViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            rela_root = view.findViewById(R.id.rela_root);
            vip_icon = view.findViewById(R.id.vip_icon);
        }
    }

    private MedBottomAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(MedBottomAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int i);
    }

}
