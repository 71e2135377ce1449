/*
 * Lists coupons from VipCouponBean.DataDTO in item_vip_coupon rows and tracks one selection by the
 * pair coupon_id and coupon_category_id given to the constructor. Each bind fills price, name,
 * validity range and a type-specific rule text, and checks the box only on the row matching both
 * ids. Tapping a box stores that row's pair, redraws every row so the old check clears, then
 * reports position and pair to the item listener. Tapping the rule area reports the position to a
 * separate listener.
 */
package com.sellelia.focusapp.vip.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.vip.bean.VipCouponBean;

import java.util.ArrayList;
import java.util.List;

public class VipConponAdapter extends RecyclerView.Adapter<VipConponAdapter.ViewHolder> {
    private static final String TAG="RecordAdapter";

    private Context context;

    private List<VipCouponBean.DataDTO> lists = new ArrayList<>();
    /**
     * First half of the selection key; a row counts as selected only when this and
     * coupon_category_id both match. The constructor always overwrites the 0 default.
     */
    private int coupon_id = 0;
    private int coupon_category_id;

    /**
     * Seeds the selection so a coupon chosen earlier shows as checked on first bind.
     */
    public VipConponAdapter(Context context, int coupon_category_id, int coupon_id) {
        this.context = context;
        this.coupon_category_id = coupon_category_id;
        this.coupon_id = coupon_id;
    }

    @Override
    public VipConponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_coupon,parent,false);
        return new ViewHolder(view);
    }


    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The subtract string goes through Float, so "5" displays as "5.0" and "12.50" as "12.5".
        // A null or non-numeric value throws during the bind.
        holder.price.setText(""+Float.parseFloat(lists.get(position).getSubtract()));
        Log.i(TAG, "onBidViesHolder: "+lists.get(position).getName()+"__"+lists.get(position).getSubtract());
        holder.name.setText(""+lists.get(position).getName());
        // Start and end times are formatted by ToolUtil.timeTODate1 and joined with "~".
        String startTime = ToolUtil.timeTODate1(lists.get(position).getStart_time());
        String endTime = ToolUtil.timeTODate1(lists.get(position).getEnd_time());
        holder.youxiaoqi.setText(startTime+"~"+endTime);
        // Type 2 shows the full and reduce amounts, type 3 shows the discount with trailing zeros
        // trimmed and an empty fourth field, and type 4 shows a start-to-end range. Other types
        // set none of the four texts, so a recycled row keeps the text from its earlier bind.
        int type = lists.get(position).getType();
        if(type==2){
            holder.text1.setText(context.getResources().getString(R.string.full));
            holder.text2.setText(lists.get(position).getFull());
            holder.text3.setText(context.getResources().getString(R.string.reduce));
            holder.text4.setText(lists.get(position).getReduce());
        }else if(type==3){
            holder.text1.setText(context.getResources().getString(R.string.da));
            holder.text2.setText(ToolUtil.setTrimZero(lists.get(position).getDiscount()));
            holder.text3.setText(context.getResources().getString(R.string.zhe));
            holder.text4.setText("");
        }else if(type==4){
            holder.text1.setText(context.getResources().getString(R.string.suiji));
            holder.text2.setText(lists.get(position).getStart());
            holder.text3.setText(context.getResources().getString(R.string.zhi));
            holder.text4.setText(lists.get(position).getEnd());
        }

        // Both ids must match. Example: with selection (coupon 7, category 2), a row with coupon 7
        // and category 2 is checked, but one with coupon 7 and category 3 is not. Every branch
        // sets checked explicitly so recycled rows don't keep an old state.
        if(coupon_id==lists.get(position).getCoupon_id()){
            if(coupon_category_id==lists.get(position).getCoupon_category_id()){
                holder.couponRadioButton.setChecked(true);
            }else{
                holder.couponRadioButton.setChecked(false);
            }
        }else{
            holder.couponRadioButton.setChecked(false);
        }

        holder.showRuleLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickGuizeListener != null){
                    onClickGuizeListener.onClickGuize(position);
                }
            }
        });

        // The CheckBox toggles itself on tap, then notifyDataSetChanged rebinds every row from the
        // stored pair. Tapping an already checked row therefore leaves it checked, since its pair
        // still matches.
        holder.couponRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "onClicdk: "+position);
                coupon_id = lists.get(position).getCoupon_id();
                coupon_category_id = lists.get(position).getCoupon_category_id();
                notifyDataSetChanged();
                if(listener!=null){
                    // The category id is passed as prent_id and the coupon id as id, after the
                    // adapter's own pair has already been updated.
                    listener.onClick(position,coupon_category_id,coupon_id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        if(lists==null){
            return 0;
        }

        return lists.size();
    }




    /**
     * Fired after a box tap with the row position and the newly selected pair.
     */
    public interface OnItemClickListener {
        public void onClick(int index, int prent_id,int id);
    }
    /**
     * Fired when the row's rule area is tapped, with the row position only.
     */
    public interface OnClickGuizeListener{
        public void onClickGuize(int index);
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView youxiaoqi;
        private TextView price;
        private TextView text1;
        private TextView text2;
        private TextView text3;
        private TextView text4;
        private LinearLayout showRuleLinearLayout;
        private CheckBox couponRadioButton;
        private TextView name;


        public ViewHolder(View itemView) {
            super(itemView);
            price=(TextView)itemView.findViewById(R.id.price);
            text1=(TextView)itemView.findViewById(R.id.text1);
            text3=(TextView)itemView.findViewById(R.id.text3);
            text2=(TextView)itemView.findViewById(R.id.text2);
            text4=(TextView)itemView.findViewById(R.id.text4);
            name=(TextView)itemView.findViewById(R.id.name);
            youxiaoqi=(TextView)itemView.findViewById(R.id.youxiaoqi);
            showRuleLinearLayout=(LinearLayout)itemView.findViewById(R.id.showRuleLinearLayout);
            couponRadioButton=(CheckBox)itemView.findViewById(R.id.couponRadioButton);
        }
    }

    /**
     * The selected pair is kept, so a matching coupon in the new list is drawn checked.
     */
    public void setData(List<VipCouponBean.DataDTO> lists) {
        this.lists=lists;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }

    private OnClickGuizeListener onClickGuizeListener;

    public void setOnClickGuizeListener(OnClickGuizeListener onClickGuize){
        this.onClickGuizeListener=onClickGuize;
    }
}
