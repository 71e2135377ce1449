/*
 * Adapter for the training rows of a section, built on a plain RecyclerView.Adapter rather than
 * the app's BaseAdapter. Rows are inflated from train_item, and onBindViewHolder picks the learned
 * label from is_study. For types 1 to 4 it also picks the icon, title, detail text, badge
 * background, badge text colour and start-button tint. Data arrives only through setData, which
 * ignores empty lists, and a throttled tap on a row's start button sends its position plus the
 * whole list to the registered listener.
 */
package com.sellelia.focusapp.train.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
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
import com.sellelia.focusapp.train.bean.TrainSystemBean;
import com.sellelia.focusapp.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TrainItemAdapter extends RecyclerView.Adapter<TrainItemAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";
    /**
     * Starts empty rather than null, so getItemCount returns 0 until setData supplies entries.
     */
    private List<TrainSystemBean.DataDTO.SectionDTO.TrainDTO> lists = new ArrayList<>();
    private OnItemClickListener listener;
    private Context context;
    private int currentPosition = 0;

    /**
     * Only the context is taken here; rows appear once setData is called.
     */
    public TrainItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.train_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Stores the position and rebinds every row through notifyDataSetChanged.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only is_study 1 counts as learned; 0 or any other value shows the not-learned label.
        if (lists.get(position).getIs_study() == 1) {
            holder.is_study.setText("" + context.getResources().getString(R.string.learned));
        } else {
            holder.is_study.setText("" + context.getResources().getString(R.string.not_learn));
        }
        // Types 1 to 4 each set all six style properties. Any other type sets none of them, so a
        // recycled holder keeps the icon, texts and colours of the row it showed before.
        if (lists.get(position).getType() == 1) {
            // decodeResource decodes a new bitmap on every bind rather than reusing an earlier
            // one.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_mx);
            holder.imageView4.setImageBitmap(bitmap);
            holder.tain_title.setText("" + context.getResources().getString(R.string.fangsongminxiang));
            holder.train_text.setText("" + context.getResources().getString(R.string.minxiang_detail));
            holder.is_study.setBackgroundResource(R.drawable.pic_bq_mx);
            holder.is_study.setTextColor(Color.parseColor("#854700"));
            holder.start_text.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F69461")));

        } else if (lists.get(position).getType() == 2) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_rjjh);
            holder.imageView4.setImageBitmap(bitmap);
            holder.tain_title.setText("" + context.getResources().getString(R.string.ruanjianjiaohuxunlian));
            holder.train_text.setText("" + context.getResources().getString(R.string.jiaohu_detail));
            holder.is_study.setBackgroundResource(R.drawable.pic_bq_rjjh);
            holder.is_study.setTextColor(Color.parseColor("#1E88BB"));
            holder.start_text.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#46BAF6")));
        } else if (lists.get(position).getType() == 3) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_jjjhxl);
            holder.imageView4.setImageBitmap(bitmap);
            holder.tain_title.setText("" + context.getResources().getString(R.string.jiaojujiaohuxunlian));
            holder.train_text.setText("" + context.getResources().getString(R.string.xunlian_detail));
            holder.is_study.setBackgroundResource(R.drawable.pic_bq_jjjh);
            holder.is_study.setTextColor(Color.parseColor("#836DFF"));
            holder.start_text.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#A08EFF")));

        } else if (lists.get(position).getType() == 4) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_nhdt);
            holder.imageView4.setImageBitmap(bitmap);
            holder.tain_title.setText("" + context.getResources().getString(R.string.xianxiadati));
            holder.train_text.setText("" + context.getResources().getString(R.string.xianxiadati_detail));
            holder.is_study.setBackgroundResource(R.drawable.pic_bq_nhdt);
            holder.is_study.setTextColor(Color.parseColor("#A97300"));
            holder.start_text.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FCC63C")));

        }
        // position is captured from this bind and sent together with the full list, so the
        // listener can look the entry up itself: a tap on the third row calls onClick(2, lists).
        ToolUtil.throttleClick(holder.start_text, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (listener != null) {
                    listener.onClick(position,lists);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list reference, returning a count of 0 instead of throwing.
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<TrainSystemBean.DataDTO.SectionDTO.TrainDTO> lists) {
        // An empty list is ignored and the previous rows stay on screen: after four entries,
        // setData with an empty list still shows four. A non-empty list is stored by reference as
        // given.
        if (lists.size() <= 0) {
            return;
        }
        this.lists = lists;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position,List<TrainSystemBean.DataDTO.SectionDTO.TrainDTO> lists);
    }

    /**
     * Caches the row's views once per inflated row, so binding does not repeat findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tain_title, is_study, train_text, start_text, title;
        private ImageView imageView4;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView4 = (ImageView) itemView.findViewById(R.id.imageView4);
            title = (TextView) itemView.findViewById(R.id.title);
            tain_title = (TextView) itemView.findViewById(R.id.tain_title);
            is_study = (TextView) itemView.findViewById(R.id.is_study);
            start_text = (TextView) itemView.findViewById(R.id.start_text);
            train_text = (TextView) itemView.findViewById(R.id.train_text);
        }
    }
}
