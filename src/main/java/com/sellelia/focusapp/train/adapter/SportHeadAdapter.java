/*
 * Shows a RecyclerView row for each sign-in entry of a TrainMindFulBean list. Each row shows a
 * numbered label, a finished or unfinished picture, or a camera icon, chosen from the entry's
 * sign_status. The list arrives through setData, which also redraws all rows. Each row click goes
 * to the registered OnItemClickListener together with the row's position and the whole list.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.TrainMindFulBean;
import com.sellelia.focusapp.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SportHeadAdapter extends RecyclerView.Adapter<SportHeadAdapter.ViewHolder> {

    private OnItemClickListener listener;
    private Context context;
    private int openVideoId;
    private int sectionId;
    /**
     * Starts empty, so getItemCount returns 0 before setData is called; setData replaces this
     * reference with the caller's list instead of copying it.
     */
    private List<TrainMindFulBean.DataDTO.NowSignArrDTO> sports = new ArrayList<>();

    public SportHeadAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sport_head_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each status shows exactly one of the three views: 0 shows the 1-based number (position 2
        // shows "3"), 1 and 2 show the sport_over or sport_unover picture, and 3 shows camera_img.
        // Any other value changes no view, so a recycled holder keeps what it last showed.
        if (sports.get(position).getSign_status() == 0) {
            holder.camera_img.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.status.setText(position + 1 + "");
        } else if (sports.get(position).getSign_status() == 1) {
            holder.camera_img.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.sport_over));
            holder.status.setText("");
        }else if(sports.get(position).getSign_status() == 2){
            holder.camera_img.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.sport_unover));
            holder.status.setText("");
        }else if(sports.get(position).getSign_status() == 3){
            holder.camera_img.setVisibility(View.VISIBLE);
            holder.status.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
            holder.status.setText("");
        }
        // The handler captures the position at bind time and reports it with the current list;
        // with no listener set, the click is dropped.
        ToolUtil.throttleClick(holder.sport_relative, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onClick(position,sports);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (sports == null){
            return 0;
        }
        return sports.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView camera_img,image;
        private TextView status;
        private RelativeLayout sport_relative;

        public ViewHolder(View view) {
            super(view);
            status = view.findViewById(R.id.status);
            camera_img = view.findViewById(R.id.camera_img);
            image = view.findViewById(R.id.image);
            sport_relative = view.findViewById(R.id.sport_relative);
        }
    }

    public void setData(List<TrainMindFulBean.DataDTO.NowSignArrDTO> sports) {
        // An empty list is ignored and the rows already shown stay; a null list would throw a
        // NullPointerException at size().
        if (sports.size() <= 0){
            return;
        }
        this.sports = sports;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position,List<TrainMindFulBean.DataDTO.NowSignArrDTO> sports);
    }

}
