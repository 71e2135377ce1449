/*
 * Binds QianyiBean records into cards, each with a title, an average, a play time and a nested
 * four-column image grid. Each ViewHolder creates its own inner RecyclerView and
 * PingjiaImagedapter once, in its constructor. onBindViewHolder hands the row's image list to that
 * inner adapter, so a rebind reuses it rather than building a new one. setData swaps the outer
 * list and triggers a full rebind.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.QianyiBean;

import java.util.ArrayList;
import java.util.List;

public class PingjiaQianyiAdapter extends RecyclerView.Adapter<PingjiaQianyiAdapter.ViewHolder> {
    private Context context;
    private static final String TAG = "PingjiaQianyiAdapter";
    /**
     * Empty until setData runs; setData stores the caller's list by reference.
     */
    private List<QianyiBean> lists = new ArrayList<>();
    private OnItemClickListener listener;

    public PingjiaQianyiAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pingjia_qianyi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Only types 4, 5 and 6 are bound; any other type writes nothing, so a recycled holder
        // keeps the title, values and images of its previous row. Inside this block, type 6 is
        // reached through the final else branch.
        if (lists.get(position).getType() == 4 || lists.get(position).getType() == 5 || lists.get(position).getType() == 6) {
            Log.i(TAG, "onBindVr: 迁移训练");
            if (lists.get(position).getType() == 4) {
                holder.title.setText("学习迁移训练");
            } else if (lists.get(position).getType() == 5) {
                holder.title.setText("记忆大挑战");
            } else {
                holder.title.setText("生活迁移训练");
            }

            // Both values go through string concatenation without parsing, so no numeric format is
            // required here, unlike the other adapters.
            holder.xuexi_att_average.setText("" + lists.get(position).getAtt_average());
            holder.xuexi_playtime.setText("" + lists.get(position).getPlay_time());
            // Called on every bind, because a holder's inner adapter may still hold the images of
            // a different row.
            holder.pingjiaImagedapter.setData(lists.get(position).getImg_url());
        }

    }


    @Override
    public int getItemCount() {
        if (lists == null) return 0;
        else return lists.size();
    }

    public void setData(List<QianyiBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback shape taking the clicked view and its adapter position.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView xuexi_att_average;
        private TextView xuexi_playtime;
        private RecyclerView imageRecyclerView;
        private PingjiaImagedapter pingjiaImagedapter;

        public ViewHolder(View itemView) {
            super(itemView);
            imageRecyclerView = itemView.findViewById(R.id.img_recyclerview);
            // The anonymous GridLayoutManager reports that it cannot scroll vertically, so the
            // inner grid does not scroll by itself inside the outer list. A span count of 4 puts
            // four images in each row, so eight images fill two rows.
            imageRecyclerView.setLayoutManager(new GridLayoutManager(context, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            pingjiaImagedapter = new PingjiaImagedapter(context);
            imageRecyclerView.setAdapter(pingjiaImagedapter);

            title = itemView.findViewById(R.id.title);
            xuexi_att_average = itemView.findViewById(R.id.xuexi_att_average);
            xuexi_playtime = itemView.findViewById(R.id.xuexi_playtime);

        }
    }
}
