/*
 * Feeds a RecyclerView with one row per Ring from the list given to setData, inflating
 * item_ble_ring for each row. onBindViewHolder writes the ring's code and the adapter-wide line,
 * med and amp counters into the row. setFocusData changes those counters and redraws every row. A
 * tap on a row's start text goes to the OnItemClickListener with the row position and the ring
 * code. The adapter changes no row state on a tap, so the caller decides what a tap does.
 */
package com.sellelia.focusapp.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.home.model.Ring;

import java.util.ArrayList;

/**
 * Row adapter for ring items. Each row shows the ring code and the three values line, med and amp
 * that setFocusData hands in from the connected ring's data packets.
 */
public class RingAdapter extends RecyclerView.Adapter<RingAdapter.ViewHolder> {

    private static final String TAG = "RingAdapter";
    /**
     * Starts empty rather than null, so getItemCount returns 0 before setData is first called.
     * setData then swaps in the caller's own list object, not a copy.
     */
    private ArrayList<Ring> ringArrayList = new ArrayList();
    private Context context;
    /**
     * The latest readings of the connected ring, set by setFocusData. They are kept once for the
     * adapter, not per ring, so every bound row shows the same numbers.
     */
    private int amp = 0;
    private int line = 0;
    private int med = 0;
    private String currentCode = "";
    private boolean focus = false;

    /**
     * The context is used only to get a LayoutInflater in onCreateViewHolder.
     */
    public RingAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's LayoutParams be built for the
        // parent type. It also leaves adding the view to RecyclerView.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_ble_ring, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // position is always below getItemCount, because RecyclerView binds only positions it got
        // from there. After the list changes, a notify call is needed so that the count and the
        // list agree.
        final Ring ring = ringArrayList.get(position);
        holder.ringCodeTextView.setText(ring.getCode());
        holder.ringAttDataTextView.setText("" + line);
        holder.ringRelaxDataTextView.setText("" + med);
        holder.ringHarmonyDataTextView.setText("" + amp);
        Log.i(TAG, "drun onBindViewHolder: " + ring.getCode());
        // A new listener is set on every bind and replaces the one from the row this holder showed
        // before, so a recycled holder never reports an old ring. position and ring are captured
        // as they were at bind time.
        holder.startRingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the tap is ignored.
                if (listener != null) {
                    Log.i(TAG, "onBindViewsHolder: dianji");
                    listener.onClick(position, ring.getCode());
                }
            }
        });
    }




    /**
     * Each call redraws all rows, so feeding values once a second rebinds the list once a second.
     */
    public void setFocusData(int amp, int line, int med) {
        this.amp = amp;
        this.line = line;
        this.med = med;
        // notifyDataSetChanged rebinds every visible row, and that rebind is what copies the new
        // counters into the TextViews. Without it, the new values would appear only when rows are
        // rebound for some other reason.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Covers setData having been given null: the list then counts as empty here instead of
        // throwing.
        if (ringArrayList == null) return 0;
        return ringArrayList.size();
    }

    public void setData(ArrayList<Ring> ringArrayList) {
        // The adapter keeps this reference, so later edits to the caller's list show up only after
        // another notify call.
        this.ringArrayList = ringArrayList;
        Log.i(TAG, "drun setData: ");
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view of item_ble_ring once, when the holder is created, so binding does
     * no view searches. findViewById gives null for any id that the layout lacks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CardView ringImageCardView;
        private TextView wearStatusTextView;
        private View ringConnectedDotView;
        private AppCompatImageView ringImageView;
        private ProgressBar ringPowerProgressBar;
        private LinearLayout ringPowerLinearLayout;
        private TextView ringPowerTextView;
        private LinearLayout ringConnectedLinearlayout;
        private LinearLayout ringCodeLinearLayout;
        private TextView ringCodeTextView;
        private TextView startRingTextView;
        private ConstraintLayout ringDataLayout;
        private LinearLayout ringAttDataLinearlayout;
        private TextView ringAttDataTextView;
        private LinearLayout freeDataLinearlayout;
        private TextView ringRelaxDataTextView;
        private LinearLayout ringAmpDataLinearlayout;
        private TextView ringHarmonyDataTextView;
        private ImageView ringRightClickImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ringImageCardView = itemView.findViewById(R.id.ringImageCardView);
            wearStatusTextView = itemView.findViewById(R.id.wearStatusTextView);
            ringConnectedDotView = itemView.findViewById(R.id.ringConnectedDotView);
            ringImageView = itemView.findViewById(R.id.ringImageView);
            ringPowerProgressBar = itemView.findViewById(R.id.ringPowerProgressBar);
            ringPowerLinearLayout = itemView.findViewById(R.id.ringPowerLinearLayout);
            ringPowerTextView = itemView.findViewById(R.id.ringPowerTextView);
            ringConnectedLinearlayout = itemView.findViewById(R.id.ringConnectedLinearlayout);
            ringCodeLinearLayout = itemView.findViewById(R.id.ringCodeLinearLayout);
            ringCodeTextView = itemView.findViewById(R.id.ringCodeTextView);
            startRingTextView = itemView.findViewById(R.id.startRingTextView);
            ringDataLayout = itemView.findViewById(R.id.ringDataLayout);
            ringAttDataLinearlayout = itemView.findViewById(R.id.ringAttDataLinearlayout);
            ringAttDataTextView = itemView.findViewById(R.id.ringAttDataTextView);
            freeDataLinearlayout = itemView.findViewById(R.id.freeDataLinearlayout);
            ringRelaxDataTextView = itemView.findViewById(R.id.ringRelaxDataTextView);
            ringAmpDataLinearlayout = itemView.findViewById(R.id.ringAmpDataLinearlayout);
            ringHarmonyDataTextView = itemView.findViewById(R.id.ringHarmonyDataTextView);
            ringRightClickImageView = itemView.findViewById(R.id.ringRightClickImageView);
        }
    }

    /**
     * Holds a single listener: setting a new one replaces the old, and setting null turns tap
     * reporting off.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * The second argument receives the tapped row's ring code.
         */
        void onClick(int position, String status);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemJumpListener onItemJumpListener;

    public interface OnItemJumpListener {
        void onJumpClick(int position);
    }

    public void setJumpClickListener(OnItemJumpListener onItemJumpListener) {
        this.onItemJumpListener = onItemJumpListener;
    }

}
