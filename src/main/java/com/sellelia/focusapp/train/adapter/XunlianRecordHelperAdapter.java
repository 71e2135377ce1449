/*
 * Fills record rows through BaseAdapter: getLayoutId names item_record_train, and convert writes
 * each item's name, creation time and play time into that layout. Tapping the row's root_report
 * view goes through ToolUtil.throttleClick and hands the whole item to the listener set by
 * setOnItemAdapterListener. The constructor passes the same data list to the base class and keeps
 * it in its own field.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.adapter.BaseAdapter;
import com.sellelia.focusapp.adapter.BaseViewHolder;
import com.sellelia.focusapp.home.model.RecordBean;
import com.sellelia.focusapp.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class XunlianRecordHelperAdapter extends BaseAdapter<RecordBean.DataDTO.ListDTO> {


    private int mType = 0;
    private Context mContext;
    private List<RecordBean.DataDTO.ListDTO> lists = new ArrayList<>();
    private XunlianRecordHelperAdapter.OnAdapterClickListener listener;


    public XunlianRecordHelperAdapter(Context context, List<RecordBean.DataDTO.ListDTO> data) {
        super(data);
        this.mContext = context;
        // The same list object given to super, not a copy.
        this.lists = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordBean.DataDTO.ListDTO item) {

        TextView item_name = holder.getView(R.id.item_name);
        TextView item_time = holder.getView(R.id.item_time);
        TextView item_total = holder.getView(R.id.item_total);
        // Prefixing with "" turns each value into a String, so a null name shows as "null".
        item_name.setText("" + item.getName());
        item_time.setText("" + item.getCreate_time());
        // Appending "" makes setText take a CharSequence; a bare int would be read as a resource
        // id.
        item_total.setText(item.getPlay_time() + "");
        ConstraintLayout root_report = holder.getView(R.id.root_report);
        // The listener field is read at tap time, so a listener registered after rows are bound
        // still receives taps.
        ToolUtil.throttleClick(root_report, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (listener != null) {
                    listener.onClick(item);
                }
            }
        });

    }

    public void setOnItemAdapterListener(XunlianRecordHelperAdapter.OnAdapterClickListener onItemAdapterListener) {
        this.listener = onItemAdapterListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_record_train;
    }

    public interface OnAdapterClickListener {
        void onClick(RecordBean.DataDTO.ListDTO item);
    }

}
