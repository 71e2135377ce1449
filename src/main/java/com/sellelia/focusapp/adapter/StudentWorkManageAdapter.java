/*
 * Lists a student's assignments in stuworkmanage_item_adapter rows, switching each row between a
 * delivered and an undelivered look based on getIsDeliver. It formats the stored seconds as
 * minutes:seconds, or with Utils for long durations, and fills in the publish and submit times.
 * Three areas per row are wired through ToolUtil.throttleClick to the OnItemClickListener, which
 * receives the row position. Data arrives through setData, which replaces the list and refreshes
 * all rows.
 */
package com.sellelia.focusapp.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.bean.StudentWorkBean;
import com.sellelia.focusapp.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import xyz.doikki.dkplayer.util.Utils;

public class StudentWorkManageAdapter extends RecyclerView.Adapter<StudentWorkManageAdapter.ViewHolder> {
    public Context context;
    /**
     * Bound in order; setData may store null here, and getItemCount treats that as an empty list.
     */
    public List<StudentWorkBean.DataDTO> lists = new ArrayList<>();
    public static final String TAG = "ClassItemAdapter";
    private OnItemClickListener listener;
    private double att = 0.00;



    public StudentWorkManageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.stuworkmanage_item_adapter, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Holders are reused, so each visibility, image and colour below is set in both branches.
        StudentWorkBean.DataDTO studentData = lists.get(position);
        holder.work_name.setText(""+studentData.getName());
        holder.work_date.setText(studentData.getDate()+" "+ studentData.getWeekDay());
        //isDeliver：0未交  1已交
        if (studentData.getIsDeliver()==1){ // 已完成作业
            holder.tocomplete_work.setVisibility(View.GONE);
            holder.level_root.setVisibility(View.VISIBLE);
            holder.complete_time.setVisibility(View.VISIBLE);
            holder.student_head_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.work_com_img));
            holder.publish_time.setTextColor(Color.parseColor("#999999"));
            holder.commit_time.setVisibility(View.VISIBLE);
        }else{//没完成
            holder.tocomplete_work.setVisibility(View.VISIBLE);
            holder.level_root.setVisibility(View.GONE);
            holder.complete_time.setVisibility(View.GONE);
            holder.student_head_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.work_nocom_img));
            holder.publish_time.setTextColor(Color.parseColor("#151515"));
            holder.commit_time.setVisibility(View.GONE);

        }

        // getTime is read as seconds; 75 gives minutes 1 and seconds 15.
        int minutes = studentData.getTime() / 60; // 分钟数
        int seconds = studentData.getTime()  % 60; // 秒数
        // From 3660 seconds (61 minutes) up, Utils.convertSecondsToTime formats the value; 3600
        // seconds still shows "60:00".
        if (minutes>60){
            String num =Utils.convertSecondsToTime(studentData.getTime());
            holder.time.setText(""+num);
        }else if (minutes==0&&seconds!=0){
            if (seconds<10){
                holder.time.setText("00:0"+seconds);
            }else {
                holder.time.setText("00:"+seconds);
            }
        }else if (minutes!=0&&seconds==0){
            if (minutes<10){
                holder.time.setText("0"+minutes+":00");
            }else {
                holder.time.setText(minutes+":00");
            }
        }else if (minutes<10&&seconds<10){
            holder.time.setText("0"+minutes+":0"+seconds);
        }else if (minutes>9&&seconds>9){
            holder.time.setText(minutes+":"+seconds);
        } else if (minutes>9&&seconds<10){
            holder.time.setText(minutes+":0"+seconds);
        } else if (minutes<10&&seconds>9){
            holder.time.setText("0"+minutes+":"+seconds);
        } else {
            holder.time.setText(minutes+":"+seconds);
        }

        // The submit time text is written only when a delivery time exists; undelivered rows have
        // already hidden this view.
        if (!TextUtils.isEmpty(studentData.getDeliverTime())){
            holder.commit_time.setText("提交时间:"+studentData.getDeliverTime());
        }
        holder.publish_time.setText("发布时间:"+studentData.getCreateTime());
        // Each handler captures the position from this bind, so the listener gets the index as of
        // the row's last bind.
        ToolUtil.throttleClick(holder.tocomplete_work, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // With no listener set, the click only writes a log line.
                if (listener != null) {
                   Log.i(TAG, "record_bg: 11");
                    listener.toCompleteWork(position);
                }else {
                    Log.i(TAG, "record_bg: 22");
                }
            }
        });
        // Tapping the progress area calls lookWorResponse, the callback the other two adapters'
        // interfaces lack.
        ToolUtil.throttleClick(holder.progress_root, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    Log.i(TAG, "record_bg: 11");
                    listener.lookWorResponse(position);

                }else {
                    Log.i(TAG, "record_bg: 22");
                }
            }
        });
        // The level area is visible only for delivered rows, so this callback comes from delivered
        // assignments.
        ToolUtil.throttleClick(holder.level_root, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    Log.i(TAG, "record_bg: 11");
                    listener.lookWorkLevel(position);

                }else {
                    Log.i(TAG, "record_bg: 22");
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        // Guards against a null list stored by setData.
        return lists == null ? 0 : lists.size();
    }

    /**
     * Stores the caller's list reference and triggers a full rebind of visible rows.
     */
    public void setData(List<StudentWorkBean.DataDTO> data) {
        this.lists = data;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, found once at creation; the three clickable areas are wired again on
     * each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout progress_root;
        LinearLayout complete_time;
        TextView tocomplete_work;
        LinearLayout level_root;
        TextView work_date;
        TextView work_name,commit_time,publish_time;
        TextView time;
        ImageView student_head_icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            progress_root = itemView.findViewById(R.id.progress_root);
            complete_time = itemView.findViewById(R.id.complete_time);
            tocomplete_work = itemView.findViewById(R.id.tocomplete_work);
            level_root = itemView.findViewById(R.id.level_root);
            work_date = itemView.findViewById(R.id.work_date);
            work_name = itemView.findViewById(R.id.work_name);
            time = itemView.findViewById(R.id.time);
            commit_time = itemView.findViewById(R.id.commit_time);
            publish_time = itemView.findViewById(R.id.publish_time);
            student_head_icon = itemView.findViewById(R.id.student_head_icon);
        }
    }

    public void setOnItemClickListener(StudentWorkManageAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * One callback per clickable area of a row, each given the adapter position of that row.
     */
    public interface OnItemClickListener {
        void toCompleteWork(int position);
        void lookWorkLevel(int position);
        void lookWorResponse(int position);

    }


}
