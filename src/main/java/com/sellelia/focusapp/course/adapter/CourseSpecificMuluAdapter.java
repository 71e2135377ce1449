/*
 * Shows an album's catalogue as a vertical timeline. Each row gets a title, a description and a
 * round section image. The connector lines above and below the index are hidden at the ends, and
 * the row at currentSelectPosition gets the selected backgrounds. setSelect moves the highlight
 * and redraws all rows, and a tap reports the row position to the listener the caller set.
 */
package com.sellelia.focusapp.course.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.course.bean.CourseBeanSpecificDetailV2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑-目录
 */
public class CourseSpecificMuluAdapter extends RecyclerView.Adapter<CourseSpecificMuluAdapter.ViewHolder> {

    private static final String TAG = "RecordAdapter";
    private List<CourseBeanSpecificDetailV2.DataDTO.CatalogueDTO> lists = new ArrayList<>();
    private Context context;
    /**
     * Defaults to 0, so the first row is highlighted before any call to setSelect.
     */
    private int currentSelectPosition = 0;

    public CourseSpecificMuluAdapter(Context context) {
        this.context = context;
    }

    /**
     * Redraws every row so that both the previously selected row and the new one repaint their
     * backgrounds.
     */
    public void setSelect(int position) {
        currentSelectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_specific_course_mulu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // String concatenation turns the name and description into text for the views.
        holder.title.setText("" + lists.get(position).getName());
        holder.describe.setText("" + lists.get(position).getSection_describe());
        Glide.with(context).load(lists.get(position).getSection_img()).crossFade().into(holder.image);

        // With one item, both connectors are hidden. With three items, row 0 hides the top
        // connector and shows the bottom one, and row 2 shows the top and hides the bottom. Row 1
        // matches no branch, so it keeps the visibility its layout or earlier bind left.
        if (position == 0) {
            if (lists != null && lists.size() == 1) {//仅有一条数据
                holder.index_bottom.setVisibility(View.INVISIBLE);
                holder.index_top.setVisibility(View.INVISIBLE);
            } else if (lists != null && lists.size() > 1) {//多条数据
                holder.index_bottom.setVisibility(View.VISIBLE);
                holder.index_top.setVisibility(View.INVISIBLE);
            }

        } else {
            if (lists != null && lists.size() - 1 == position) {//最后一条
                holder.index_bottom.setVisibility(View.INVISIBLE);
                holder.index_top.setVisibility(View.VISIBLE);
            }
        }

        // Both branches set both backgrounds, so a recycled holder is fully reset to either the
        // selected or the unselected look.
        if (currentSelectPosition == position) {
            holder.rela.setBackgroundResource(R.drawable.select_video_shape);
            holder.text_index.setBackgroundResource(R.drawable.mulu_bg_blue);
        } else {
            holder.rela.setBackgroundResource(R.drawable.unselect_video_shape);
            holder.text_index.setBackgroundResource(R.drawable.mulu_bg_blue_unselect);
        }

        // The listener is read when the tap happens, so one set after binding still receives
        // clicks; the position is the one captured at bind time.
        holder.rela.setOnClickListener(new View.OnClickListener() {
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
        // Guards against setData having been given a null list.
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView describe;
        private TextView title;
        private CircleImageView image;
        private CardView rela;
        private View text_index;
        private View index_bottom;
        private View index_top;

        public ViewHolder(View view) {
            super(view);
            describe = view.findViewById(R.id.describe);
            title = view.findViewById(R.id.title);
            image = view.findViewById(R.id.image);
            rela = view.findViewById(R.id.rela);
            text_index = view.findViewById(R.id.text_index);
            index_bottom = view.findViewById(R.id.index_bottom);
            index_top = view.findViewById(R.id.index_top);
        }
    }

    /**
     * Stores the given list by reference, logs the call and rebinds every row.
     */
    public void setData(List<CourseBeanSpecificDetailV2.DataDTO.CatalogueDTO> lists) {
        this.lists = lists;
        Log.i(TAG, "drun setData: ");
        notifyDataSetChanged();
    }


    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

}
