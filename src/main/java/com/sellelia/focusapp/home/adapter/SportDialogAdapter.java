/*
 * Lists strings as single-choice rows from dialog_item_sport, each with a radio button that is
 * checked only for the row at currentSelect. A row tap is throttled through
 * ToolUtil.throttleClick. It records that row as selected, redraws the list to move the check
 * mark, and then reports the string and position to the listener.
 */
package com.sellelia.focusapp.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SportDialogAdapter extends RecyclerView.Adapter<SportDialogAdapter.ViewHolder> {

    private static final String TAG = "RecordAdapter";
    private List<String> lists = new ArrayList<>();
    /**
     * Because this is static, every instance shares the selection and it outlives any one adapter.
     * A value of -1 means no row is checked, and setData does not reset it.
     */
    public static int currentSelect = -1;
    private Context context;

    public SportDialogAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_item_sport, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final String s = lists.get(position);
        holder.text.setText(s + "");
        // Both the checked and the unchecked state are set explicitly because holders are recycled
        // and keep their last state.
        if (currentSelect == position) {
            Log.i(TAG, "onBindVidewHolder: 选择");
            holder.radioButton.setChecked(true);
        } else {
            Log.i(TAG, "onBindVidewHolder: 未选择");
            holder.radioButton.setChecked(false);
        }
        ToolUtil.throttleClick(holder.sport_root, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // With no listener set, the tap changes nothing, not even the selection.
                if (listener != null){
                    // The selection is updated and the rows redrawn before the listener runs, so
                    // the listener already sees the new currentSelect.
                    currentSelect = position;
                    notifyDataSetChanged();
                    listener.onClick(lists.get(position),position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (lists == null) return 0;
        return lists.size();
    }

    public void setData(List<String> lists) {
        // An empty list is ignored, and the previous rows stay on screen.
        if (lists.size() <= 0){
            return;
        }
        this.lists = lists;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private RelativeLayout sport_root;
        private RadioButton radioButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            sport_root = itemView.findViewById(R.id.sport_root);
            radioButton = itemView.findViewById(R.id.radio_button);
        }
    }

    private OnItemClickListener listener;
    public interface OnItemClickListener{
        void onClick(String s,int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener= listener;
    }
}
