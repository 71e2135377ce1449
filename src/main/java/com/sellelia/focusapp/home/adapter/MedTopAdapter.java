/*
 * Renders MoreMedBean plate entries as item_med_top cards. Unlike the other MoreMedBean adapters,
 * it loads each entry's mindful_img rather than list_img. Card taps are forwarded by position to a
 * single OnItemClickListener through ToolUtil.throttleClick. setData ignores empty lists and
 * otherwise replaces the data and redraws all rows.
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

public class MedTopAdapter extends RecyclerView.Adapter<MedTopAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";
    private List<MoreMedBean.DataDTO.PlateDTO.ListDTO> lists = new ArrayList<>();
    private Context context;

    public MedTopAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_med_top, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Leaves the holder as it is when no items are stored.
        if (lists.size() <= 0) {
            return;
        }

        // Concatenation with "" turns a null name into the text "null".
        holder.title.setText("" + lists.get(position).getName());
        // mindful_img, not list_img, is the image source here; Glide loads it asynchronously with
        // a cross-fade and replaces any pending load on the same view.
        Glide.with(context).load(lists.get(position).getMindful_img()).crossFade().into(holder.image);

        // Throttled click on the card root via ToolUtil and an rx Action1, reporting the bind-time
        // position.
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
        // An empty list keeps the current data and skips notifyDataSetChanged; null throws at
        // size().
        if (lists.size() <= 0) {
            return;
        }
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * detail and vip_icon are looked up but not written by this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView detail;
        private RelativeLayout rela_root;
        private ImageView vip_icon;

        public ViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            detail = view.findViewById(R.id.detail);
            rela_root = view.findViewById(R.id.rela_root);
            vip_icon = view.findViewById(R.id.vip_icon);
        }
    }

    private MedTopAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(MedTopAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int i);
    }

}
