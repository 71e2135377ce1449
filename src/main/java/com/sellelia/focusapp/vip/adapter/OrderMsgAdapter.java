/*
 * Shows each string of an array as one item_vip_coupon_extra row, in array order. Before setData,
 * or after setData(null), the count is 0 and no rows bind; setData swaps the array and refreshes
 * every row.
 */
package com.sellelia.focusapp.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

public class OrderMsgAdapter extends RecyclerView.Adapter<OrderMsgAdapter.ViewHolder> {
    private static final String TAG="RecordAdapter";

    private Context context;

    /**
     * Holds the caller's array reference rather than a copy.
     */
    private String[] lists;


    public OrderMsgAdapter(Context context) {
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_coupon_extra,parent,false);
        return new ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Row position maps directly to the array index.
        holder.text.setText(""+lists[position]);

    }

    @Override
    public int getItemCount() {

        if(lists==null){
            return 0;
        }

        return lists.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView text;


        public ViewHolder(View itemView) {
            super(itemView);
            text=(TextView)itemView.findViewById(R.id.text);
        }
    }

    public void setData(String[] strings) {
        this.lists=strings;
        notifyDataSetChanged();
    }
}
