/*
 * Renders evaluation records as cards and picks one of three sections from each record's numeric
 * type. Types 1 and 3 share the gauge section, which has a circular gauge, a bar and a percentage
 * label. Type 2 shows the game section, whose labels and background depend on game_type. Types 4
 * to 6 show the learning-transfer section with its own nested image grid. Each handled type sets
 * the visibility of all three sections and title_game, so a recycled card does not keep a section
 * from its last record. Record strings are parsed as floats inside a try block.
 */
package com.sellelia.focusapp.train.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.PingjiaBean;
import com.sellelia.focusapp.view.CircleProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:评价--列表adapter
 */
public class PingjiaListAdapter extends RecyclerView.Adapter<PingjiaListAdapter.ViewHolder> {

    private static final String TAG = "RecordAdapter";

    /**
     * Starts empty so the list shows zero cards before setData; afterwards it is the caller's own
     * list object.
     */
    private List<PingjiaBean.DataDTO.RecordDTO> lists = new ArrayList<>();
    private Context context;

    public PingjiaListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_pingjia_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // A parse failure or missing value throws inside this block. It is caught below, so one
        // bad record does not stop the list from drawing. That card keeps whatever fields were set
        // before the failure.
        try {
            // Prints the whole list each time any single card is bound.
            Log.i(TAG, "pingjialiebiao: " + lists.size() + "___" + lists.toString());
            // The cast truncates the type before matching. A value outside 1 to 6 matches no case,
            // so the card keeps the content of whatever it showed before.
            switch ((int) lists.get(position).getType()) {
                case 1://正念放松
                    Log.i(TAG, "pingjialiebiao: 正念放松");
                    holder.title.setText("正念放松");
                    // All three sections and title_game are set in every case because holders are
                    // reused across types; a card that last showed a game would otherwise keep
                    // that section visible.
                    holder.game_root.setVisibility(View.GONE);
                    holder.xuexiqianyi_root.setVisibility(View.GONE);
                    holder.zhengnian_root.setVisibility(View.VISIBLE);
                    // The tint is the only thing besides the labels, colours and drawable that
                    // separates this type from type 3, which reuses the same section.
                    holder.zhengnian_root.setBackgroundColor(Color.parseColor("#F7FDFF"));
                    holder.title_game.setVisibility(View.GONE);
                    //放松度
                    float average_med = Float.parseFloat(lists.get(position).getAverage_med());
                    // The average is parsed from a string. Text that is not a number throws and
                    // ends in the catch block.
                    holder.cpv.setShowTick(false);
                    holder.cpv.setLabelTextSize(50.f);
                    holder.cpv.setLabelTextColor(Color.parseColor("#2C79EF"));
                    // Both gauge types pass the same eleven-colour array. Its entries mirror
                    // around the sixth one, so the first and last colours are equal.
                    holder.cpv.setProgressColor(mShaderColors);
                    // The cast truncates toward zero, so an average of 72.9 draws as 72.
                    holder.cpv.setProgress((int) average_med);
                    //进度条
                    float height_med = Float.parseFloat(lists.get(position).getHeight_med());
                    // The bar gets the truncated value while the label shows the raw string. For
                    // example, "35.8" gives a bar at 35 and the label "35.8%".
                    holder.heiProgress.setProgress((int) height_med);
                    // The drawable is set on each bind because types 1 and 3 share this bar but
                    // use different drawables.
                    holder.heiProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.zhuanzhu_progress));
                    holder.heigh_textvalue.setText(lists.get(position).getHeight_med() + "%");
                    holder.text1.setText("放松度均值");
                    holder.text2.setText("深度放松占比");
                    break;
                case 2://软件游戏
                    Log.i(TAG, "pingjialiebiao: 软件游戏");
                    holder.title.setText("经典专注游戏");
                    holder.game_root.setVisibility(View.VISIBLE);
                    holder.xuexiqianyi_root.setVisibility(View.GONE);
                    holder.zhengnian_root.setVisibility(View.GONE);
                    holder.title_game.setVisibility(View.VISIBLE);
                    // Rounds to one decimal with the default locale. For example, "12.34" becomes
                    // "12.3%", and a locale with a comma decimal mark prints "12,3%".
                    holder.height_value.setText(String.format("%.1f",
                            Float.parseFloat(lists.get(position).getHeight_value())) + "%");
                    // Joining with "" turns the value into text; a null value shows as the word
                    // null instead of throwing.
                    holder.att_average.setText(lists.get(position).getAtt_average() + "");
                    // Game types 1, 2, 4, 5, 6 and 7 each set both labels, both record values and
                    // the background. Type 1 labels times, and the others label scores. Any other
                    // game type leaves those five views as the card's last bind left them.
                    switch ((int) lists.get(position).getGame_type()) {
                        case 1:
                            holder.title_game.setText("舒尔特方格");
                            holder.min_time_text.setText("最快完成时间");
                            holder.cici_time_text.setText("本次完成时间");
                            holder.min_time.setText(lists.get(position).getBest_record() + "");
                            holder.record_text.setText(lists.get(position).getRecord() + "");
                            holder.game_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.fangge_pingjia_bg));
                            break;
                        case 2:
                            holder.title_game.setText("变色大师");
                            holder.min_time_text.setText("最高得分");
                            holder.cici_time_text.setText("本次得分");
                            holder.min_time.setText(lists.get(position).getBest_record() + "");
                            holder.record_text.setText(lists.get(position).getRecord() + "");
                            holder.game_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bianse_pingjia_bg));
                            break;
                        case 4:
                            holder.title_game.setText("变形大师");
                            holder.min_time_text.setText("最高得分");
                            holder.cici_time_text.setText("本次得分");
                            holder.min_time.setText(lists.get(position).getBest_record() + "");
                            holder.record_text.setText(lists.get(position).getRecord() + "");
                            holder.game_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bianxing_pingjia_bg));
                            break;
                        case 5:
                            holder.title_game.setText("火眼精灵");
                            holder.min_time_text.setText("最高得分");
                            holder.cici_time_text.setText("本次得分");
                            holder.min_time.setText(lists.get(position).getBest_record() + "");
                            holder.record_text.setText(lists.get(position).getRecord() + "");
                            holder.game_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.huoyanjingling_pingjia_bg));
                            break;
                        case 6:
                            holder.title_game.setText("走马观花");
                            holder.min_time_text.setText("最高得分");
                            holder.cici_time_text.setText("本次得分");
                            holder.min_time.setText(lists.get(position).getBest_record() + "");
                            holder.record_text.setText(lists.get(position).getRecord() + "");
                            holder.game_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.shuimaguanhua_pingjia_bg));
                            break;
                        case 7:
                            holder.title_game.setText("扶摇直上");
                            holder.min_time_text.setText("最高得分");
                            holder.cici_time_text.setText("本次得分");
                            holder.min_time.setText(lists.get(position).getBest_record() + "");
                            holder.record_text.setText(lists.get(position).getRecord() + "");
                            holder.game_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.fuyaozhishang_pingjia_bg));
                            break;
                    }

                    break;
                case 3://脑电生物反馈
                    Log.i(TAG, "pingjialiebiao: 脑电生物反馈");
                    holder.title.setText("脑电生物反馈");
                    holder.game_root.setVisibility(View.GONE);
                    holder.xuexiqianyi_root.setVisibility(View.GONE);
                    holder.zhengnian_root.setVisibility(View.VISIBLE);
                    holder.zhengnian_root.setBackgroundColor(Color.parseColor("#FFF8FA"));
                    holder.title_game.setVisibility(View.GONE);
                    //专注度
                    float att_averages = Float.parseFloat(lists.get(position).getAtt_average());
                    // Same gauge set-up as type 1, but it uses the attention average and a
                    // different label colour.
                    holder.cpv.setShowTick(false);
                    holder.cpv.setLabelTextSize(50.f);
                    holder.cpv.setLabelTextColor(Color.parseColor("#EC677F"));
                    holder.cpv.setProgressColor(mShaderColors);
                    holder.cpv.setProgress((int) att_averages);
                    //进度条
                    float height_value = Float.parseFloat(lists.get(position).getHeight_value());
                    // As with type 1, the bar takes the truncated value and the label keeps the
                    // raw string, followed by a percent sign.
                    holder.heiProgress.setProgress((int) height_value);
                    holder.heiProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.hongse_progress));
                    holder.heigh_textvalue.setText(lists.get(position).getHeight_value() + "%");
                    holder.text1.setText("专注力均值");
                    holder.text2.setText("高专注占比");
                    break;
                case 4:
                case 5:
                case 6://迁移学习训练
                    Log.i(TAG, "pingjialiebiao: 迁移训练");
                    // The number in the title is the record's rank among the learning-transfer
                    // records up to and including this position.
                    count = 0;
                    // Scans from the first record up to this one, so the work grows with position.
                    // With types [4, 1, 5, 6], position 3 counts the types 4, 5 and 6 and shows 3,
                    // while position 2 shows 2.
                    for (int i = 0; i <= position; i++) {
                        int t = (int) lists.get(i).getType();
                        if (t >= 4 && t <= 6) {
                            count++;
                        }
                    }
                    holder.title.setText("学习迁移训练（练习"+count+"）");
                    holder.game_root.setVisibility(View.GONE);
                    holder.xuexiqianyi_root.setVisibility(View.VISIBLE);
                    holder.zhengnian_root.setVisibility(View.GONE);
                    holder.title_game.setVisibility(View.GONE);
                    holder.xuexi_att_average.setText(lists.get(position).getAtt_average() + "");
                    holder.xuexi_playtime.setText(lists.get(position).getPlay_time() + "");
                    // Passes this record's image list to the holder's own nested adapter, which
                    // swaps its list and redraws.
                    holder.pingjiaImagedapter.setData(lists.get(position).getImg_url());
                    break;
            }
        } catch (Exception e) {
            Log.i(TAG, "pingjialiebiao: exception");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        } else {
            return lists.size();
        }
    }

    /**
     * Recomputed from the record's position in the learning-transfer branch on each bind.
     */
    private int count = 0;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView imageRecyclerView;
        private PingjiaImagedapter pingjiaImagedapter;
        private TextView title;
        //游戏
        private LinearLayout game_root;
        //迁移学习
        private RelativeLayout xuexiqianyi_root;
        private TextView xuexi_att_average;
        private TextView xuexi_playtime;
        //正念放松、脑电波
        private FrameLayout zhengnian_root;
        private TextView title_game;
        private CircleProgressView cpv;
        private ProgressBar heiProgress;
        private TextView heigh_textvalue;
        private TextView text1;
        private TextView text2;
        private TextView att_average;
        private TextView height_value;
        private TextView min_time;
        private TextView min_time_text;
        private TextView cici_time_text;
        private TextView record_text;
        private ImageView game_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            //图片
            imageRecyclerView = itemView.findViewById(R.id.img_recyclerview);
            // Four columns. Vertical scrolling is turned off so the grid does not take vertical
            // drags from the outer list.
            imageRecyclerView.setLayoutManager(new GridLayoutManager(context, 4) {

                @Override
                public boolean canScrollVertically() {
                    // 直接禁止垂直滑动
                    return false;
                }
            });
            // One nested adapter is created per holder when the holder is built; later binds only
            // change its data.
            pingjiaImagedapter = new PingjiaImagedapter(context);
            imageRecyclerView.setAdapter(pingjiaImagedapter);

            title = itemView.findViewById(R.id.title);
            //游戏
            game_root = itemView.findViewById(R.id.game_root);
            xuexiqianyi_root = itemView.findViewById(R.id.xuexiqianyi_root);
            xuexi_att_average = itemView.findViewById(R.id.xuexi_att_average);
            xuexi_playtime = itemView.findViewById(R.id.xuexi_playtime);
            //正念放松
            zhengnian_root = itemView.findViewById(R.id.zhengnian_root);
            cpv = itemView.findViewById(R.id.cpv);
            // The bar under the percentage label comes from the view with id height_text.
            heiProgress = itemView.findViewById(R.id.height_text);
            heigh_textvalue = itemView.findViewById(R.id.heigh_textvalue);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);

            title_game = itemView.findViewById(R.id.title_game);
            att_average = itemView.findViewById(R.id.att_average);
            height_value = itemView.findViewById(R.id.height_value);
            min_time = itemView.findViewById(R.id.min_time);
            min_time_text = itemView.findViewById(R.id.min_time_text);
            cici_time_text = itemView.findViewById(R.id.cici_time_text);
            record_text = itemView.findViewById(R.id.record_text);
            game_bg = itemView.findViewById(R.id.game_bg);
        }
    }

    /**
     * Keeps the caller's list itself. Clearing only happens to the list held before, and only when
     * it is non-empty and not the same object as the new list.
     */
    public void setData(List<PingjiaBean.DataDTO.RecordDTO> DataBeanS) {
        // Checked before the reference is replaced; after that, this adapter reads straight from
        // the caller's list on every bind and count.
        if (this.lists != DataBeanS && this.lists.size() > 0) {
            this.lists.clear();
        }
        this.lists = DataBeanS;
        Log.i("pingjialiebiao", "setData:laile ");
        // Redraws every card, so each learning-transfer title recounts its number against the new
        // list.
        notifyDataSetChanged();
    }

    //梯度数组
    private int[] mShaderColors = {
            0xffd100d4,
            0xffefa2ff,
            0xffff8b2d,
            0xffffb27a,
            0xff71a9ff,
            0xff2c79ef,
            0xff71a9ff,
            0xffffb27a,
            0xffff8b2d,
            0xffefa2ff,
            0xffd100d4
    };

}
