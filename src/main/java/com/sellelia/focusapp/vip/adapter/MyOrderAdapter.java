/*
 * Binds order entries from MyOrderBean.DataDTO into item_order_my rows: goods name, sn, payment,
 * price prefixed with the vip_dollar string, and creation time. setData replaces the whole list
 * and redraws every row. Each row's detail view reports its position to the single listener set
 * through setOnItemClickListener, and the host maps that position back into its own list.
 */
package com.sellelia.focusapp.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.vip.bean.MyOrderBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {
    private static final String TAG="RecordAdapter";

    private Context context;

    /**
     * Starts empty, so there are 0 rows before setData. setData keeps the caller's list reference,
     * so later edits to that list show up on the next bind.
     */
    private List<MyOrderBean.DataDTO> lists=new ArrayList<>();


    public MyOrderAdapter(Context context) {
        this.context=context;
    }

    @Override
    public MyOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_my,parent,false);
        return new ViewHolder(view);
    }


    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Concatenating with "" turns each getter's value, numeric or object, into a String for
        // setText.
        holder.good_name.setText(""+lists.get(position).getGoods_name());
        holder.order_id.setText(""+lists.get(position).getSn());
        holder.pay_text.setText(""+lists.get(position).getPayment());
        holder.price.setText(context.getResources().getString(R.string.vip_dollar)+lists.get(position).getPrice());
        holder.create_tiem.setText(""+lists.get(position).getCreate_time());
        // The listener gets the position captured at this bind; taps do nothing while no listener
        // is set.
        holder.detai_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        // After setData(null) the adapter reports 0 rows instead of failing on size().
        if(lists==null){
            return 0;
        }

        return lists.size();
    }

    public interface OnItemClickListener {

        public void onClick(int index);

    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView order_id;
        private TextView good_name;
        private TextView pay_text;
        private TextView price;
        private TextView create_tiem;
        private TextView detai_order;


        public ViewHolder(View itemView) {
            super(itemView);
            order_id=(TextView)itemView.findViewById(R.id.order_id);
            good_name=(TextView)itemView.findViewById(R.id.good_name);
            pay_text=(TextView)itemView.findViewById(R.id.pay_text);
            price=(TextView)itemView.findViewById(R.id.price);
            create_tiem=(TextView)itemView.findViewById(R.id.create_tiem);
            detai_order=(TextView)itemView.findViewById(R.id.detai_order);


        }
    }

    /**
     * Swaps the list and calls notifyDataSetChanged, so every visible row is bound again.
     */
    public void setData(List<MyOrderBean.DataDTO> lists) {
        this.lists=lists;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }
}
