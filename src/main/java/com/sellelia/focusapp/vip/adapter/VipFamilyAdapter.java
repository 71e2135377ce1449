/*
 * Turns a list of membership goods into expandable cards. Each card shows its price as a whole
 * number and is styled by comparing its goods name with three string resources. setData swaps in
 * the list and redraws every card. onBindViewHolder resets each recycled card to collapsed, then
 * wires up a details toggle and a pay button. Pay taps pass the card's adapter position to the
 * OnItemClickListener set most recently, and are dropped while none is set.
 */
package com.sellelia.focusapp.vip.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class VipFamilyAdapter extends RecyclerView.Adapter<VipFamilyAdapter.ViewHolder> {

    private static final String TAG = "RecordAdapter";
    /**
     * Starts empty so getItemCount is 0 before setData; setData replaces this reference with the
     * caller's list rather than copying it.
     */
    private List<VipGoodsBean.DataDTO.HomeDTO> lists = new ArrayList<>();

    /**
     * Null until setOnItemClickListener is called, and pay taps do nothing while it is null.
     */
    private OnItemClickListener listener;
    private Context context;
    public VipFamilyAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VipFamilyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params but with attachToRoot false, because
        // RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_month, parent, false);
        return new ViewHolder(view);
    }
    /**
     * A single flag shared by every card in the adapter, not one per card. Taps decide whether to
     * open or close from each card's own details panel, not from this flag.
     */
    private boolean isVisible = false;
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {

        // Parses the price string and truncates toward zero, so "29.9" shows as 29; a non-numeric
        // price throws NumberFormatException and stops the bind.
        viewHolder.price.setText("" + (int)Float.parseFloat(lists.get(position).getPrice()));
        // The style is chosen by exact equality with a localized string resource; a name matching
        // none of the three leaves the button, texts and background as they were last set on this
        // recycled holder.
        if (lists.get(position).getGoods_name().equals(context.getResources().getString(R.string.mouth_bgtitle))){
            viewHolder.detailButton.setBackgroundResource(R.drawable.model_shape_roundbtn1);
            viewHolder.detail_text.setText("" + context.getResources().getString(R.string.detail_month));
            viewHolder.family_bg.setBackgroundResource(R.drawable.vip_bg_month);
            viewHolder.bao_type.setText("" + context.getResources().getString(R.string.mouth_bao));
        }else if (lists.get(position).getGoods_name().equals(context.getResources().getString(R.string.year_bgtitle))){
            viewHolder.detailButton.setBackgroundResource(R.drawable.model_shape_roundbtn3);
            viewHolder.detail_text.setText("" + context.getResources().getString(R.string.detail_year));
            viewHolder.family_bg.setBackgroundResource(R.drawable.vip_bg_year);
            viewHolder.bao_type.setText("" + context.getResources().getString(R.string.year_bao));
        }else if (lists.get(position).getGoods_name().equals(context.getResources().getString(R.string.jidu_bgtitle))){
            viewHolder.detailButton.setBackgroundResource(R.drawable.model_shape_roundbtn2);
            viewHolder.detail_text.setText("" + context.getResources().getString(R.string.detail_jidu));
            viewHolder.family_bg.setBackgroundResource(R.drawable.vip_bg_season);
            viewHolder.bao_type.setText("" + context.getResources().getString(R.string.jidu_bao));
        }

        // The regex matches a literal backslash followed by n and replaces it with a real line
        // break, so content holding the text A\nB displays on two lines.
        String formatString = lists.get(position).getContent().replaceAll("\\\\n", "\\\n");
        viewHolder.tipTextView.setText(formatString);
        // Every bind collapses the panel and resets the arrow, so a recycled holder never carries
        // over another item's expanded state.
        viewHolder.detailConstraintLayout.setVisibility(View.GONE);
        viewHolder.currentArrow.setImageResource(R.drawable.model_icon_arrowdown);
        // A fresh listener is set on each bind, replacing the one left from the holder's previous
        // item.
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
                // position is the value captured when this card was bound, and it is handed to the
                // listener unchanged.
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });

    }
    @Override
    public int getItemCount() {
        // Returns 0 for a null list, which setData accepts.
        return lists == null ? 0 : lists.size();
    }


    public void setData(List<VipGoodsBean.DataDTO.HomeDTO> lists) {
        this.lists = lists;
        Log.i(TAG, "drun setData: ");
        // Rebinds every visible card, which also collapses any details panel that was open.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Receives the bound adapter position of the card whose pay button was tapped.
     */
    public interface OnItemClickListener {

        void onClick(int position);
    }



    /**
     * Looks up each child view once, when the card is inflated, so binding only sets values; every
     * id here must exist in item_vip_month.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView price,detail_text,bao_type;
        private ImageView currentArrow;
        private TextView tipTextView;
        private ConstraintLayout family_bg;
        private LinearLayout detailButton;
        private ConstraintLayout detailConstraintLayout;
        private Button goPayButton;
        public ViewHolder(@NonNull View view) {
            super(view);
            price = view.findViewById(R.id.price);
            detail_text = view.findViewById(R.id.detail_text);
            family_bg = view.findViewById(R.id.family_bg);
            detailButton = view.findViewById(R.id.detailButton);
            detailConstraintLayout = view.findViewById(R.id.detailConstraintLayout);
            currentArrow = view.findViewById(R.id.arrowImageView);
            bao_type = view.findViewById(R.id.bao_type);
            tipTextView = view.findViewById(R.id.tipTextView);
            goPayButton = view.findViewById(R.id.goPayButton);
        }
    }
}
