/*
 * Binds record entries into the item_record_cipin layout through the shared BaseAdapter. For each
 * entry it shows the name, creation time and play time as text. A click on the card passes the
 * whole entry object, not its position, to the listener.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.adapter.BaseAdapter;
import com.sellelia.focusapp.adapter.BaseViewHolder;
import com.sellelia.focusapp.home.model.RecordBean;
import com.sellelia.focusapp.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CepinRecordHelperAdapter extends BaseAdapter<RecordBean.DataDTO.ListDTO> {

    private Context mContext;
    private int mType = 0;
    /**
     * Holds the same list reference that is passed to the superclass.
     */
    private List<RecordBean.DataDTO.ListDTO> lists = new ArrayList<>();
    private OnAdapterClickListener listener;

    public CepinRecordHelperAdapter(Context context, List<RecordBean.DataDTO.ListDTO> top) {
        super(top);
        mContext = context;
        lists = top;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_record_cipin;
    }

    @Override
    protected void convert(BaseViewHolder holder, final RecordBean.DataDTO.ListDTO data) {
        TextView item_name = holder.getView(R.id.item_name);
        TextView item_time = holder.getView(R.id.item_time);
        TextView item_total = holder.getView(R.id.item_total);
        // The "" prefix turns each value into text, so a null field shows as "null".
        item_name.setText(""+data.getName());
        item_time.setText(""+data.getCreate_time());
        item_total.setText(""+data.getPlay_time());
        MaterialCardView cardView = holder.getView(R.id.trainCardView);
        ToolUtil.throttleClick(cardView, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Clicks are ignored until setOnItemAdapterListener has been called.
                if (listener != null) {
                    listener.onClick(data);
                }
            }
        });


    }
    public void setOnItemAdapterListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(RecordBean.DataDTO.ListDTO item);
    }


}
