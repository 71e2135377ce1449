/*
 * Shows a list of Toy items as cards, each with its code and a train button, and lets one row be
 * singled out as the active one. Callers hand it the list through setData, then drive what is
 * drawn through setters that store a flag or number and redraw every row with
 * notifyDataSetChanged. During binding, focus and currentCode together decide each button's
 * colour, text and whether it can be pressed. The three metric values fill the data panel that
 * only the matching row shows. Presses go back through two optional listener interfaces, one for
 * the button and one for the right-hand icon.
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
import com.sellelia.focusapp.home.model.Toy;

import java.util.ArrayList;

public class ToyAdapter2 extends RecyclerView.Adapter<ToyAdapter2.ViewHolder> {
    private static final String TAG = "RingAdapter";
    private OnItemClickListener listener;
    private OnItemJumpListener onItemJumpListener;
    /**
     * Stored by setChooseStatus, setConnectStatus and setClickAble; each of those setters also
     * redraws every row.
     */
    private boolean chooseStatus = false;
    private boolean isBleConnect = false;
    /**
     * When true, onBindViewHolder leaves the all-blue state for the focus state, where only the
     * row whose code equals currentCode can be pressed.
     */
    private boolean focus = false;
    /**
     * Starts as an empty list so getItemCount returns 0 before setData; setData replaces this
     * reference with the caller's list, which may be null.
     */
    private ArrayList<Toy> toyArrayList = new ArrayList<>();
    private boolean isClickAble = true;
    /**
     * Compared with each toy's code using equals; the empty default matches only a toy whose code
     * is also empty.
     */
    private String currentCode = "";
    /**
     * Metric values shared by every row; they stay 0 until setFocusData is called, and each row
     * writes them into its data panel whether or not that panel is visible.
     */
    private int amp=0;
    private int line=0;
    private int med=0;
    private Context context;

    public ToyAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's stored context and attachToRoot false, because RecyclerView
        // adds the row to its parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.model_item_ble_toy, parent, false);
        return new ToyAdapter2.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Toy toy=toyArrayList.get(position);
        holder.ringCodeTextView.setText(toy.getCode());

        // Focused row: equals is called on the toy's code, so while focus is true every code must
        // be non-null. For example, after setFocusVisible(true, "A1") the row coded "A1" gets the
        // red, enabled stop button and an open data panel.
        if (focus && toyArrayList.get(position).getCode().equals(currentCode) ) {
            Log.i(TAG, "onBindViewsHolder: 11");
            holder.ringDataLayout.setVisibility(View.VISIBLE);
            holder.startRingTextView.setEnabled(true);
            holder.startRingTextView.setClickable(true);
            holder.startRingTextView.setBackgroundResource(R.drawable.model_shape_roundbtn_red);
            holder.startRingTextView.setText("" + context.getResources().getString(R.string.btn_stop_train));
        } else if (focus) {
            Log.i(TAG, "onBindViewsHolder: 22");
            holder.startRingTextView.setBackgroundResource(R.drawable.model_shape_roundbtn_hui);
            holder.startRingTextView.setEnabled(false);
            holder.startRingTextView.setClickable(false);
            holder.startRingTextView.setText("" + context.getResources().getString(R.string.btn_start_train));
            holder.ringDataLayout.setVisibility(View.GONE);
        } else {
            Log.i(TAG, "onBindViewsHolder: 33");
            holder.startRingTextView.setBackgroundResource(R.drawable.model_shape_roundbtn_blue);
            holder.startRingTextView.setEnabled(true);
            holder.startRingTextView.setClickable(true);
            holder.startRingTextView.setText("" + context.getResources().getString(R.string.btn_start_train));
            holder.ringDataLayout.setVisibility(View.GONE);
        }
        // The fields are mapped out of their parameter order: line goes to the attention view, med
        // to relaxation and amp to harmony. So setFocusData(5, 70, 40) shows 70, 40 and 5.
        holder.ringAttDataTextView.setText(""+line);
        holder.ringRelaxDataTextView.setText(""+med);
        holder.ringHarmonyDataTextView.setText(""+amp);

        Log.i(TAG, "drun onBindViewHolder: "+toy.getCode());
        // Both listeners capture the position given to this bind call and are null-checked only
        // when pressed, so a press before a listener is set does nothing.
        holder.ringRightClickImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemJumpListener!=null){
                    onItemJumpListener.onClick(position);
                }
            }
        });

        holder.startRingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    Log.i(TAG, "onBindViewsHolder: dianji");
                    // Passes the code of the toy bound here, which a caller can hand back to
                    // setFocusVisible to mark this row as the focused one.
                    listener.onClick(position, toy.getCode());
                }
            }
        });
    }

    /**
     * Like the setters below, it stores the value and calls notifyDataSetChanged, so every visible
     * row is bound again.
     */
    public void setClickAble(boolean isClickAble){
        this.isClickAble=isClickAble;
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
     * Both values are set before the single redraw, so no row is bound with the new flag and an
     * old code.
     */
    public void setFocusVisible(boolean focus, String currentCode) {
        this.focus = focus;
        this.currentCode = currentCode;
        notifyDataSetChanged();
    }

    /**
     * Updates all three metrics with one redraw; because every row is rebound, each call redraws
     * the whole list.
     */
    public void setFocusData(int amp,int line,int med){
        this.amp=amp;
        this.line=line;
        this.med=med;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Covers setData having been given null, reporting no rows instead of throwing.
        if(toyArrayList==null){
            return 0;
        }
        return toyArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        //圆角卡片
        private CardView ringImageCardView;
        //佩戴状态的Textview
        private TextView wearStatusTextView;
        //连接点
        private View ringConnectedDotView;
        //设备图片
        private AppCompatImageView ringImageView;
        //电池进度条
        private ProgressBar ringPowerProgressBar;
        //电池线性布局
        private LinearLayout ringPowerLinearLayout;
        //电池百分比
        private TextView ringPowerTextView;
        //蓝牙连接状态的线性布局
        private LinearLayout ringConnectedLinearlayout;
        //环号布局
        private LinearLayout ringCodeLinearLayout;
        //环号
        private TextView ringCodeTextView;
        //设备数据隐藏布局
        private ConstraintLayout ringDataLayout;

        //专注度布局
        private LinearLayout ringAttDataLinearlayout;
        //专注度数字
        private TextView ringAttDataTextView;
        //放松度布局
        private LinearLayout freeDataLinearlayout;
        //放松度数字
        private TextView ringRelaxDataTextView;
        //谐波布局
        private LinearLayout ringAmpDataLinearlayout;
        //谐波度数字
        private TextView ringHarmonyDataTextView;
        //右侧点击图标
        private ImageView ringRightClickImageView;

        private TextView startRingTextView;
        /**
         * Looks up each child view once when a row is inflated, so every later bind reuses these
         * references.
         */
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
     * Receives the bind-time position and the toy code when a row's start or stop button is
     * pressed.
     */
    public interface OnItemClickListener {
        void onClick(int position, String code);
    }

    /**
     * Receives only the bind-time position when a row's right-hand icon is pressed.
     */
    public interface OnItemJumpListener {
        void onClick(int position);
    }

    /**
     * Keeps the caller's list rather than a copy, so later edits to it appear only after another
     * notify call; null is accepted and shows no rows.
     */
    public void setData(ArrayList<Toy> toyArrayList){
        this.toyArrayList=toyArrayList;
        Log.i(TAG, "drun setData: ");
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setJumpClickListener(final OnItemJumpListener onItemJumpListener) {
        this.onItemJumpListener = onItemJumpListener;
    }
}
