/*
 * Shows one card per system DTO. Each card has a background image loaded by Glide over a
 * placeholder, the name, the content, and a "complete/section" progress text. Colours come from
 * the DTO's colour list, and the button label depends on getIs_study. setData swaps in the
 * caller's list and redraws. A button tap reports only the row position to the registered
 * listener.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.TrainBeanV2;

import java.util.ArrayList;
import java.util.List;

public class TrainSystemAdapter extends RecyclerView.Adapter<TrainSystemAdapter.ViewHolder> {

    private static final String TAG = "RecordAdapter";
    private List<TrainBeanV2.DataDTO.SystemDTO> lists = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public TrainSystemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.train_system_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The placeholder drawable shows until the image loads, and crossFade animates the swap.
        Glide.with(context)
                .load(lists.get(position).getImg_url())
                .placeholder(R.drawable.att_system_board_bg)
                .crossFade()
                .into(holder.image_bg);
        holder.title.setText("" + lists.get(position).getName());
        holder.content.setText("" + lists.get(position).getContent());
        // Built as complete + "/" + section; for example complete 3 and section 10 show "3/10".
        holder.text_progress.setText(lists.get(position).getComplete() + "/" + lists.get(position).getSection());
        // Entries map in order to the progress text, title, content and button tint, and a shorter
        // list applies only its leading entries; two entries colour just progress and title. A
        // null list throws, and Color.parseColor throws IllegalArgumentException on an unparsable
        // entry.
        List<String> color = lists.get(position).getColor();
        if (color.size() >= 1) {
            holder.text_progress.setTextColor(Color.parseColor(color.get(0)));
        }
        if (color.size() >= 2) {
            holder.title.setTextColor(Color.parseColor(color.get(1)));
        }
        if (color.size() >= 3) {
            holder.content.setTextColor(Color.parseColor(color.get(2)));
        }
        if (color.size() >= 4) {
            holder.toAttSystemClassBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color.get(3))));
        }
        // States 0, 1 and 2 select three different string resources; any other value leaves the
        // label the holder already had.
        if (lists.get(position).getIs_study() == 0) {
            holder.toAttSystemClassBtn.setText("" + context.getResources().getString(R.string.att_system_class_btn));
        } else if (lists.get(position).getIs_study() == 1) {
            holder.toAttSystemClassBtn.setText("" + context.getResources().getString(R.string.cotinue_study));
        } else if (lists.get(position).getIs_study() == 2) {
            holder.toAttSystemClassBtn.setText("" + context.getResources().getString(R.string.complete_study));
        }
        // Each bind replaces the previous click handler, so a reused holder reports its current
        // position.
        holder.toAttSystemClassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView content;
        private TextView title;
        private ImageView image_bg;
        private TextView text_progress;
        private TextView toAttSystemClassBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            image_bg = itemView.findViewById(R.id.image_bg);
            text_progress = itemView.findViewById(R.id.text_progress);
            toAttSystemClassBtn = itemView.findViewById(R.id.toAttSystemClassBtn);
        }
    }

    public void setData(List<TrainBeanV2.DataDTO.SystemDTO> mList) {
        // This clears the old list in place, which is also the list the previous caller passed in,
        // before the new one replaces it, unless the same list object is passed again.
        if (lists != null && lists != mList && lists.size() > 0) {
            lists.clear();
        }
        // The caller's list is kept by reference; passing null makes getItemCount return 0.
        lists = mList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
