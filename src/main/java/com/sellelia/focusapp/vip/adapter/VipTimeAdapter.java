/*
 * Turns a list of time-based membership goods into expandable cards. Each card shows a
 * whole-number price, a play time, and a sentence built from two string resources around that play
 * time. Two goods names, matched against string resources, choose the button shape, one text
 * colour and the card background. Every bind collapses the details panel, and a toggle opens or
 * closes it. Pay taps report the bound position to the listener set most recently.
 */
package com.sellelia.focusapp.vip.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.vip.bean.VipGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class VipTimeAdapter extends RecyclerView.Adapter<VipTimeAdapter.ViewHolder> {

    private static final String TAG = "RecordAdapter";
    /**
     * Empty until setData, which stores the caller's list by reference without copying.
     */
    private List<VipGoodsBean.DataDTO.TimeDTO> lists = new ArrayList<>();

    /**
     * Stays null until setOnItemClickListener, and pay taps are ignored meanwhile.
     */
    private OnItemClickListener listener;
    private Context context;
    public VipTimeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VipTimeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated card to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_easy, parent, false);
        return new ViewHolder(view);
    }
    /**
     * One flag shared across all cards, set by the last toggle. Each tap reads the tapped card's
     * own panel visibility to decide whether to open or close.
     */
    private boolean isVisible = false;
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {

        // Truncates the parsed price, so "9.99" shows as 9; a non-numeric price throws
        // NumberFormatException.
        viewHolder.price.setText("" + (int)Float.parseFloat(lists.get(position).getPrice()));
        // Exact match against a localized resource string; any other name leaves the colours and
        // background from this holder's previous item.
        if (lists.get(position).getGoods_name().equals(context.getResources().getString(R.string.qingsong_bgtitle))){
            viewHolder.detailButton.setBackgroundResource(R.drawable.model_shape_roundbtn1);
            // The same colour is applied to the play time, its label and the summary sentence so
            // the three stay consistent.
            viewHolder.time.setTextColor(Color.parseColor("#EB7D07"));
            viewHolder.time_text.setTextColor(Color.parseColor("#EB7D07"));
            viewHolder.content.setTextColor(Color.parseColor("#EB7D07"));
            viewHolder.time_bg.setBackgroundResource(R.drawable.vip_bg_easy);
        }else if (lists.get(position).getGoods_name().equals(context.getResources().getString(R.string.qinfen_bgtitle))){
            viewHolder.detailButton.setBackgroundResource(R.drawable.model_shape_roundbtn2);
            viewHolder.time.setTextColor(Color.parseColor("#4CA8EB"));
            viewHolder.time_text.setTextColor(Color.parseColor("#4CA8EB"));
            viewHolder.content.setTextColor(Color.parseColor("#4CA8EB"));
            viewHolder.time_bg.setBackgroundResource(R.drawable.vip_bg_hard);
        }

        // Converts each literal backslash-n pair into a real line break before display.
        String formatString = lists.get(position).getContent().replaceAll("\\\\n", "\\\n");
        viewHolder.tipTextView.setText(formatString);
        // Concatenating with an empty string turns the play time into a String, so setText always
        // shows it as text.
        viewHolder.time.setText(""+lists.get(position).getPlay_time());

        // Places the play time between two string resources, for example prefix + 30 + suffix when
        // the play time is 30.
        viewHolder.content.setText(context.getResources().getString(R.string.huoquvip)+lists.get(position).getPlay_time()+context.getResources().getString(R.string.shiyongshichang));
        // Collapsing on every bind keeps a reused holder from showing the panel state of the item
        // it held before.
        viewHolder.detailConstraintLayout.setVisibility(View.GONE);
        viewHolder.currentArrow.setImageResource(R.drawable.model_icon_arrowdown);
        // The toggle decides from this card's own panel visibility, so taps on different cards
        // never affect each other's panels.
        viewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 切换状态
                if (viewHolder.detailConstraintLayout.getVisibility() != View.VISIBLE) {
                    // 当前隐藏，按钮状态为关闭，切换为开启
                    isVisible = true;
                    viewHolder.detailConstraintLayout.setVisibility(View.VISIBLE);
                    viewHolder.currentArrow .setImageResource(R.drawable.model_icon_arrowup);
                } else {
                    // 当前显示，按钮状态为开启，切换为关闭
                    isVisible = false;
                    viewHolder.detailConstraintLayout.setVisibility(View.GONE);
                    viewHolder.currentArrow .setImageResource(R.drawable.model_icon_arrowdown);
                }
            }
        });
        //监听充值按钮
        viewHolder.goPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position captured at bind time, and does nothing if no listener is
                // set.
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });

    }
    @Override
    public int getItemCount() {
        // A null list counts as no cards.
        return lists == null ? 0 : lists.size();
    }


    public void setData(List<VipGoodsBean.DataDTO.TimeDTO> lists) {
        this.lists = lists;
        Log.i(TAG, "drun setData: ");
        // Redraws all cards, which collapses every open panel.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Called with the adapter position of the card whose pay button was tapped.
     */
    public interface OnItemClickListener {

        void onClick(int position);
    }

    /**
     * Caches the child views of item_vip_easy once per inflated card; each id looked up here must
     * exist in that layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView price,time_text,detail_text;
        private ImageView currentArrow;
        private ConstraintLayout time_bg;
        private LinearLayout detailButton;
        private ConstraintLayout detailConstraintLayout;
        private TextView tipTextView;
        private TextView content,time;
        private Button goPayButton;
        public ViewHolder(@NonNull View view) {
            super(view);
            price = view.findViewById(R.id.price);
            time_text = view.findViewById(R.id.time_text);
            time_bg = view.findViewById(R.id.time_bg);
            detailButton = view.findViewById(R.id.detailButton);
            detailConstraintLayout = view.findViewById(R.id.detailConstraintLayout);
            currentArrow = view.findViewById(R.id.arrowImageView);
            content = view.findViewById(R.id.content);
            time = view.findViewById(R.id.time);
            tipTextView = view.findViewById(R.id.tipTextView);
            goPayButton = view.findViewById(R.id.goPayButton);
        }
    }
}
