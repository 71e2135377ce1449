/*
 * Binds a list of CurrentSelectCalendar.DataDTO.ListDTO records to item_record_calendar rows by
 * handing the list to BaseAdapter and filling four text views per record in convert.
 */
package com.sellelia.focusapp.home.adapter;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.adapter.BaseAdapter;
import com.sellelia.focusapp.adapter.BaseViewHolder;
import com.sellelia.focusapp.home.model.CurrentSelectCalendar;

import java.util.ArrayList;
import java.util.List;

public class ItemTouchHelperAdapter extends BaseAdapter<CurrentSelectCalendar.DataDTO.ListDTO> {

    private List<CurrentSelectCalendar.DataDTO.ListDTO> mDatas = new ArrayList<>();


    public ItemTouchHelperAdapter(List<CurrentSelectCalendar.DataDTO.ListDTO> data) {
        super(data);
        mDatas = data;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_record_calendar;
    }

    @Override
    protected void convert(BaseViewHolder holder, CurrentSelectCalendar.DataDTO.ListDTO bean) {
        // Each value is concatenated with "" so that numbers and other objects become text; a null
        // field prints as "null".
        holder.setText(R.id.item_name, ""+bean.getDevice_id());
        holder.setText(R.id.item_time, ""+bean.getPlay_time());
        holder.setText(R.id.num, ""+bean.getAverage_med());
        holder.setText(R.id.time_all, ""+bean.getCreate_time());
    }
}
