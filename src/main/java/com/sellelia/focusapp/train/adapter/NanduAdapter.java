/*
 * Shows a list of strings as tappable option rows and highlights at most one of them. The caller
 * supplies the strings through setData, marks the chosen row with setCurrentPosition and learns of
 * taps through the listener. Each bind compares the row's position with currentPosition to pick
 * white text on the blue shape or grey text on the grey shape. A tap does not move the highlight
 * by itself: the caller must pass the tapped position to setCurrentPosition, which redraws every
 * row.
 */
package com.sellelia.focusapp.train.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:难度--adpater
 */
public class NanduAdapter extends RecyclerView.Adapter<NanduAdapter.ViewHolder> {
    private static final String TAG = "TrainItemTitleAdapter";
    private List<String> opinions = new ArrayList<>();
    private Context context;
    /**
     * Starts at -1, which matches no row, so every option is grey until a position is set.
     */
    public int currentPosition = -1;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public NanduAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_pinjia_opin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.title.setText(opinions.get(position));
        Log.i(TAG, "onBindViewHolr: " + opinions.get(position));
        // Both branches set the colour and the background because holders are reused; a holder
        // that last showed the highlighted row would otherwise keep the blue style.
        if (currentPosition == position) {
            holder.title.setTextColor(context.getResources().getColor(R.color.white));
            holder.opin_bg.setBackgroundResource(R.drawable.shape_opin_blue);
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.opin_text));
            holder.opin_bg.setBackgroundResource(R.drawable.shape_opin_hui);
        }
        holder.opin_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Sends the position captured when this row was bound; nothing here changes
                    // currentPosition.
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (opinions == null) {
            return 0;
        } else {
            return opinions.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RelativeLayout opin_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            opin_bg = itemView.findViewById(R.id.opin_bg);
        }
    }

    public void setData(List<String> DataBeanS) {
        // Empties the list held before and then drops it. A list object the caller passed earlier
        // is therefore cleared in the caller's hands too, unless the same object is passed again
        // or it is already empty.
        if (this.opinions != DataBeanS && this.opinions.size() > 0) {
            this.opinions.clear();
        }
        this.opinions = DataBeanS;
        notifyDataSetChanged();
    }


    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
