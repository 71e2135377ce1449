/*
 * Binds a list of GameBean records into cards, each showing one focus game's result. setData
 * stores the caller's list and triggers a full rebind. getItemCount and onBindViewHolder then read
 * that same list by position, while ViewHolder caches the card's child views once so each bind
 * only sets text and images. onBindViewHolder picks the game name, caption pair and background
 * drawable from getGame_type. The percentage, average and record values are filled the same way
 * for every handled type.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.GameBean;

import java.util.ArrayList;
import java.util.List;

public class PingjiaListGameAdapter extends RecyclerView.Adapter<PingjiaListGameAdapter.ViewHolder> {
    private Context context;
    private static final String TAG = "PingjiaListGameAdapter";
    private int[] mShaderColors = {-3079980, -1072385, -29907, -19846, -9328129, -13862417, -9328129, -19846, -29907, -1072385, -3079980};
    private int count = 0;
    /**
     * Starts as an empty list, so there are zero items until setData runs. setData replaces this
     * reference with the caller's own list rather than a copy, so later changes to that list
     * appear only after a notify call.
     */
    private List<GameBean> lists = new ArrayList<>();

    public PingjiaListGameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item root use the parent's layout
        // params, while RecyclerView itself attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pingjia_list_game, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Only game types 1, 2, 4, 5, 6 and 7 are handled; for any other value, such as 3, no view
        // is touched, so a recycled holder keeps what its previous bind wrote. Type 1 has its own
        // caption strings for the best and current values, while the other five types share one
        // caption pair.
        if (lists.get(position).getGame_type() == 1) {
            holder.title.setText("经典专注游戏");
            // An empty or null height value leaves the percentage text as the holder's last bind
            // set it; otherwise the raw string gets a percent sign, so "42.5" shows as "42.5%".
            if (!TextUtils.isEmpty(lists.get(position).getHeight_value())) {
                holder.height_value.setText(lists.get(position).getHeight_value() + "%");
            }
            // The average must be a numeric string: Float.parseFloat throws on null or non-numeric
            // text, and nothing in this method catches it. The int cast truncates toward zero, so
            // "78.9" displays as "78".
            holder.att_average.setText("" + (int) Float.parseFloat(lists.get(position).getAtt_average()));
            holder.title_game.setText("舒尔特方格");
            holder.min_time_text.setText("最快完成时间");
            holder.cici_time_text.setText("本次完成时间");
            // String concatenation shows the best and current records in whatever form the bean
            // returns, with no unit or formatting added.
            holder.min_time.setText("" + lists.get(position).getBest_record());
            holder.record_text.setText("" + lists.get(position).getRecord());
            // decodeResource builds a new bitmap from the drawable on every bind, including
            // rebinds of the same position.
            holder.game_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.fangge_pingjia_bg));
        } else if (lists.get(position).getGame_type() == 2) {
            Log.i(TAG, "onBindVr: 变色大师");
            holder.title.setText("经典专注游戏");
            if (!TextUtils.isEmpty(lists.get(position).getHeight_value())) {
                holder.height_value.setText(lists.get(position).getHeight_value() + "%");
            }
            holder.att_average.setText("" + (int) Float.parseFloat(lists.get(position).getAtt_average()));
            holder.title_game.setText("变色大师");
            holder.min_time_text.setText("最高得分");
            holder.cici_time_text.setText("本次得分");
            holder.min_time.setText("" + lists.get(position).getBest_record());
            holder.record_text.setText("" + lists.get(position).getRecord());
            holder.game_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bianse_pingjia_bg));
        } else if (lists.get(position).getGame_type() == 4) {
            Log.i(TAG, "onBindVr: 变形大师");
            holder.title.setText("经典专注游戏");
            if (!TextUtils.isEmpty(lists.get(position).getHeight_value())) {
                holder.height_value.setText(lists.get(position).getHeight_value() + "%");
            }
            holder.att_average.setText("" + (int) Float.parseFloat(lists.get(position).getAtt_average()));
            holder.title_game.setText("变形大师");
            holder.min_time_text.setText("最高得分");
            holder.cici_time_text.setText("本次得分");
            holder.min_time.setText("" + lists.get(position).getBest_record());
            holder.record_text.setText("" + lists.get(position).getRecord());
            holder.game_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bianxing_pingjia_bg));
        } else if (lists.get(position).getGame_type() == 5) {
            Log.i(TAG, "onBindVr: 火眼精灵");
            holder.title.setText("经典专注游戏");
            if (!TextUtils.isEmpty(lists.get(position).getHeight_value())) {
                holder.height_value.setText(lists.get(position).getHeight_value() + "%");
            }
            holder.att_average.setText("" + (int) Float.parseFloat(lists.get(position).getAtt_average()));
            holder.title_game.setText("火眼精灵");
            holder.min_time_text.setText("最高得分");
            holder.cici_time_text.setText("本次得分");
            holder.min_time.setText("" + lists.get(position).getBest_record());
            holder.record_text.setText("" + lists.get(position).getRecord());
            holder.game_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.huoyanjingling_pingjia_bg));
        } else if (lists.get(position).getGame_type() == 6) {
            Log.i(TAG, "onBindVr: 走马观花");
            holder.title.setText("经典专注游戏");
            if (!TextUtils.isEmpty(lists.get(position).getHeight_value())) {
                holder.height_value.setText(lists.get(position).getHeight_value() + "%");
            }
            holder.att_average.setText("" + (int) Float.parseFloat(lists.get(position).getAtt_average()));
            holder.title_game.setText("走马观花");
            holder.min_time_text.setText("最高得分");
            holder.cici_time_text.setText("本次得分");
            holder.min_time.setText("" + lists.get(position).getBest_record());
            holder.record_text.setText("" + lists.get(position).getRecord());
            holder.game_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.shuimaguanhua_pingjia_bg));
        } else if (lists.get(position).getGame_type() == 7) {
            Log.i(TAG, "onBindVr: 扶摇直上");
            holder.title.setText("经典专注游戏");
            if (!TextUtils.isEmpty(lists.get(position).getHeight_value())) {
                holder.height_value.setText(lists.get(position).getHeight_value() + "%");
            }
            holder.att_average.setText("" + (int) Float.parseFloat(lists.get(position).getAtt_average()));
            holder.title_game.setText("扶摇直上");
            holder.min_time_text.setText("最高得分");
            holder.cici_time_text.setText("本次得分");
            holder.min_time.setText("" + lists.get(position).getBest_record());
            holder.record_text.setText("" + lists.get(position).getRecord());
            holder.game_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.fuyaozhishang_pingjia_bg));
        }
    }

    @Override
    public int getItemCount() {
        // The field is null only if setData was given null; the initial empty list yields zero.
        if (lists == null) return 0;
        else return lists.size();
    }

    /**
     * Keeps the given list by reference and calls notifyDataSetChanged, which makes RecyclerView
     * rebind every visible row instead of updating only the rows that changed.
     */
    public void setData(List<GameBean> lists) {
        this.lists = lists;
        Log.i("pingjialiebiao", "setData:laile ");
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per holder, so binding never searches the view tree.
     * findViewById returns null for an id missing from item_pingjia_list_game, and that null then
     * fails when onBindViewHolder sets it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout title_root;
        private TextView title;
        private TextView record_text;//本次完成时间
        private TextView min_time;//最快完成时间
        private TextView min_time_text;//最快完成时间 文字
        private TextView cici_time_text;//本次完成时间 文字
        private TextView height_value;//高专注占比
        private TextView title_game;//游戏名字
        private TextView att_average;
        private ImageView game_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            title_root = itemView.findViewById(R.id.title_root);
            title = itemView.findViewById(R.id.title);
            title_game = itemView.findViewById(R.id.title_game);
            game_bg = itemView.findViewById(R.id.game_bg);
            cici_time_text = itemView.findViewById(R.id.cici_time_text);
            min_time_text = itemView.findViewById(R.id.min_time_text);
            record_text = itemView.findViewById(R.id.record_text);
            height_value = itemView.findViewById(R.id.height_value);
            min_time = itemView.findViewById(R.id.min_time);
            att_average = itemView.findViewById(R.id.att_average);


        }
    }
}
