/*
 * Lists one course section's videos as rows that show either a playing animation for the open
 * video or a text chip for the others. setData stores the videos and the open video id.
 * setCurrentOpenVideoId and setPlayFinishMap change that state, and each of these calls redraws
 * every row. onBindViewHolder gives each row one of three looks: open (animation root visible,
 * title hidden), finished (title at half opacity) or not yet played (title at full opacity). Taps
 * on the row background go to the registered listener along with the position and the list.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.CourseDetailBean;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.view.VoisePlayingIcon;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TrainItemTitleAdapter2 extends RecyclerView.Adapter<TrainItemTitleAdapter2.ViewHolder> {
    private static final String TAG = "TrainItemTitleAdapter2";
    private List<CourseDetailBean.DataDTO.SectionDTO.VideoDTO> titles = new ArrayList<>();
    private Context context;
    /**
     * Id of the open video. A value of 0 means none is chosen, in which case an unfinished first
     * row is drawn as open.
     */
    private int openVideoId;
    /**
     * Decides whether onBindViewHolder starts or stops the playing icon; every branch of the
     * binding consults it.
     */
    private boolean isAnim = true;

    public TrainItemTitleAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.train_title_item2, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * The argument is an index into the list, not a video id; an index out of range throws before
     * anything is redrawn.
     */
    public void setPlayFinishMap(int id) {
        titles.get(id).setVideo_finish(1);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The checks are ordered so the open video takes the open look even when its finish flag
        // is 1. The open look swaps the title for the animation root, so every branch sets both
        // visibilities to undo whatever a recycled row last showed.
        if (openVideoId == titles.get(position).getId()) {
            Log.i(TAG, "onBindViewHoldder: 正在播放"+openVideoId);
            holder.title.setTextColor(Color.parseColor("#4A73EF"));
            holder.title.setBackgroundResource(R.drawable.train_detail_title_shape);
            if (isAnim){
                holder.voise_playint_icon.start();
            }else {
                holder.voise_playint_icon.stop();
            }
            holder.anim_root.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
        } else if (titles.get(position).getVideo_finish() == 1) {
            Log.i(TAG, "onBindViewHoldder: 播放完成");
            holder.title.setTextColor(Color.parseColor("#585B87"));

            // A new rounded background is built on each bind. The corner radius and stroke width
            // are given in dp and passed through ToolUtil.dp2px; for example, the corners use 8
            // dp.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ToolUtil.dp2px(context,8));
            drawable.setStroke(ToolUtil.dp2px(context,0.5f), Color.parseColor("#EBEEFF"));
            drawable.setColor(Color.parseColor("#EBEEFF"));
            holder.title.setBackground(drawable);
            // Half opacity is the only thing that tells a finished row from an unplayed one, since
            // both use the same background and text color. Both branches set the alpha, so a
            // recycled row never keeps the wrong value.
            holder.title.setAlpha(0.5f);
            if (isAnim){
                holder.voise_playint_icon.start();
            }else {
                holder.voise_playint_icon.stop();
            }
            holder.anim_root.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
        } else if (titles.get(position).getVideo_finish() == 0) {
            // Fallback for when no video is open yet: an unfinished row at position 0 gets the
            // open look. For example, after setData(list, 0) that first row shows the animation
            // while the others show their titles.
            if (openVideoId == 0 && position == 0) {
                Log.i(TAG, "onBindViewHoldder: 正在播放"+openVideoId);
                holder.title.setTextColor(Color.parseColor("#4A73EF"));
                holder.title.setBackgroundResource(R.drawable.train_detail_title_shape);
                if (isAnim){
                    holder.voise_playint_icon.start();
                }else {
                    holder.voise_playint_icon.stop();
                }
                holder.anim_root.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.GONE);
            } else {
                Log.i(TAG, "onBindViewHoldder: 还未播放");
                holder.title.setTextColor(Color.parseColor("#585B87"));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(ToolUtil.dp2px(context,8));
                drawable.setStroke(ToolUtil.dp2px(context,0.5f), Color.parseColor("#EBEEFF"));
                drawable.setColor(Color.parseColor("#EBEEFF"));
                holder.title.setBackground(drawable);
                holder.title.setAlpha(1f);
                if (isAnim){
                    holder.voise_playint_icon.start();
                }else {
                    holder.voise_playint_icon.stop();
                }
                holder.anim_root.setVisibility(View.GONE);
                holder.title.setVisibility(View.VISIBLE);
            }
        }
        Log.i(TAG, "onBindViewHdolder: "+titles.get(position).getTitle());
        holder.title.setText(""+titles.get(position).getTitle());
        // Taps are taken on the whole row background rather than on the title, so the open row,
        // whose title is hidden, still receives them. The action is reattached on each bind with
        // that bind's position.
        ToolUtil.throttleClick(holder.train_systembg, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (listener != null) {
                    listener.onClick(position,titles);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (titles == null) {
            return 0;
        }
        return titles.size();
    }

    /**
     * An empty list returns early without notifying, keeping the previous rows and open id.
     * Otherwise both are replaced and every row is rebound.
     */
    public void setData(List<CourseDetailBean.DataDTO.SectionDTO.VideoDTO> titles, int openVideoId) {
        if (titles.size() <= 0) {
            return;
        }
        this.titles = titles;
        this.openVideoId = openVideoId;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RelativeLayout train_systembg;
        private VoisePlayingIcon voise_playint_icon;
        private LinearLayout anim_root;

        public ViewHolder(View convertView) {
            super(convertView);
            title = (TextView) convertView.findViewById(R.id.title);
            voise_playint_icon = (VoisePlayingIcon) convertView.findViewById(R.id.voise_playint_icon);
            train_systembg = (RelativeLayout) convertView.findViewById(R.id.train_systembg);
            anim_root = (LinearLayout) convertView.findViewById(R.id.anim_root);
        }
    }

    /**
     * Moving the open id restyles every row, because the open look depends only on comparing each
     * row's id with this value, or on the 0 fallback for the first row.
     */
    public void setCurrentOpenVideoId(int openVideoId){
        this.openVideoId = openVideoId;
        notifyDataSetChanged();
    }

    private OnItemClickListener listener;


    /**
     * Receives the tapped position and the adapter's current list, so the caller can read the
     * tapped video from that list.
     */
    public interface OnItemClickListener {
        void onClick(int position,List<CourseDetailBean.DataDTO.SectionDTO.VideoDTO> titles);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
