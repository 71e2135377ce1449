/*
 * Lists the video titles of one training section as selectable chips, whose colors show which
 * video is open and which have finished. setData stores the titles together with the section id
 * and the open video id. onBindViewHolder compares each item against the open id and its finish
 * flag to choose text color and background. Taps report the position, the whole list and the
 * section id to the registered listener. setPlayFinishMap and setCurrentOpenVideoId update that
 * state and redraw all rows.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.TrainSystemBean;
import com.sellelia.focusapp.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TrainItemTitleAdapter extends RecyclerView.Adapter<TrainItemTitleAdapter.ViewHolder> {
    private List<TrainSystemBean.DataDTO.SectionDTO.VideoDTO> titles = new ArrayList<>();
    private Context context;
    /**
     * Section id from the last setData call, passed back unchanged in every click callback.
     */
    private int sectionId;
    /**
     * Id of the currently open video. A value of 0 means none is chosen, and in that case an
     * unfinished first row is drawn as if it were open.
     */
    private int openVideoId;

    public TrainItemTitleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.train_title_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * The argument is used as a list index, not a video id. For example, setPlayFinishMap(2) marks
     * the third title finished, and it throws if the list has fewer than three items.
     */
    public void setPlayFinishMap(int id) {
        titles.get(id).setVideo_finish(1);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The order of the checks matters: the open video gets the open style even if it is
        // finished, then finished rows get the finished colors, then unfinished rows are styled.
        // Example: with openVideoId 0, an unfinished row at position 0 gets the open style and the
        // other unfinished rows get the unplayed style.
        if (openVideoId == titles.get(position).getId()) {
            holder.title.setTextColor(Color.parseColor("#4A73EF"));
            holder.title.setBackgroundResource(R.drawable.train_detail_title_shape);
        } else if (titles.get(position).getVideo_finish() == 1) {

            holder.title.setTextColor(Color.parseColor("#AEB2B9"));
            holder.title.setBackgroundResource(R.drawable.train_detail_title_unshape);
        } else if (titles.get(position).getVideo_finish() == 0) {
            if (openVideoId == 0 && position == 0) {
                holder.title.setTextColor(Color.parseColor("#4A73EF"));
                holder.title.setBackgroundResource(R.drawable.train_detail_title_shape);
            } else {
                holder.title.setTextColor(Color.parseColor("#FFFFFF"));
                holder.title.setBackgroundResource(R.drawable.train_detail_title_shape_playfinish);
            }
        }
        holder.title.setText(""+titles.get(position).getTitle());
        // The click action is reattached on every bind with that bind's position. Taps are ignored
        // until a listener is registered.
        ToolUtil.throttleClick(holder.title, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (listener != null) {
                    listener.onClick(position,titles ,sectionId);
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
     * An empty list returns early, keeping the previous titles, section id and open id on screen.
     * Otherwise all three are replaced and every row is redrawn.
     */
    public void setData(List<TrainSystemBean.DataDTO.SectionDTO.VideoDTO> titles, int sectionId, int openVideoId) {
        if (titles.size() <= 0) {
            return;
        }
        this.titles = titles;
        this.sectionId = sectionId;
        this.openVideoId = openVideoId;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public ViewHolder(View convertView) {
            super(convertView);
            title = (TextView) convertView.findViewById(R.id.title);
        }
    }

    /**
     * Changing the open id alone restyles every row, because each row compares its own id against
     * this value during binding.
     */
    public void setCurrentOpenVideoId(int openVideoId){
        this.openVideoId = openVideoId;
        notifyDataSetChanged();
    }

    private OnItemClickListener listener;


    public interface OnItemClickListener {
        void onClick(int position,List<TrainSystemBean.DataDTO.SectionDTO.VideoDTO> titles, int sectionId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
