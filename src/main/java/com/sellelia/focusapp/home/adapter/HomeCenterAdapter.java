/*
 * Lists items from the muse list in a RecyclerView. Each row is inflated from item_home_center
 * with a name, a description and a list image faded in through Glide's crossFade. setData replaces
 * the list and refreshes every row. A tap on rela_root hands the tapped view and the bound
 * position to the OnItemClickListener, if one has been set.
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
import com.sellelia.focusapp.home.model.HomeBean;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class HomeCenterAdapter extends RecyclerView.Adapter<HomeCenterAdapter.ViewHolder> {
    private OnItemClickListener listener;
    private static final String TAG = "RecordAdapter";

    private Context context;
    /**
     * Starts empty so getItemCount is 0 until setData supplies items.
     */
    private List<HomeBean.DataDTO.MuseListDTO> lists = new ArrayList<>();

    public HomeCenterAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_center, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        // Prefixing "" means a null name or description shows as the text "null" rather than
        // passing null to setText.
        holder.title.setText("" + lists.get(position).getName());
        holder.detail.setText("" + lists.get(position).getDescribe());
        // crossFade makes Glide fade the loaded image in over whatever the view showed before.
        Glide.with(context).load(lists.get(position).getList_img()).crossFade().into(holder.image);
        // The listener is read at tap time, so one set after binding still gets called; v is the
        // rela_root view itself.
        holder.rela_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, which setData accepts, counts as zero rows.
        return lists == null ? 0 : lists.size();
    }

    /**
     * Looks up the row's views once when it is created so binding only assigns content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView detail;
        private ImageView image;
        private RelativeLayout rela_root;
        private ImageView vip_icon;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            detail = itemView.findViewById(R.id.detail);
            rela_root = itemView.findViewById(R.id.rela_root);
            vip_icon = itemView.findViewById(R.id.vip_icon);
        }
    }

    /**
     * Unlike HomeBottomAdapter, an empty list is accepted here and clears the rows.
     */
    public void setData(List<HomeBean.DataDTO.MuseListDTO> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }
    /**
     * Receives the tapped rela_root view and the row position captured at bind time.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
