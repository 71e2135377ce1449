/*
 * Lists recommended items in a RecyclerView. Each row is inflated from item_home_bottom, showing
 * the item's name and a small image loaded with Glide. Data arrives through setData, which ignores
 * an empty list so the rows already shown stay in place. Taps on the rela_root view are routed
 * through ToolUtil.throttleClick to the OnItemClickListener, which receives that view and the
 * bound position.
 */
package com.sellelia.focusapp.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.home.model.HomeBean;
import com.sellelia.focusapp.utils.ToolUtil;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HomeBottomAdapter extends RecyclerView.Adapter<HomeBottomAdapter.ViewHolder> {

    private OnItemClickListener listener;
    private static final String TAG = "RecordAdapter";

    private Context context;
    /**
     * Starts empty so the list reports no rows before the first non-empty setData.
     */
    private List<HomeBean.DataDTO.RecommendListDTO> lists = new ArrayList<>();

    public HomeBottomAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_bottom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        // Returns before reading the list when it is empty; getItemCount is 0 in that case, so
        // this only guards the get calls below.
        if(lists.size()<=0)return;
        holder.title.setText(lists.get(position).getName() + "");
        // Glide loads the small image URL asynchronously into the row's ImageView, tied to the
        // adapter's context.
        Glide.with(context).load(lists.get(position).getSmall_img()).into(holder.image);
        // throttleClick takes an RxJava Action1 instead of a plain click listener; the listener
        // field is checked for null each time the action runs.
        ToolUtil.throttleClick(holder.rela_root, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onClick(holder.rela_root, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView vip_icon;
        private ImageView image;
        private RelativeLayout rela_root;
        private FrameLayout root;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
            rela_root = itemView.findViewById(R.id.rela_root);
            vip_icon = itemView.findViewById(R.id.vip_icon);
            root = itemView.findViewById(R.id.root);
        }

    }

    public void setData(List<HomeBean.DataDTO.RecommendListDTO> lists) {
        // An empty list returns before assignment, so the previous data and rows stay on screen
        // rather than being cleared.
        if(lists.size()<=0)return;
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * Receives the clicked rela_root view and the bound row position.
     */
    public interface OnItemClickListener {
        void onClick(View view,int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
