/*
 * Shows national ranking entries in the same level_adapter row layout, with each row's name,
 * submit time and elapsed time. Binding splits the stored seconds into minutes and seconds and
 * zero-pads them, or hands long durations to Utils. The first three ranks get an image and a
 * colour, later ranks get a printed number, and the last row drops its divider. The data comes in
 * through setData, which replaces the list and refreshes all rows, and list index is the rank.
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

public class LevelNationalAdapter extends RecyclerView.Adapter<LevelNationalAdapter.ViewHolder> {
    public Context context;
    /**
     * List position doubles as rank; setData can store null here, and getItemCount then returns 0.
     */
    public List<LevelRankBean.DataDTO.NationalRankingDTO> lists = new ArrayList<>();
    public static final String TAG = "ClassItemAdapter";
    private OnItemClickListener listener;
    private double att = 0.00;



    /**
     * Kept for inflating rows and for reading the rank bitmaps in onBindViewHolder.
     */
    public LevelNationalAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.level_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind rewrites every view state below, since a recycled holder still carries the
        // values of the row it showed last.
        LevelRankBean.DataDTO.NationalRankingDTO bean = lists.get(position);
        holder.name.setText(""+bean.getName());
        holder.commit_time.setText("提交时间:"+bean.getCreateTime());

        // The value is read as seconds: 605 seconds gives minutes 10 and seconds 5.
        int minutes = bean.getTime() / 60; // 分钟数
        int seconds = bean.getTime()  % 60; // 秒数
        // Durations of 3660 seconds or more (over 60 minutes) are formatted by
        // Utils.convertSecondsToTime; 3600 seconds stays on the local path as "60:00".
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

        // Ranks one to three show their image and a distinct time colour, with the number view
        // hidden; the image resource is decoded on every bind.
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
            // Fourth place and later show the printed rank position plus one, e.g. position 5
            // shows "6", in grey.
            holder.level_img.setVisibility(View.GONE);
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setText(""+(position+1));
            holder.time.setTextColor(Color.parseColor("#666666"));
        }
        // The divider sits between rows, so only index size minus one hides it; it is set visible
        // otherwise to undo a hide left on a reused holder.
        if (position==lists.size()-1){
            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public int getItemCount() {
        // Returns 0 when setData was given null.
        return lists == null ? 0 : lists.size();
    }

    /**
     * Stores the given list reference and asks the RecyclerView to rebind everything.
     */
    public void setData(List<LevelRankBean.DataDTO.NationalRankingDTO> data) {
        this.lists = data;
        notifyDataSetChanged();
    }

    /**
     * Finds each row's child views once at creation so binding does not look them up again.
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

    public void setOnItemClickListener(LevelNationalAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void toCompleteWork(int position);
        void lookWorkLevel(int position);
    }


}
