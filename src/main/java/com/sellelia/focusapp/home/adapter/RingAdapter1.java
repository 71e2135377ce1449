/*
 * Shows one row per Ring, with a three-way state on each row's start button. setFocusVisible sets
 * whether a session is running and which ring code it belongs to. While it runs, onBindViewHolder
 * gives the matching row a red, enabled stop button and visible readings, and every other row a
 * grey, disabled start button. With no session, every row gets a blue, enabled start button and
 * hidden readings. setFocusData updates the shared line, med and amp values, and both setters
 * redraw all rows. Button taps go to OnItemClickListener and taps on the right-hand image go to
 * OnItemJumpListener.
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

public class RingAdapter1 extends RecyclerView.Adapter<RingAdapter1.ViewHolder> {

    private static final String TAG = "RingAdapter";
    private boolean chooseStatus = false;
    private boolean isBleConnect = false;
    private boolean focus = false;
    private ArrayList<Ring> ringArrayList = new ArrayList();
    private Context context;
    private boolean isClickAble = true;
    /**
     * Code of the ring that the running session belongs to. Each row's code is compared with it
     * using equals, so the match is exact and case-sensitive.
     */
    private String currentCode = "";
    /**
     * All rows share these readings. While focus is true, only the row whose code equals
     * currentCode makes its data layout visible, so only that row shows them.
     */
    private int amp = 0;
    private int line = 0;
    private int med = 0;

    public RingAdapter1(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_ble_ring, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Ring ring = ringArrayList.get(position);
        holder.ringCodeTextView.setText(ring.getCode());
        // The order of the branches matters: the code-match test must come before the plain focus
        // test, or the active ring would fall into the grey branch. For example, with focus true
        // and currentCode "A1", row "A1" gets the stop button and row "B2" gets the grey one.
        if (focus && ringArrayList.get(position).getCode().equals(currentCode)) { //当前的是开始蓝牙连接的手环
            Log.i(TAG, "onBindViewsHolder: 11");
            // Each branch sets every property it touches (visibility, enabled, clickable,
            // background and text) because holders are recycled. If a branch left one out, the row
            // would carry over that state from the row the holder showed before.
            holder.ringDataLayout.setVisibility(View.VISIBLE);
            holder.startRingTextView.setEnabled(true);
            holder.startRingTextView.setClickable(true);
            holder.startRingTextView.setBackgroundResource(R.drawable.model_shape_roundbtn_red);
            holder.startRingTextView.setText(context.getResources().getString(R.string.btn_stop_train) + "");
        } else if (focus) { //专注的时候 不是开始专注的手环
            Log.i(TAG, "onBindViewsHolder: 22");
            holder.startRingTextView.setBackgroundResource(R.drawable.model_shape_roundbtn_hui);
            // A disabled view does not perform clicks from touches, so these rows never reach the
            // start listener set below.
            holder.startRingTextView.setEnabled(false);
            holder.startRingTextView.setClickable(false);
            holder.startRingTextView.setText(context.getResources().getString(R.string.btn_start_train) + "");
            holder.ringDataLayout.setVisibility(View.GONE);
        } else {
            Log.i(TAG, "onBindViewsHolder: 33");
            holder.startRingTextView.setBackgroundResource(R.drawable.model_shape_roundbtn_blue);
            holder.startRingTextView.setEnabled(true);
            holder.startRingTextView.setClickable(true);
            holder.startRingTextView.setText(context.getResources().getString(R.string.btn_start_train) + "");
            holder.ringDataLayout.setVisibility(View.GONE);
        }
        // The values are written even while the data layout is GONE, so they are already current
        // when the row becomes visible.
        holder.ringAttDataTextView.setText("" + line);
        holder.ringRelaxDataTextView.setText("" + med);
        holder.ringHarmonyDataTextView.setText("" + amp);
        Log.i(TAG, "drun onBindViewHolder: " + ring.getCode());
        // Tapping the right-hand image passes only the position. If no jump listener is set, the
        // tap does nothing.
        holder.ringRightClickImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemJumpListener != null)
                    onItemJumpListener.onJumpClick(position);
            }
        });
        // Set anew on each bind so that a recycled holder reports its current row. Like the jump
        // listener, it captures position and ring code as they were at bind time.
        holder.startRingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Log.i(TAG, "onBindViewsHolder: dianji");
                    listener.onClick(position, ring.getCode());
                }
            }
        });
    }

    public void setClickAble(boolean isClickAble) {
        this.isClickAble = isClickAble;
        notifyDataSetChanged();
    }

    public void setChooseStatus(boolean chooseStatus) {
        this.chooseStatus = chooseStatus;
        notifyDataSetChanged();
    }

    public void setConnectStatus(boolean isBleConnect) {
        this.isBleConnect = isBleConnect;
        notifyDataSetChanged();

    }

    /**
     * The flag and the code are both set before a single redraw, so no row binds with a new flag
     * and an old code. Passing focus false makes currentCode irrelevant, because the first branch
     * needs focus to be true.
     */
    public void setFocusVisible(boolean focus, String currentCode) {
        this.focus = focus;
        this.currentCode = currentCode;
        notifyDataSetChanged();
    }

    /**
     * Like setFocusVisible, this redraws every row, so each call rebinds the whole list.
     */
    public void setFocusData(int amp, int line, int med) {
        this.amp = amp;
        this.line = line;
        this.med = med;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Covers setData having been given null: the list then counts as empty here.
        if (ringArrayList == null) return 0;
        return ringArrayList.size();
    }

    public void setData(ArrayList<Ring> ringArrayList) {
        // The adapter keeps the caller's list object, so later edits to it show up only after
        // another notify call.
        this.ringArrayList = ringArrayList;
        Log.i(TAG, "drun setData: ");
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once, when the holder is created. findViewById gives null for
     * any id missing from item_ble_ring.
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

    /**
     * Replaces any earlier jump listener. Setting null turns image taps off.
     */
    public void setJumpClickListener(OnItemJumpListener onItemJumpListener) {
        this.onItemJumpListener = onItemJumpListener;
    }

}
