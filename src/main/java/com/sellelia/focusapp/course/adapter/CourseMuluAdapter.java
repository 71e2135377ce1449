/*
 * Shows a course catalogue as numbered rows, each with a title and an icon that marks whether the
 * entry can be played. Access depends on two flags passed to setData. When both the open and the
 * receive flag are 0, only the first row is playable and the others show a lock. Any other
 * combination makes every row playable. A click on a playable row's icon goes to the registered
 * OnItemClickListener with the row position; clicks on locked rows are dropped.
 */
package com.sellelia.focusapp.course.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.course.bean.CourseBeanDetailV3;

import java.util.ArrayList;
import java.util.List;

public class CourseMuluAdapter extends RecyclerView.Adapter<CourseMuluAdapter.ViewHolder> {

    private static final String TAG = "RecordAdapter";
    private List<CourseBeanDetailV3.DataDTO.CatalogueDTO> lists = new ArrayList<>();
    private Context context;
    /**
     * Together with isReceive it decides the lock state: when both are 0, every row except
     * position 0 is locked, and a nonzero value in either one unlocks all rows. Only setData
     * writes it.
     */
    private int isOpen = 0;
    private int isReceive = 0;

    private OnItemClickListener listener;


    public CourseMuluAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_course_mulu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The index is 1-based, so position 0 shows "1" and position 4 shows "5".
        holder.text_index.setText("" + (position + 1));
        if (!TextUtils.isEmpty(lists.get(position).getName())) {
            holder.text_title.setText("" + lists.get(position).getName());
        }
        // Worked cases: with isOpen 0 and isReceive 0, position 0 gets coure_play while positions
        // 1, 2 and so on get coure_lock. With isOpen 0 and isReceive 1, or with any nonzero
        // isOpen, every row gets coure_play. The bitmap is decoded again on each bind.
        if (isOpen == 0) {
            if (isReceive == 0) {
                if (position == 0) {
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.coure_play));
                } else {
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.coure_lock));
                }
            } else {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.coure_play));
            }
        } else {
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.coure_play));
        }

        // A new listener replaces the old one on every bind, so a recycled holder uses the lock
        // state and position of the entry it shows now.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // locked items (not open, not received, not the first) ignore clicks
                if (isOpen == 0 && isReceive == 0 && position != 0) {
                    return;
                }
                // With no listener registered, clicks on unlocked rows do nothing.
                if (listener != null) {
                    listener.onClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        } else {
            return lists.size();
        }
    }

    /**
     * Requires a non-null list. An empty list returns early, keeping the previous rows and flags
     * unchanged. Otherwise the list is copied, so later changes the caller makes do not affect the
     * rows until setData runs again.
     */
    public void setData(List<CourseBeanDetailV3.DataDTO.CatalogueDTO> list, int is_receive, int open) {
        if (list.size() <= 0) {
            return;
        }
        lists = new ArrayList<>(list);
        this.isReceive = is_receive;
        this.isOpen = open;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text_index;
        private ImageView image;
        private TextView text_title;

        public ViewHolder(View itemView) {
            super(itemView);

            text_index = (TextView) itemView.findViewById(R.id.text_index);
            text_title = (TextView) itemView.findViewById(R.id.text_title);
            image = (ImageView) itemView.findViewById(R.id.image);

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked icon view and the position of its row.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
