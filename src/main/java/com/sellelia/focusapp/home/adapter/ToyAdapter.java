/*
 * Lists Toy entries as model_item_ble_toy1 rows that show each toy's code, with a start text view
 * per row. Only that start view is clickable. A tap passes the row position and the toy's code to
 * the listener, so the receiver needs no access to the list.
 */
package com.sellelia.focusapp.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.home.model.Toy;

import java.util.ArrayList;

/**
 * Toy rows of the old BLE home: the toy code and a start button that reports the row and code.
 */
public class ToyAdapter extends RecyclerView.Adapter<ToyAdapter.ViewHolder> {
    private final Context context;
    private ArrayList<Toy> toyArrayList = new ArrayList<>();
    private OnItemClickListener listener;

    public ToyAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.model_item_ble_toy1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // toy is final so the click handler keeps the Toy bound to this row and reads its code
        // when tapped.
        final Toy toy = toyArrayList.get(position);
        holder.toyCodeTextView.setText(toy.getCode());
        holder.startToyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position, toy.getCode());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setData is treated as empty.
        return toyArrayList == null ? 0 : toyArrayList.size();
    }

    public void setData(ArrayList<Toy> toyArrayList) {
        // Stores the given ArrayList itself and redraws all rows; later changes to it need another
        // notify.
        this.toyArrayList = toyArrayList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position, String code);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView toyCodeTextView;
        private final TextView startToyTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            toyCodeTextView = itemView.findViewById(R.id.toyCodeTextView);
            // Both views are found once per holder and reused whenever the holder is rebound.
            startToyTextView = itemView.findViewById(R.id.startToyTextView);
        }
    }
}
