/*
 * RecyclerView adapter for a report history list, with two modes chosen by isHavePerson. With a
 * person, rows use item_report_history and show the phone number and a status label. Without one,
 * rows use item_report_history_user, hide the person area and show an arrow. The row icon depends
 * on the entry's type code. A click reaches the listener only for entries whose is_see equals 1.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.CepinReportBean;
import com.sellelia.focusapp.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CepinReportAdapter extends RecyclerView.Adapter<CepinReportAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";

    private Context context;
    private OnItemClickListener listener;
    private List<CepinReportBean.DataDTO> lists = new ArrayList<>();
    /**
     * Chooses the layout in onCreateViewHolder and the visibility of views in onBindViewHolder;
     * setData can change it.
     */
    private boolean isHavePerson = false;

    public CepinReportAdapter(Context context, boolean isHavePerson) {
        this.context = context;
        this.isHavePerson = isHavePerson;
    }

    @Override
    public CepinReportAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;
        if (isHavePerson) {
            view = LayoutInflater.from(context).inflate(R.layout.item_report_history, parent, false);
            Log.i(TAG, "onCreateViewHolder: item_report_history");
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_report_history_user, parent, false);
            Log.i(TAG, "onCreateViewHolder: item_report_history_user");

        }
        return new CepinReportAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CepinReportAdapter.ViewHolder viewHolder, int position) {
        final int item = position;

        // Types 2 and 3 share the same drawable. Any other type sets no image, so a recycled row
        // keeps the icon it showed before.
        if (lists.get(position).getType() == 0) {
            viewHolder.imag1.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.mini_molong));
        } else if (lists.get(position).getType() == 1) {
            viewHolder.imag1.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.zzlsc));
        } else if (lists.get(position).getType() == 2) {
            viewHolder.imag1.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.zzlsc_train));
        } else if (lists.get(position).getType() == 3) {
            viewHolder.imag1.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.zzlsc_train));
        }else if (lists.get(position).getType() == 4) {
            viewHolder.imag1.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ami_icon));
        }
        Log.i(TAG, "onCreateViewHolder: " + lists.get(position).getType() + "__" + lists.get(position).getPhone());
        viewHolder.title.setText("" + lists.get(position).getType_name());
        viewHolder.time.setText("" + lists.get(position).getCreate_time());

        // In person mode the phone row, rela_root and status label are always visible, whatever
        // is_see is.
        if (isHavePerson) {
            viewHolder.person_root.setVisibility(View.VISIBLE);
            viewHolder.person.setText("" + lists.get(position).getPhone());
            viewHolder.image_to.setVisibility(View.GONE);
            Log.i(TAG, "onCreateViewHolder: isHavePerson true");
            viewHolder.rela_root.setVisibility(View.VISIBLE);
            viewHolder.text_status.setVisibility(View.VISIBLE);
        } else {
            // In user mode rela_root is shown only once is_see is non-zero; for example, is_see 0
            // hides it and 1 shows it.
            if (lists.get(position).getIs_see() == 0) {
                viewHolder.rela_root.setVisibility(View.GONE);
            } else {
                viewHolder.rela_root.setVisibility(View.VISIBLE);
            }

            viewHolder.person_root.setVisibility(View.GONE);
            viewHolder.image_to.setVisibility(View.VISIBLE);
            viewHolder.text_status.setVisibility(View.GONE);
            Log.i(TAG, "onCreateViewHolder: isHavePerson false");
        }


        // The label is set in both modes, even when it is hidden. is_see 0 gives the in-progress
        // text in #FF4315, and any other value gives the view-report text in #49C904.
        if (lists.get(position).getIs_see() == 0) {
            viewHolder.text_status.setText("报告分析中");
            viewHolder.text_status.setTextColor(Color.parseColor("#FF4315"));
        } else {
            viewHolder.text_status.setText("查看报告");
            viewHolder.text_status.setTextColor(Color.parseColor("#49C904"));
        }


        // Reads is_see from the list at click time, using the position captured at bind time.
        ToolUtil.throttleClick(viewHolder.view_root, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Only exactly 1 forwards the click. A value such as 2 shows the view-report
                // label, but its click is ignored.
                if (lists.get(item).getIs_see() ==1)
                if (listener != null)
                    listener.onClick(viewHolder.view_root, item);
            }

        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (lists == null) return 0;
        return lists.size();
    }


    /**
     * Replaces both the data and the mode, then redraws every row.
     */
    public void setData(List<CepinReportBean.DataDTO> lists, boolean isHavePerson) {
        this.lists = lists;
        Log.i("getReportHistory", "setData: " + this.lists.size());
        this.isHavePerson = isHavePerson;
        notifyDataSetChanged();

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imag1;
        private TextView title;
        private TextView time;
        private TextView person;
        private TextView text_status;
        private RelativeLayout view_root;
        private LinearLayout person_root;
        private ImageView image_to;
        private RelativeLayout rela_root;

        public ViewHolder(View view) {
            super(view);
            imag1 = view.findViewById(R.id.imag1);
            title = view.findViewById(R.id.title);
            time = view.findViewById(R.id.time);
            person = view.findViewById(R.id.person);
            text_status = view.findViewById(R.id.text_status);
            view_root = view.findViewById(R.id.view_root);
            person_root = view.findViewById(R.id.person_root);
            image_to = view.findViewById(R.id.image_to);
            rela_root = view.findViewById(R.id.rela_root);


        }
    }

    /**
     * Receives the clicked root view and the position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);

    };

}
