/*
 * Shows a numbered list of course sections. Each row gets a 1-based index, the plan and section
 * names, and a lock icon chosen by getUnlock. It also gets a status badge and card style chosen by
 * getIs_finish, a block chosen by getSet_status, and a nested horizontal SportCalendarAdapter fed
 * with the section's getSign_arr. setData swaps in the caller's list and redraws every row. A
 * single listener set through setOnItemClickListener receives card taps through onClick and
 * set-button taps through onClickButton. onClickButton fires only for a section whose set status
 * is 0 and whose finish state is 2; for set status 0 and any other finish state, a modal dialog
 * opens instead.
 */
package com.sellelia.focusapp.train.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.TrainMindFulBean;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TrainMuluAdapter extends RecyclerView.Adapter<TrainMuluAdapter.ViewHolder> {

    private static final String TAG = "RecordAdapter";
    /**
     * Starts empty so getItemCount is 0 before setData; setData later stores the caller's list
     * object itself, so both sides share one list.
     */
    private List<TrainMindFulBean.DataDTO.SectionDTO> lists = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    private int isOpen = 0;

    private int isReceive = 0;


    public TrainMuluAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_train_mulu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        // Concatenating with "" picks setText(CharSequence); a bare int would be taken as a string
        // resource id and fail to resolve. Position 0 shows "1".
        viewHolder.text_index.setText("" + (position + 1));
        viewHolder.text_title1.setText("" + lists.get(position).getPlan_name());
        // With an empty or null name the view keeps the text it already holds, which for a reused
        // holder is what an earlier bind set.
        if (!TextUtils.isEmpty(lists.get(position).getName())) {
            viewHolder.text_title.setText("" + lists.get(position).getName());
        }

        // Only the value 1 gets the open icon; 0 or any other value gets the lock icon. Each bind
        // decodes a fresh bitmap from resources.
        if (lists.get(position).getUnlock() == 1) {
            viewHolder.lock_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_zk));
        } else {
            viewHolder.lock_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.coure_lock));
        }
        //设置卡片状态
        final int isFinish = lists.get(position).getIs_finish();
        // The three branches share one shape: a badge with 2dp corners and a 0.5dp stroke in its
        // fill colour, plus a card background with 4dp corners. State 2 also greys the title and
        // halves the card's alpha; states 0 and 1 reset alpha to 1. Any other value changes none
        // of these views.
        if (isFinish == 0) {
            viewHolder.text_title.setTextColor(Color.parseColor("#151515"));
            viewHolder.ok_status.setText("待学习");
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(ToolUtil.dp2px(context, 2));
            gd.setStroke(ToolUtil.dp2px(context, 0.5f), Color.parseColor("#49C904"));
            gd.setColor(Color.parseColor("#49C904"));
            viewHolder.ok_status.setBackground(gd);
            viewHolder.train_root.setAlpha(1);

            GradientDrawable gd1 = new GradientDrawable();
            gd1.setCornerRadius(ToolUtil.dp2px(context, 4));
            gd1.setColor(Color.parseColor("#F6F7FB"));
            viewHolder.train_root.setBackground(gd1);
        } else if (isFinish == 1) {
            viewHolder.text_title.setTextColor(Color.parseColor("#151515"));
            viewHolder.ok_status.setText("学习中");
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(ToolUtil.dp2px(context, 2));
            gd.setStroke(ToolUtil.dp2px(context, 0.5f), Color.parseColor("#4083FD"));
            gd.setColor(Color.parseColor("#4083FD"));
            viewHolder.ok_status.setBackground(gd);
            viewHolder.train_root.setAlpha(1);

            GradientDrawable gd1 = new GradientDrawable();
            gd1.setCornerRadius(ToolUtil.dp2px(context, 4));
            gd1.setColor(Color.parseColor("#F6F7FB"));
            viewHolder.train_root.setBackground(gd1);
        } else if (isFinish == 2) {
            Log.i(TAG, "onBindViewHolderd: " + lists.get(position).getName());
            viewHolder.text_title.setTextColor(Color.parseColor("#C2C2C2"));
            viewHolder.ok_status.setText("已完成");
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(ToolUtil.dp2px(context, 2));
            gd.setStroke(ToolUtil.dp2px(context, 0.5f), Color.parseColor("#C2C2C2"));
            gd.setColor(Color.parseColor("#C2C2C2"));
            viewHolder.ok_status.setBackground(gd);
            viewHolder.train_root.setAlpha((float) 0.5);

            GradientDrawable gd1 = new GradientDrawable();
            gd1.setCornerRadius(ToolUtil.dp2px(context, 4));
            gd1.setColor(Color.parseColor("#F6F7FB"));
            viewHolder.train_root.setBackground(gd1);
        }
        // Every bind hands this row's sign array to the holder's own nested adapter, so reused
        // holders show the new row's data.
        viewHolder.sportCalendarAdapter.setData(lists.get(position).getSign_arr());

        // Value 2 hides the whole block, and values 0, 1 and 3 show it and set its label. Only 3
        // also shows the horizontal calendar list. Values outside 0 to 3 leave the block as the
        // holder last had it.
        switch (lists.get(position).getSet_status()) {
            case 0://去设置
                // The two branches differ only in imag1: it is visible when the section is
                // finished (state 2), the same condition under which the set button forwards to
                // the listener.
                if (isFinish != 2) {
                    Log.i(TAG, "onBindViewHolderd: 去设置");
                    viewHolder.set_text.setText("去设置");
                    viewHolder.imag1.setVisibility(View.GONE);
                    viewHolder.sport_relative.setVisibility(View.VISIBLE);
                    viewHolder.sport_relative_title.setVisibility(View.VISIBLE);
                    viewHolder.sport_view.setVisibility(View.GONE);
                } else {
                    Log.i(TAG, "onBindViewHolderd: 去设置");
                    viewHolder.set_text.setText("去设置");
                    viewHolder.imag1.setVisibility(View.VISIBLE);
                    viewHolder.sport_relative.setVisibility(View.VISIBLE);
                    viewHolder.sport_relative_title.setVisibility(View.VISIBLE);
                    viewHolder.sport_view.setVisibility(View.GONE);
                }
                break;
            case 1://已设置
                viewHolder.set_text.setText("已设置");
                viewHolder.imag1.setVisibility(View.GONE);
                viewHolder.sport_relative.setVisibility(View.VISIBLE);
                viewHolder.sport_relative_title.setVisibility(View.VISIBLE);
                viewHolder.sport_view.setVisibility(View.GONE);
                break;
            case 2://隐藏
                viewHolder.sport_relative.setVisibility(View.GONE);
                break;
            case 3://已结束
                viewHolder.set_text.setText("已结束");
                viewHolder.imag1.setVisibility(View.GONE);
                viewHolder.sport_relative.setVisibility(View.VISIBLE);
                viewHolder.sport_relative_title.setVisibility(View.VISIBLE);
                viewHolder.sport_view.setVisibility(View.VISIBLE);
                break;
        }


        viewHolder.text_day.setText("" + lists.get(position).getSet_days());

        //去设置
        ToolUtil.throttleClick(viewHolder.to_set, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    // Set status is read from the list at tap time, while isFinish is the value
                    // captured when this row was bound.
                    if (lists.get(position).getSet_status() == 0) {
                        if (isFinish == 2) {
                            Log.i(TAG, "calld: 可以去设置");
                            // Passes the section's set array, set days, the bound position, id and
                            // title, so the receiver needs no lookup of its own.
                            listener.onClickButton(lists.get(position).getSet_arr(), lists.get(position).getSet_days(), position, lists.get(position).getId(), lists.get(position).getTitle());
                        } else {
                            Log.i(TAG, "calld: 未完成不能设置");
                            // The cast requires this adapter to be built with an Activity context;
                            // any other Context throws ClassCastException on this tap.
                            Dialog dialog = MyDialog.nonCancelDialog((Activity) context, R.layout.dialog_lock);
                            ((TextView) dialog.findViewById(R.id.title)).setText("您还未完成之前的课节内容");
                            ((TextView) dialog.findViewById(R.id.connectingTextView)).setText("请您先完成之前课节内容,才能设置此计划哦!");
                            // The dialog's OK button only dismisses it, and nothing is passed to
                            // the listener.
                            dialog.findViewById(R.id.ok_text).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        // For a set status other than 0 a tap on the set button only logs.
                        Log.i(TAG, "calld: 去设置");
                    }
                }
            }
        });


        // A card tap sends the card view and the position captured at bind time. Setting a new
        // handler on each bind keeps reused holders tied to their current row.
        ToolUtil.throttleClick(viewHolder.train_root, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onClick(viewHolder.train_root, position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return lists == null ? 0 : lists.size();
    }

    /**
     * Inner (non-static) so it can use the adapter's context. Each holder builds one
     * SportCalendarAdapter and one horizontal layout manager in its constructor and reuses them
     * for every row it shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text_title1;
        private TextView text_title;
        private TextView text_index;
        private TextView set_text;
        private TextView text_day;
        private ImageView lock_image;
        private ImageView imag1;

        private RecyclerView sport_view;
        private RelativeLayout to_set;
        private RelativeLayout train_root;
        private RelativeLayout sport_relative;
        private RelativeLayout sport_relative_title;
        private TextView ok_status;

        public SportCalendarAdapter sportCalendarAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            set_text = itemView.findViewById(R.id.set_text);
            text_title1 = itemView.findViewById(R.id.text_title1);
            imag1 = itemView.findViewById(R.id.imag1);
            lock_image = itemView.findViewById(R.id.lock_image);
            to_set = itemView.findViewById(R.id.to_set);
            text_day = itemView.findViewById(R.id.text_day);
            text_index = itemView.findViewById(R.id.text_index);
            ok_status = itemView.findViewById(R.id.ok_status);
            text_title = itemView.findViewById(R.id.text_title);
            sport_view = itemView.findViewById(R.id.sport_view);
            train_root = itemView.findViewById(R.id.train_root);
            sport_relative = itemView.findViewById(R.id.sport_relative);
            sport_relative_title = itemView.findViewById(R.id.sport_relative_title);
            sport_view.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // The nested adapter is kept in a public field so onBindViewHolder can push each row's
            // sign array into it.
            sport_view.setAdapter(sportCalendarAdapter = new SportCalendarAdapter(context));
        }
    }

    /**
     * An empty list is ignored and the current rows stay on screen; a null list throws at size().
     * A non-empty list is stored without copying.
     */
    public void setData(List<TrainMindFulBean.DataDTO.SectionDTO> mList) {
        if (mList.size() <= 0) {
            return;
        }
        lists = mList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);

        /**
         * The arguments are the section's set array, set days, row position, id and title, taken
         * from the tapped row.
         */
        void onClickButton(List<String> arr, int days, int position, int id, String title);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
