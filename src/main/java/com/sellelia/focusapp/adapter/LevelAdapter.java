/*
 * Binds class ranking entries into rows inflated from level_adapter, showing each entry's name,
 * submit time and elapsed time. onBindViewHolder turns the seconds count into a minutes:seconds
 * string. It marks the first three rows with a rank image and time colour and the rest with a
 * 1-based rank number, then hides the divider under the last row. setData swaps in a new list and
 * rebinds every row, and the list order is taken as the rank order.
 */
package com.sellelia.focusapp.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.bean.LevelRankBean;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.dkplayer.util.Utils;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.ViewHolder> {
    public Context context;
    /**
     * Row order is list order, so index 0 is shown as first place; setData may replace this with
     * null, which getItemCount reports as zero rows.
     */
    public List<LevelRankBean.DataDTO.ClassRankDTO> lists = new ArrayList<>();
    public static final String TAG = "ClassItemAdapter";
    private OnItemClickListener listener;
    private double att = 0.00;



    /**
     * The context is used both to inflate rows and to decode the rank images from resources.
     */
    public LevelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.level_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are recycled, so every branch below sets the text, visibility and colour again
        // instead of relying on what the holder showed before.
        LevelRankBean.DataDTO.ClassRankDTO bean = lists.get(position);
        holder.name.setText(""+bean.getName());
        holder.commit_time.setText("提交时间:"+bean.getCreateTime());

        // getTime is treated as a count of seconds; for example 125 gives minutes 2 and seconds 5.
        int minutes = bean.getTime() / 60; // 分钟数
        int seconds = bean.getTime()  % 60; // 秒数
        // Only 61 or more whole minutes (3660 seconds and up) go to Utils.convertSecondsToTime;
        // exactly 3600 seconds falls through and shows "60:00".
        if (minutes>60){
            String num =Utils.convertSecondsToTime(bean.getTime());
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

        // Positions 0, 1 and 2 get their own rank image and time colour and hide the number view;
        // the bitmap is decoded again on each bind.
        if(position==0){
            holder.level_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.level1_img));
            holder.level_img.setVisibility(View.VISIBLE);
            holder.position.setVisibility(View.GONE);
            holder.time.setTextColor(Color.parseColor("#F32652"));
        }else  if(position==1){
            holder.level_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.level2_img));
            holder.level_img.setVisibility(View.VISIBLE);
            holder.position.setVisibility(View.GONE);
            holder.time.setTextColor(Color.parseColor("#09A0F4"));
        }else  if(position==2){
            holder.level_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.level3_img));
            holder.level_img.setVisibility(View.VISIBLE);
            holder.position.setVisibility(View.GONE);
            holder.time.setTextColor(Color.parseColor("#0AB49E"));
        }else{
            // From the fourth row on, the image is hidden and the number view shows position plus
            // one, so position 3 reads "4".
            holder.level_img.setVisibility(View.GONE);
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setText(""+(position+1));
            holder.time.setTextColor(Color.parseColor("#666666"));
        }
        // Only the final row hides its divider; the else branch is needed because a recycled
        // holder may have been the last row before.
        if (position==lists.size()-1){
            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public int getItemCount() {
        // The null check covers a null list passed to setData.
        return lists == null ? 0 : lists.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, then rebinds all visible rows through
     * notifyDataSetChanged.
     */
    public void setData(List<LevelRankBean.DataDTO.ClassRankDTO> data) {
        this.lists = data;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView position,commit_time,name,time;
        private ImageView level_img;
        private View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            position = itemView.findViewById(R.id.position);
            commit_time = itemView.findViewById(R.id.commit_time);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            level_img=itemView.findViewById(R.id.level_img);
            view =itemView.findViewById(R.id.view);
        }
    }

    public void setOnItemClickListener(LevelAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void toCompleteWork(int position);
        void lookWorkLevel(int position);
    }


}
