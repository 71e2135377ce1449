/*
 * Binds course entries to rows of item_course_att in a RecyclerView, loading each entry's list
 * image with Glide and writing type name, title, deadline, original price and count as text. Each
 * row's receive button is configured from receive_status: 0 gives the free_get text, the
 * shape_roundbtn_red background and an enabled button, any other value the gotten_coupon text,
 * shape_roundbtn_gad and a disabled button. setData swaps in a new list and rebinds every row.
 */
package com.sellelia.focusapp.course.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.course.bean.CourseBeanV4;
import com.sellelia.focusapp.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CourseAttAdapter extends RecyclerView.Adapter<CourseAttAdapter.ViewHolder> {
    /**
     * Starts empty so the list shows no rows before setData; setData replaces this reference with
     * the list it is given.
     */
    private List<CourseBeanV4.DataDTO.ListDTO> lists = new ArrayList<>();
    private static final String TAG = "RecordAdapter";
    private Context context;
    private OnItemClickListener mListener;

    public CourseAttAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout parameters but not attached, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_att, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //首图
        Glide.with(context).load(lists.get(position).getList_img()).crossFade().into(holder.root_img);
        // Joining with an empty string turns any value into text, so a null type name shows as the
        // word null.
        holder.textView20.setText(lists.get(position).getTypeName() + "");
        Log.i(TAG, "getCourse_repose onBindViewHodlder: " + lists.get(position).getTypeName());
        ToolUtil.throttleClick(holder.receive_courseid, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
            }
        });

        ToolUtil.throttleClick(holder.root_img, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
            }
        });
        holder.text_title.setText("" + lists.get(position).getName());
        holder.time.setText("" + lists.get(position).getDeadline());
        holder.yuanjia.setText("" + lists.get(position).getOriginal_price());
        holder.is_receive.setText("" + lists.get(position).getCount());

        //receive_status 为 0 时可免费领取，否则显示为已领取
        if (lists.get(position).getReceive_status() == 0) {
            Log.i(TAG, "getcoupon isreceive: 1111111");
            // Both branches set text, background, clickable and enabled, because recycled holders
            // would otherwise keep a previous row's button state.
            holder.receive_courseid.setText("" + context.getResources().getString(R.string.free_get));
            holder.receive_courseid.setBackgroundResource(R.drawable.shape_roundbtn_red);
            holder.receive_courseid.setClickable(true);
            holder.receive_courseid.setEnabled(true);
        } else {
            holder.receive_courseid.setText("" + context.getResources().getString(R.string.gotten_coupon));
            holder.receive_courseid.setBackgroundResource(R.drawable.shape_roundbtn_gad);
            holder.receive_courseid.setClickable(false);
            holder.receive_courseid.setEnabled(false);
            Log.i(TAG, "getcoupon isreceive: 222222");
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, which setData stores if it is passed null.
        return lists == null ? 0 : lists.size();
    }

    /**
     * Empties the current list before dropping it, then points at datas and calls
     * notifyDataSetChanged, which rebinds every visible row.
     */
    public void setData(List<CourseBeanV4.DataDTO.ListDTO> datas) {

        if (lists != null && lists.size() > 0) {
            lists.clear();
        }
        this.lists = datas;
        Log.i(TAG, "getCourse_repose setDatad: " + lists.size());
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }


    /**
     * Looks up each row's views once when the holder is created, so binding reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout root_bg;
        private TextView textView20;
        private ImageView root_img;
        private TextView time;
        private TextView text_title;
        private TextView yuanjia;
        private TextView is_receive;
        private TextView receive_courseid;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            root_bg = itemView.findViewById(R.id.root_bg);
            textView20 = itemView.findViewById(R.id.textView20);
            root_img = itemView.findViewById(R.id.root_img);
            time = itemView.findViewById(R.id.time);
            text_title = itemView.findViewById(R.id.text_title);
            yuanjia = itemView.findViewById(R.id.yuanjia);
            is_receive = itemView.findViewById(R.id.is_receive);
            receive_courseid = itemView.findViewById(R.id.receive_courseid);
        }
    }
}
