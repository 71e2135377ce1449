/*
 * Shows a row of title strings as item_moremed_title entries and highlights one selected position
 * with an underline and dark text. The strings come from setData and the selection from
 * setCurrentSelectPosition, and each of these rebinds every row. A click on a title only passes
 * the view and position to the listener. The caller must call setCurrentSelectPosition itself for
 * the highlight to move.
 */
package com.sellelia.focusapp.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

public class MoreMedTitleAdapter extends RecyclerView.Adapter<MoreMedTitleAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";
    private Context context;
    //当前选中的位置
    private int currentSelectPosition = 0;

    private OnItemClickListener listener;

    /**
     * Starts as an empty array, so the adapter shows no rows until setData is called.
     */
    private String[] lists = new String[]{};

    public MoreMedTitleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_moremed_title, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * 设置当前选中的位置并刷新列表
     * @param position 列表的位置
     */
    public void setCurrentSelectPosition(int position){
        // All rows are rebound, so the old and new selections update together. A position outside
        // the list leaves no row highlighted, since no row index matches it.
        currentSelectPosition = position;
        notifyDataSetChanged();
    }


    /**
     *  更新UI
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.subject_text.setText(""+lists[position]);

        // For example, after setCurrentSelectPosition(2), row 2 gets a visible line and #151515
        // text, and every other row gets an INVISIBLE line and #B2B2B2 text. INVISIBLE keeps the
        // line's space, so the row layout stays the same as the selection moves.
        if (currentSelectPosition == position){
            Log.i(TAG, "onBindViedwHolder: 22222");
            holder.subject_line.setVisibility(View.VISIBLE);
            holder.subject_text.setTextColor(Color.parseColor("#151515"));
        }else {
            Log.i(TAG, "onBindViedwHolder: 333333");
            holder.subject_line.setVisibility(View.INVISIBLE);
            holder.subject_text.setTextColor(Color.parseColor("#B2B2B2"));
        }

        holder.subject_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (lists==null){
            return 0;
        }
        // A null array from setData gives zero rows instead of a NullPointerException.
        return lists.length;
    }

    public void setData(String[] stringes) {
        this.lists=stringes;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        // 子class的参数
        private LinearLayout item_root;
        private RadioButton subject_text;
        private View subject_line;
        // 声明了一个ViewHolder
        public ViewHolder(View view) {
            super(view);
            item_root=(LinearLayout) view.findViewById(R.id.item_root);
            subject_text=(RadioButton) view.findViewById(R.id.subject_text);
            subject_line=(View) view.findViewById(R.id.subject_line);
        }
    }
    // 声明了点击事件的监听器
    public interface OnItemClickListener {
        // 点击方法
        void onClick(View v, int position);
    }

    // 声明了点击事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
