/*
 * Shows the available coupons in a RecyclerView. Each row is inflated from item_coupon_gotten and
 * bound from the list last passed to setData. Binding formats the validity times with
 * ToolUtil.timeTODate, picks one of two validity wordings from the validity type, and fills four
 * text slots according to the coupon's numeric type. Two optional callbacks, registered through
 * setOnItemClickListener and setOnClickGuizeListener, receive the bound position when the to_get
 * view or the showRuleLinearLayout row is tapped. With no callback set, those taps do nothing.
 */
package com.sellelia.focusapp.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.home.model.CouponBean;
import com.sellelia.focusapp.utils.ToolUtil;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class ConponGottenAdapter extends RecyclerView.Adapter<ConponGottenAdapter.ViewHolder> {

    private OnItemClickListener listener;
    private OnClickGuizeListener onClickGuizeListener;
    private static final String TAG = "RecordAdapter";

    private Context context;
    /**
     * Starts as an empty list so getItemCount reports 0 before setData is called; setData replaces
     * this reference with the caller's own list object.
     */
    private List<CouponBean.DataDTO.AvailableDTO> lists = new ArrayList<>();

    public ConponGottenAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coupon_gotten, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        // Appending "" means a null name shows as the text "null" rather than passing null to
        // setText.
        holder.couponNameTextView.setText(lists.get(position).getName() + "");
        String type = lists.get(position).getValidity_time().getType();
        String start_time = lists.get(position).getValidity_time().getStart_time();
        String end_time = lists.get(position).getValidity_time().getEnd_time();
        String time = lists.get(position).getValidity_time().getTime();

        // All three raw times go through ToolUtil before the type check, so whichever wording is
        // chosen below already uses the formatted form.
        start_time=ToolUtil.timeTODate(start_time);
        end_time=ToolUtil.timeTODate(end_time);
        time=ToolUtil.timeTODate(time);

        // Type "0" builds a start-to-end range from the two formatted times and two string
        // resources; any other type shows a single deadline. That deadline is written only when
        // its formatted time is non-empty, otherwise time_text keeps whatever text this recycled
        // holder last held.
        if (type.equals("0")) {
            holder.time_text.setText(start_time + context.getResources().getString(R.string.zhi) + end_time + context.getResources().getString(R.string.lingquyouxiao));
        } else {
            if (!TextUtils.isEmpty(time)){
                holder.time_text.setText(time + context.getResources().getString(R.string.zhiqian_lingquyouxiao));
            }
        }
        // Type 2 shows the full and reduce amounts, type 3 a single discount value with text4
        // blanked, and type 4 a start and end value; for any other type the four text views keep
        // their previous contents.
        int couponType = lists.get(position).getType();
        if (couponType == 2) {
            holder.text1.setText(context.getResources().getString(R.string.full));
            holder.text2.setText(lists.get(position).getDiscount().getFull());
            holder.text3.setText(context.getResources().getString(R.string.reduce));
            holder.text4.setText(lists.get(position).getDiscount().getReduce());
        } else if (couponType == 3) {
            holder.text1.setText(context.getResources().getString(R.string.da));
            holder.text2.setText(lists.get(position).getDiscount().getDiscount());
            holder.text3.setText(context.getResources().getString(R.string.zhe));
            holder.text4.setText("");
        } else if (couponType == 4) {
            holder.text1.setText(context.getResources().getString(R.string.suiji));
            holder.text2.setText(lists.get(position).getDiscount().getStart());
            holder.text3.setText(context.getResources().getString(R.string.zhi));
            holder.text4.setText(lists.get(position).getDiscount().getEnd());
        }
        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after binding still receives taps; the position passed is the one captured when this row
        // was bound.
        holder.to_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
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
        // setData may assign null, in which case the adapter reports zero rows instead of failing
        // on size().
        return lists == null ? 0 : lists.size();
    }

    /**
     * Looks up every view once when a row is created, so onBindViewHolder only has to set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView couponNameTextView;
        private TextView time_text,to_get,text1,text2,text3,text4;
        private LinearLayout showRuleLinearLayout;


        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            couponNameTextView = itemView.findViewById(R.id.couponNameTextView);
            time_text = itemView.findViewById(R.id.time_text);
            to_get = itemView.findViewById(R.id.to_get);
            showRuleLinearLayout = itemView.findViewById(R.id.showRuleLinearLayout);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            text3 = itemView.findViewById(R.id.text3);
            text4 = itemView.findViewById(R.id.text4);
        }
    }

    /**
     * Swaps in the given list and calls notifyDataSetChanged, so every visible row is rebound with
     * no item-level diffing.
     */
    public void setData(List<CouponBean.DataDTO.AvailableDTO> lists) {
        this.lists = lists;
        Log.i(TAG, "drun setData: ");
        notifyDataSetChanged();
    }

    /**
     * Receives the bound row position when that row's to_get view is tapped.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the bound row position when that row's showRuleLinearLayout is tapped.
     */
    public interface OnClickGuizeListener {
        void onClickGuize(int position);
    }

    public void setOnClickGuizeListener(OnClickGuizeListener onClickGuizeListener) {
        this.onClickGuizeListener = onClickGuizeListener;
    }
}
