/*
 * Feeds a RecyclerView with BabyBean.DataDTO entries, showing each one's name, age and a portrait
 * chosen by sex, and highlighting at most one card. Data arrives through setData and the highlight
 * through setSelect, and both rebind every row. Taps on a card and on its edit icon go by position
 * to two separate listeners, either of which may be left unset.
 */
package com.sellelia.focusapp.home.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.home.model.BabyBean;

import java.util.ArrayList;
import java.util.List;

public class BabyAdapter extends RecyclerView.Adapter<BabyAdapter.ViewHolder> {
    private final static String TAG = "RecordAdapter";
    /**
     * After setData this is the caller's own list, not a copy; it may become null, which
     * getItemCount treats as empty.
     */
    private List<BabyBean.DataDTO> lists = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;


    private OnEditClickListener onEditClickListener;

    public BabyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_baby, parent, false);
        return new ViewHolder(view);
    }
    /**
     * Index of the highlighted card; -1 matches no row, so nothing is highlighted until setSelect
     * is called, and setData leaves the value unchanged.
     */
    int currentSelectPosition=-1;
    public void setSelect(int position){
        currentSelectPosition = position;
        // Rebinding every row is what moves the select_baby background off the old card and onto
        // the new one.
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.i(TAG, "qieHuanBaby onBindViewHolder: "+ lists.get(position).getId());
        // The age is followed directly by the R.string.sui text with no space, e.g. age 3 shows
        // "3" then that text.
        holder.item_age.setText(lists.get(position).getChildAge()+context.getResources().getString(R.string.sui));
        holder.item_name.setText(lists.get(position).getName()+"");
        // Only sex 1 gets the boy portrait; 0, 2 or any other value falls to the girl portrait.
        if (lists.get(position).getSex()==1){
            holder.image_sex.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.baby_portrait_boy));
        }else {
            holder.image_sex.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.baby_portrait_girl));
        }
        // Both branches set a background, so a recycled holder never keeps the previous row's
        // highlight.
        if (currentSelectPosition==position)
            holder.rela.setBackgroundResource(R.drawable.select_baby);
        else
            holder.rela.setBackgroundResource(R.drawable.bg_dialog);

        holder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the value captured at bind time; every setData or setSelect
                    // rebinds all rows, which keeps it current across those changes.
                    listener.onClick(position);
                }
            }
        });
        holder.image_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditClickListener != null) {
                    onEditClickListener.onEditClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public void setData(List<BabyBean.DataDTO> newData) {
        this.lists = newData;
        Log.i(TAG, "drun setData: ");
        notifyDataSetChanged();



    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CardView rela;
        private ImageView image_sex;
        private ImageView image_edit;
        private TextView item_age;
        private TextView item_name;
        private RelativeLayout relative;
        public ViewHolder(View itemView) {
            super(itemView);
            image_sex = itemView.findViewById(R.id.image_sex);
            image_edit = itemView.findViewById(R.id.image_edit);
            item_name = itemView.findViewById(R.id.item_name);
            item_age = itemView.findViewById(R.id.item_age);
            rela = itemView.findViewById(R.id.rela);
            relative = itemView.findViewById(R.id.relative);

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        this.onEditClickListener = listener;
    }
    public interface OnEditClickListener {
        void onEditClick(int position);
    }
}
