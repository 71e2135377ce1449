/*
 * Shows a course's training items as rows, each with a study-state label plus an icon, title and
 * description chosen by the item's numeric type. setData replaces the backing list and triggers a
 * full rebind. onBindViewHolder reads the item at the bound position, styles the row, and routes
 * taps on the row's start area to the single listener registered through setOnItemClickListener.
 * Nothing is shown until setData receives a non-empty list.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.CourseDetailBean;
import com.sellelia.focusapp.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TrainItemAdapter2 extends RecyclerView.Adapter<TrainItemAdapter2.ViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before setData runs. setData stores the caller's list
     * object itself rather than a copy, so later changes to that list appear on the next rebind.
     */
    private List<CourseDetailBean.DataDTO.SectionDTO.TrainDTO> lists = new ArrayList<>();
    private Context context;
    private static final String TAG = "RecordAdapter";

    public TrainItemAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public TrainItemAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.train_item2, parent, false);
        TrainItemAdapter2.ViewHolder holder = new TrainItemAdapter2.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(TrainItemAdapter2.ViewHolder holder, final int position) {
        // An is_study of 1 marks the item as learned: the label comes from a string resource and
        // the start area is dimmed to half opacity. Any other value gets a fixed label and full
        // opacity. Both branches set the alpha, so a recycled view never keeps the dimmed state of
        // an earlier row.
        if(lists.get(position).getIs_study() == 1){
            holder.is_study.setText(""+context.getResources().getString(R.string.learned));
            holder.start_rela.setAlpha(0.5f);
        }else {
            holder.is_study.setText("待学习");
            holder.start_rela.setAlpha(1f);
        }

        Log.i(TAG, "xunlianlist: "+lists.get(position).getId()+"___"+lists.get(position).getType()+"____"+lists.get(position).getContent());

        // The type selects one of six icon, title and description sets. For example, type 3 loads
        // icon_jjjhxl with the jiaojujiaohuxunlian title and the xunlian_detail text. The icon is
        // decoded into a new bitmap on every bind.
        if(lists.get(position).getType() == 1){
            holder.imageView4.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_mx));
            holder.tain_title.setText(""+context.getResources().getString(R.string.fangsongminxiang));
            holder.train_text.setText(""+context.getResources().getString(R.string.minxiang_detail));
        }else if(lists.get(position).getType() == 2){
            holder.imageView4.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_rjjh));
            holder.tain_title.setText(""+context.getResources().getString(R.string.ruanjianjiaohuxunlian));
            holder.train_text.setText(""+context.getResources().getString(R.string.jiaohu_detail));
        }else if(lists.get(position).getType() == 3){
            holder.imageView4.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_jjjhxl));
            holder.tain_title.setText(""+context.getResources().getString(R.string.jiaojujiaohuxunlian));
            holder.train_text.setText(""+context.getResources().getString(R.string.xunlian_detail));
        }else if(lists.get(position).getType() == 4){
            holder.imageView4.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_nhdt));
            holder.tain_title.setText(""+context.getResources().getString(R.string.xianxiadati));
            holder.train_text.setText(""+context.getResources().getString(R.string.xianxiadati_detail));
        }else if(lists.get(position).getType() == 5){
            holder.imageView4.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.jiyi_image));
            holder.tain_title.setText(""+context.getResources().getString(R.string.jiyidatiaozhanxunlian));
            holder.train_text.setText(""+context.getResources().getString(R.string.jiyidatiaozhan_detail));
        }else if(lists.get(position).getType() == 6){
            holder.imageView4.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.shenghuoqianyi_image));
            holder.tain_title.setText(""+context.getResources().getString(R.string.senghuoqianyixunlian));
            holder.train_text.setText(""+context.getResources().getString(R.string.shenghuoqianyi_detail));
        }
        // A new click action is attached on every bind and captures that bind's position, so the
        // index passed to the listener is the position at bind time. When no listener is set, the
        // tap is ignored.
        ToolUtil.throttleClick(holder.start_rela, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (listener != null){
                    Log.i(TAG, "xunlianlist 点击: "+lists.get(position).toString());
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    /**
     * Requires a non-null list. An empty list returns early without notifying, so the rows from
     * the previous call stay on screen. A non-empty list becomes the backing list, and
     * notifyDataSetChanged rebinds every visible row.
     */
    public void setData(List<CourseDetailBean.DataDTO.SectionDTO.TrainDTO> lists) {
        Log.i(TAG, "setDatda: 刷新来了");
        if (lists.size() <= 0) {
            return;
        }
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding only has to set
     * their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView4;
        private TextView title,tain_title,is_study,train_text;
        private RelativeLayout start_rela;

        public ViewHolder(View convertView) {
            super(convertView);
            imageView4 = (ImageView) convertView.findViewById(R.id.imageView4);
            title = (TextView) convertView.findViewById(R.id.title);
            tain_title = (TextView) convertView.findViewById(R.id.tain_title);
            is_study = (TextView) convertView.findViewById(R.id.is_study);
            train_text = (TextView) convertView.findViewById(R.id.train_text);
            start_rela = (RelativeLayout) convertView.findViewById(R.id.start_rela);
        }
    }

    private OnItemClickListener listener;


    /**
     * Receives the adapter position of the tapped row; the caller looks up the item from its own
     * copy of the data.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
