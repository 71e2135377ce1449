/*
 * Binds a list of OtherBean.DataDTO entries into item_more rows. Each row shows the entry's name,
 * loads its list image with Glide, and shows or hides a badge based on the entry's free_identity
 * list. setData swaps in the list and redraws all rows. Taps on a row's root layout go to the
 * registered listener with the row's position.
 */
package com.sellelia.focusapp.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellelia.focusapp.home.model.OtherBean;
import com.sellelia.focusapp.R;

import java.util.ArrayList;
import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";
    private Context context;

    private OnItemClickListener listener;

    private List<OtherBean.DataDTO> lists = new ArrayList<>();

    public MoreAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_more, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Prefixing an empty string turns a null name into the text "null" rather than passing
        // null to setText.
        holder.title.setText(""+lists.get(position).getName());
        Glide.with(context).load(lists.get(position).getList_img()).crossFade().into(holder.image);

        String identity="";
        String ident="";
        // The first two free_identity entries are read into identity and ident. A null or empty
        // list leaves both empty, and a single-entry list leaves ident empty.
        if (lists.get(position).getFree_identity()!=null&&lists.get(position).getFree_identity().size()>0){
            if (lists.get(position).getFree_identity().size()>1){
                identity=lists.get(position).getFree_identity().get(0);
                ident=lists.get(position).getFree_identity().get(1);
            }else {
                identity=lists.get(position).getFree_identity().get(0);
                ident="";
            }
        }else {
            identity="";
            ident="";
        }
        // The badge shows only when the first entry equals "11" and the second is absent or empty.
        // For example, ["11"] shows it, ["11","5"] hides it, and an empty list hides it. Setting
        // GONE in the other branch clears a badge left over from a recycled row.
        if (!TextUtils.isEmpty(identity)&&identity.equals("11")&&TextUtils.isEmpty(ident)){
            holder.vip_icon.setVisibility(View.VISIBLE);
        }else {
            holder.vip_icon.setVisibility(View.GONE);
        }


        holder.rela_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (lists==null){
            return 0;
        }
        return lists.size();
    }

    public void setData(List<OtherBean.DataDTO> list) {
        // A null list is accepted, and getItemCount then reports zero rows.
        this.lists=list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private FrameLayout rela_root;
        private ImageView vip_icon;
        // 声明了一个ViewHolder
        public ViewHolder(View view) {
            super(view);
            image =(ImageView) view.findViewById(R.id.image);
            title=(TextView) view.findViewById(R.id.title);
            rela_root=(FrameLayout) view.findViewById(R.id.rela_root);
            vip_icon=(ImageView) view.findViewById(R.id.vip_icon);
        }
    }
    // 声明了点击事件的监听器
    public interface OnItemClickListener {
        // 点击方法
        void onClick(int position);
    }

    // 声明了点击事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
