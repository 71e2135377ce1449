/*
 * Shows one row per Toy from model_item_ble_toy1 and writes only the toy's code into each row. A
 * tap on the row's start text goes to OnItemClickListener with the row position and the toy code.
 * setData replaces the list. setChooseStatus and setConnectStatus each store a flag and redraw
 * every row.
 */
package com.sellelia.focusapp.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.home.model.Toy;

import java.util.ArrayList;

public class ToyAdapter1 extends RecyclerView.Adapter<ToyAdapter1.ViewHolder> {

    private static final String TAG = "RingAdapter";
    private boolean chooseStatus = false;
    private boolean isBleConnect = false;
    /**
     * Starts as an empty list so counting works before setData is called. After setData, this is
     * the caller's own list object.
     */
    private ArrayList<Toy> toyArrayList = new ArrayList();
    private Context context;

    /**
     * The context is used only to get a LayoutInflater in onCreateViewHolder.
     */
    public ToyAdapter1(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row LayoutParams for the parent type,
        // while RecyclerView itself adds the view.
        final View view = LayoutInflater.from(context).inflate(R.layout.model_item_ble_toy1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // position is always below getItemCount, because RecyclerView binds only positions it got
        // from there. If the list changes in place, a notify call has to follow.
        final Toy toy = toyArrayList.get(position);
        holder.toyCodeTextView.setText(toy.getCode());
        Log.i(TAG, "drun onBindViewHolder: " + toy.getCode());
        // Replaced on each bind, so a recycled holder reports the toy it now shows. position and
        // toy are captured as they were at bind time.
        holder.startToyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the tap is ignored.
                if (listener != null) {
                    listener.onClick(position, toy.getCode());
                }
            }
        });
    }

    public void setChooseStatus(boolean chooseStatus) {
        this.chooseStatus = chooseStatus;
        notifyDataSetChanged();
    }

    public void setConnectStatus(boolean isBleConnect) {
        this.isBleConnect = isBleConnect;
        // Even a single flag change redraws all rows through notifyDataSetChanged.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Covers setData having been given null: the list then counts as empty here instead of
        // throwing.
        if (toyArrayList == null) return 0;
        return toyArrayList.size();
    }

    public void setData(ArrayList<Toy> toyArrayList) {
        // The adapter keeps this reference, so later edits to the caller's list show up only after
        // another notify call.
        this.toyArrayList = toyArrayList;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding does no
     * searches. findViewById gives null for any id missing from the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CardView toyImageCardView;
        private View connectedDotView;
        private AppCompatImageView toyImageView;
        private ProgressBar toyPowerProgressBar;
        private LinearLayout toyPowerLinearLayout;
        private TextView toyPowerTextView;
        private LinearLayoutCompat connectedLinearlayout;
        private LinearLayout toyCodeLinearLayout;
        private TextView toyCodeTextView;
        private TextView startToyTextView;
        private ConstraintLayout dataLayout;
        private LinearLayout attDataLinearlayout;
        private TextView attDataTextView;
        private LinearLayout medLinearlayout;
        private TextView medDataTextView;
        private LinearLayout ampDataLinearlayout;
        private TextView ampDataTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            toyImageCardView = itemView.findViewById(R.id.toyImageCardView);
            connectedDotView = itemView.findViewById(R.id.connectedDotView);
            toyImageView = itemView.findViewById(R.id.toyImageView);
            toyPowerProgressBar = itemView.findViewById(R.id.toyPowerProgressBar);
            toyPowerLinearLayout = itemView.findViewById(R.id.toyPowerLinearLayout);
            toyPowerTextView = itemView.findViewById(R.id.toyPowerTextView);
            connectedLinearlayout = itemView.findViewById(R.id.connectedLinearlayout);
            toyCodeLinearLayout = itemView.findViewById(R.id.toyCodeLinearLayout);
            toyCodeTextView = itemView.findViewById(R.id.toyCodeTextView);
            startToyTextView = itemView.findViewById(R.id.startToyTextView);
            dataLayout = itemView.findViewById(R.id.dataLayout);
            attDataLinearlayout = itemView.findViewById(R.id.attDataLinearlayout);
            attDataTextView = itemView.findViewById(R.id.attDataTextView);
            medLinearlayout = itemView.findViewById(R.id.medLinearlayout);
            medDataTextView = itemView.findViewById(R.id.medDataTextView);
            ampDataLinearlayout = itemView.findViewById(R.id.ampDataLinearlayout);
            ampDataTextView = itemView.findViewById(R.id.ampDataTextView);
        }
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * The second argument receives the tapped row's toy code.
         */
        void onClick(int position, String status);
    }

    /**
     * Holds a single listener: a new one replaces the old, and null turns tap reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
