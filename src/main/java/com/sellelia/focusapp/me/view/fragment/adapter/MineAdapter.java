/*
 * Lists OtherBean entries as icon-and-title rows and passes taps on a row to a registered
 * listener, with the row's view and position. setData stores the caller's list without copying and
 * rebinds every row. Each bind hands the row root and a forwarding callback to
 * ToolUtil.throttleClick.
 */
package com.sellelia.focusapp.me.view.fragment.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.me.view.fragment.bean.OtherBean;
import com.sellelia.focusapp.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MineAdapter extends RecyclerView.Adapter<MineAdapter.ViewHolder> {
    private List<OtherBean> lists = new ArrayList<>();
    private static final String TAG = "RecordAdapter";
    private Context context;


    public MineAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.other_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getIcon is used as a drawable resource id; the bitmap is decoded anew on every bind.
        holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), lists.get(position).getIcon()));
        holder.title.setText("" + lists.get(position).getTitle());
        // The callback captures the position at bind time. A later setData rebinds every row, so
        // each holder then gets a callback for its new position.
        ToolUtil.throttleClick(holder.line_root, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The listener is read when the tap happens, so a listener set after binding still
                // receives taps, and taps before any listener is set are dropped.
                if (listener != null)
                    listener.onClick(holder.line_root, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    public void setData(List<OtherBean> lists) {

        this.lists = lists;
        // Logs the new row count under the "RecordAdapter" tag.
        Log.i(TAG, "getDatas: " + this.lists.size());
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView image;
        private LinearLayout line_root;

        public ViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.title);
            image = view.findViewById(R.id.image);
            line_root = view.findViewById(R.id.line_root);
        }
    }

    private MineAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(MineAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
