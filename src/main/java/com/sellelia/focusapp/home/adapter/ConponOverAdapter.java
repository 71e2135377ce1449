/*
 * Shows coupons from the received list in a RecyclerView. Each row is inflated from
 * item_coupon_overdue and bound from the list last passed to setData. Binding formats start and
 * end times with ToolUtil.timeTODate1 into one range line, and fills four text slots by numeric
 * coupon type. It also chooses the status label, background drawable and image_co visibility from
 * the coupon's status. A tap on a row's showRuleLinearLayout hands the bound position to the
 * OnClickGuizeListener, if one is set.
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.home.model.CouponBean;
import com.sellelia.focusapp.utils.ToolUtil;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class ConponOverAdapter extends RecyclerView.Adapter<ConponOverAdapter.ViewHolder> {

    private OnItemClickListener listener;
    private static final String TAG = "RecordAdapter";

    private Context context;
    /**
     * Starts empty so getItemCount reports 0 until setData supplies the received coupons.
     */
    private List<CouponBean.DataDTO.ReceivedDTO.ListDTO> lists = new ArrayList<>();
    private OnClickGuizeListener onClickGuizeListener;

    public ConponOverAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coupon_overdue, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        // Logs each bind with the coupon name, which shows which positions are being rebound while
        // scrolling.
        Log.i(TAG, "getcouponist onBindViewHolder: " + lists.get(position).getName());
        holder.couponNameTextView.setText(lists.get(position).getName() + "");
        String start_time = lists.get(position).getStart_time();
        String end_time = lists.get(position).getEnd_time();
        // Unlike the available-coupon adapter, the range is always shown here, with no
        // validity-type branch and no empty check on the formatted times.
        start_time=ToolUtil.timeTODate1(start_time);
        end_time=ToolUtil.timeTODate1(end_time);
        holder.time_text.setText(start_time + context.getResources().getString(R.string.zhi) + end_time + context.getResources().getString(R.string.lingquyouxiao));
        int couponType = lists.get(position).getType();
        // Type 2 shows the full and reduce amounts, type 3 one discount value with text4 cleared,
        // and type 4 a start and end value; other types leave the four text views as they were.
        if (couponType == 2) {
            holder.text1.setText(context.getResources().getString(R.string.full));
            holder.text2.setText(lists.get(position).getFull());
            holder.text3.setText(context.getResources().getString(R.string.reduce));
            holder.text4.setText(lists.get(position).getReduce());
        } else if (couponType == 3) {
            holder.text1.setText(context.getResources().getString(R.string.da));
            holder.text2.setText(lists.get(position).getDiscount());
            holder.text3.setText(context.getResources().getString(R.string.zhe));
            holder.text4.setText("");
        } else if (couponType == 4) {
            holder.text1.setText(context.getResources().getString(R.string.suiji));
            holder.text2.setText(lists.get(position).getStart());
            holder.text3.setText(context.getResources().getString(R.string.zhi));
            holder.text4.setText(lists.get(position).getEnd());
        }
        // Status 1 and status 2 each set all three of the label, the background drawable and the
        // image_co visibility, so a recycled row switching between them is fully restyled. Any
        // other status value leaves all three as previously set.
        int couponStatus=lists.get(position).getStatus();
        if(couponStatus==1){
            holder.get_text.setText(""+context.getResources().getString(R.string.gotten_coupon));
            holder.couponConstrainLayout.setBackgroundResource(R.drawable.coupon_bg_gotten);
            holder.image_co.setVisibility(View.GONE);
        }else if (couponStatus==2){
            holder.get_text.setText(""+context.getResources().getString(R.string.gotten_coupon_used));
            holder.couponConstrainLayout.setBackgroundResource(R.drawable.coupon_bg_overdue);
            holder.image_co.setVisibility(View.VISIBLE);
        }
        // The callback field is read at tap time, so registering it after binding still takes
        // effect; the position is the one captured during this bind.
        holder.showRuleLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickGuizeListener != null) {
                    onClickGuizeListener.onClickGuize(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Treats a null list, which setData can assign, as zero rows.
        return lists == null ? 0 : lists.size();
    }

    /**
     * Finds all ten row views once at creation; binding then only changes their text, background
     * and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView couponNameTextView;
        private TextView time_text,get_text,text1,text2,text3,text4;
        private LinearLayout showRuleLinearLayout;
        private ConstraintLayout couponConstrainLayout;
        private ImageView image_co;

        public ViewHolder(@NonNull @NotNull View itemView) {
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

    /**
     * Replaces the list reference and rebinds every visible row via notifyDataSetChanged.
     */
    public void setData(List<CouponBean.DataDTO.ReceivedDTO.ListDTO> lists) {
        this.lists = lists;
        Log.i(TAG, "drun setData: ");
        notifyDataSetChanged();
    }

    /**
     * Declares a callback that takes the row position; binding attaches no view to it.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Receives the bound position when a row's showRuleLinearLayout is tapped.
     */
    public interface OnClickGuizeListener {
        void onClickGuize(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnClickGuizeListener(OnClickGuizeListener onClickGuizeListener) {
        this.onClickGuizeListener = onClickGuizeListener;
    }
}
