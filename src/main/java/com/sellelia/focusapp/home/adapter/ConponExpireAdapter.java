/*
 * Shows ExpireListDTO coupon entries in a RecyclerView: each row gets the coupon name, a validity
 * line built from its start and end times, a four-part value line chosen by coupon type, and a
 * label chosen by status. setData swaps the data in as a whole and rebinds every row. A tap on a
 * row's rule area is reported by position to an optional OnClickGuizeListener.
 */
package com.sellelia.focusapp.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.home.model.CouponBean;
import com.sellelia.focusapp.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 失效
 */
public class ConponExpireAdapter extends RecyclerView.Adapter<ConponExpireAdapter.ViewHolder> {
    private final static String TAG = "RecordAdapter";
    private List<CouponBean.DataDTO.ReceivedDTO.ExpireListDTO> lists = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    /**
     * Receives rule-area taps; until setOnClickGuizeListener is called it is null and those taps
     * are ignored.
     */
    private OnClickGuizeListener onClickGuizeListener;

    public ConponExpireAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coupon_expiredue, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.i(TAG, "getcouponist onBindViewHolder: "+lists.get(position).getName());
        holder.couponNameTextView.setText(lists.get(position).getName()+"");
        // ToolUtil.timeTODate1 turns the raw start and end times into display strings; the line
        // then reads start, R.string.zhi, end, R.string.lingquyouxiao, with no spaces added.
        String sa = ToolUtil.timeTODate1(lists.get(position).getStart_time());
        String sb = ToolUtil.timeTODate1(lists.get(position).getEnd_time());
        holder.time_text.setText(sa + context.getResources().getString(R.string.zhi) + sb +context.getResources().getString(R.string.lingquyouxiao));
        // type picks how text1..text4 are filled: 2 pairs R.string.full with getFull and
        // R.string.reduce with getReduce; 3 shows R.string.da, getDiscount, R.string.zhe and
        // blanks text4; 4 shows R.string.suiji, getStart, R.string.zhi, getEnd. Any other type
        // sets none of the four views.
        int type =  lists.get(position).getType();
        if (type==2){
            holder.text1.setText(context.getResources().getString(R.string.full));
            holder.text2.setText(lists.get(position).getFull());
            holder.text3.setText(context.getResources().getString(R.string.reduce));
            holder.text4.setText(lists.get(position).getReduce());
        }else if (type==3){
            holder.text1.setText(context.getResources().getString(R.string.da));
            holder.text2.setText(lists.get(position).getDiscount());
            holder.text3.setText(context.getResources().getString(R.string.zhe));
            holder.text4.setText("");
        }else if (type==4){
            holder.text1.setText(context.getResources().getString(R.string.suiji));
            holder.text2.setText(lists.get(position).getStart());
            holder.text3.setText(context.getResources().getString(R.string.zhi));
            holder.text4.setText(lists.get(position).getEnd());
        }
        int status = lists.get(position).getStatus();
        // Status 1 shows R.string.gotten_coupon and 2 shows R.string.gotten_coupon_used; any other
        // status sets no text on get_text.
        if (status==1){
            holder.get_text.setText(""+context.getResources().getString(R.string.gotten_coupon));
        }else if (status==2){
            holder.get_text.setText(""+context.getResources().getString(R.string.gotten_coupon_used));
        }
        holder.showRuleLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickGuizeListener!=null) {
                    // Passes the position captured at bind time; every setData rebinds all rows,
                    // which keeps it current after a data swap.
                    onClickGuizeListener.onClickGuize(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list from setData counts as zero rows.
        return lists == null ? 0 : lists.size();
    }

    public void setData(List<CouponBean.DataDTO.ReceivedDTO.ExpireListDTO> newData) {
        // Keeps the caller's list by reference rather than a copy, so later edits to that list
        // appear on the next rebind.
        this.lists = newData;
        Log.i(TAG, "drun setData: ");
        notifyDataSetChanged();



    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout couponConstrainLayout;
        private TextView couponNameTextView;
        private LinearLayout showRuleLinearLayout;
        private TextView get_text;
        private TextView time_text;
        private TextView text1;
        private TextView text2;
        private TextView text3;
        private TextView text4;
        private ImageView image_co;
        public ViewHolder(View itemView) {
            super(itemView);
            couponNameTextView = itemView.findViewById(R.id.couponNameTextView);
            couponConstrainLayout = itemView.findViewById(R.id.couponConstrainLayout);
            get_text = itemView.findViewById(R.id.get_text);
            showRuleLinearLayout = itemView.findViewById(R.id.showRuleLinearLayout);
            time_text = itemView.findViewById(R.id.time_text);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            text3 = itemView.findViewById(R.id.text3);
            text4 = itemView.findViewById(R.id.text4);
            image_co = itemView.findViewById(R.id.image_co);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onClick(int position);

    }


    public void setOnClickGuizeListener(OnClickGuizeListener listener) {
        this.onClickGuizeListener = listener;
    }
    /**
     * Callback for a tap on a row's showRuleLinearLayout, receiving the position that row had when
     * it was bound.
     */
    public interface OnClickGuizeListener {
        void onClickGuize(int position);

    }
}
