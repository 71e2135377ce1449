/*
 * Lists CurrentSelectCalendar.DataDTO.ListDTO records in a RecyclerView, showing each record's
 * device id, play time and average_med value on a card, and reports a card tap by position to an
 * optional listener. setData swaps the list and rebinds every row.
 */
package com.sellelia.focusapp.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.home.model.CurrentSelectCalendar;

import java.util.ArrayList;
import java.util.List;

public class CalendarRecordAdapter extends RecyclerView.Adapter<CalendarRecordAdapter.ViewHolder> {
    private final static String TAG = "RecordAdapter";
    private List<CurrentSelectCalendar.DataDTO.ListDTO> lists = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public CalendarRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_record_calendar, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each value is joined with an empty string so it reaches setText as text; passing a bare
        // int to TextView.setText would be read as a string resource id.
        CurrentSelectCalendar.DataDTO.ListDTO dto = lists.get(position);
        holder.item_name.setText(dto.getDevice_id()+"");
        holder.item_time.setText(dto.getPlay_time()+"");
        holder.num.setText(""+dto.getAverage_med());

        holder.calenCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured when this row was bound.
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public void setData(List<CurrentSelectCalendar.DataDTO.ListDTO> newData) {
        // The list held so far is emptied in place before it is replaced, so a caller still
        // holding that old list sees it cleared; the clear is skipped when the same list is passed
        // again or the old one is null or already empty.
        if (this.lists != null && this.lists != newData && this.lists.size() >0) {
            this.lists.clear();
        }
        // newData may be null, which getItemCount reports as zero rows.
        this.lists = newData;
        Log.i(TAG, "drun setData: ");
        notifyDataSetChanged();



    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_name;
        private TextView item_time;
        private TextView num;
        private MaterialCardView calenCardView;
        public ViewHolder(View itemView) {
            super(itemView);
            item_name = itemView.findViewById(R.id.item_name);
            item_time = itemView.findViewById(R.id.item_time);
            num = itemView.findViewById(R.id.num);
            calenCardView = itemView.findViewById(R.id.calenCardView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onClick(int position);

    }

}
