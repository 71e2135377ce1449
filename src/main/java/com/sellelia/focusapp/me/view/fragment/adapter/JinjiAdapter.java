/*
 * Shows JinjiBean rows in a RecyclerView, each with an icon decoded from a resource id, a title
 * and a xishu value, on alternating row backgrounds. setData swaps in the caller's list and
 * triggers a full rebind. onBindViewHolder then reads that list by position.
 */
package com.sellelia.focusapp.me.view.fragment.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.me.view.fragment.bean.JinjiBean;

import java.util.ArrayList;
import java.util.List;

public class JinjiAdapter extends RecyclerView.Adapter<JinjiAdapter.ViewHolder> {
    private List<JinjiBean> lists = new ArrayList<>();
    private static final String TAG = "RecordAdapter";
    private Context context;


    public JinjiAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.jinji_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getIcon is used as a drawable resource id, and the bitmap is decoded again on every
        // bind, including when a recycled holder scrolls back into view.
        holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), lists.get(position).getIcon()));
        // Concatenating with "" forces the String overload of setText whatever the getter returns,
        // and shows a null value as "null".
        holder.title.setText("" + lists.get(position).getTitle());
        holder.xishu.setText(""+lists.get(position).getXishu());
        // alternate row shading
        if (position % 2 == 0) {
            holder.line_root.setBackgroundColor(Color.parseColor("#F3F3F3"));
        } else {
            holder.line_root.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    public void setData(List<JinjiBean> lists) {
        // Empties the previously held list only when it is a different, non-empty object. Because
        // that list came from an earlier setData call without copying, the caller's earlier list
        // is emptied too, while passing the same list again keeps its items.
        if (this.lists != null && this.lists != lists && this.lists.size() > 0) {
            this.lists.clear();
        }
        this.lists = lists;
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title, xishu;
        private ImageView image;
        private RelativeLayout line_root;

        public ViewHolder(@NonNull View view) {
            super(view);
            line_root = view.findViewById(R.id.line_root);
            title = view.findViewById(R.id.title);
            image = view.findViewById(R.id.image);
            xishu = view.findViewById(R.id.xishu);
        }
    }

    private JinjiAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(JinjiAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
