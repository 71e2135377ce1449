/*
 * RecyclerView adapter that shows a list of goods. Each row shows an image loaded with Glide, a
 * name, a price and a struck-through original price. setData swaps in a new list and redraws every
 * row. A click on a row's to_infomation area goes through ToolUtil.throttleClick and reaches the
 * registered listener with the row's position.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.CepinContent;
import com.sellelia.focusapp.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CepinAdapterActivity extends RecyclerView.Adapter<CepinAdapterActivity.ViewHolder> {
    private static final String TAG = "RecordAdapter";

    private Context context;
    private OnItemClickListener listener;
    /**
     * Starts empty so getItemCount returns 0 before setData; setData may still set null, which
     * getItemCount handles.
     */
    private List<CepinContent.DataDTO.EvalGoodsDTO> lists = new ArrayList<>();

    public CepinAdapterActivity(Context context) {
        this.context = context;
    }

    @Override
    public CepinAdapterActivity.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cepin_activity, parent, false);
        return new CepinAdapterActivity.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CepinAdapterActivity.ViewHolder viewHolder, int position) {
        // Copied into a final local so the click callback can use it; it holds the position at
        // bind time, not at click time.
        final int item = position;
        // ORing in STRIKE_THRU_TEXT_FLAG keeps the existing paint flags, and running it again on a
        // recycled view changes nothing.
        viewHolder.yuan.setPaintFlags(viewHolder.yuan.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // Concatenating with "" turns the value into a String; a null becomes the text "null".
        viewHolder.yuan.setText(""+lists.get(position).getOriginal_price());
        viewHolder.price.setText(""+lists.get(position).getPrice());
        viewHolder.text.setText(lists.get(position).getName());
        Glide.with(context).load(lists.get(position).getImg_url()).crossFade().into(viewHolder.imag1);
        ToolUtil.throttleClick(viewHolder.to_infomation, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // With no listener set, clicks are ignored.
                if (listener != null)
                    listener.onClick(viewHolder.to_infomation, item);
            }

        });

    }

    @Override
    public int getItemCount() {
        if (lists == null) return 0;
        return lists.size();
    }

    /**
     * Keeps the caller's list reference rather than copying it and refreshes every row.
     */
    public void setData(List<CepinContent.DataDTO.EvalGoodsDTO> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding does not search
     * for them again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imag1;
        private TextView text;
        private TextView price;
        private RelativeLayout to_infomation;
        private TextView yuan;

        public ViewHolder(View view) {
            super(view);
            imag1 = view.findViewById(R.id.imag1);
            text = view.findViewById(R.id.text);
            price = view.findViewById(R.id.price);
            to_infomation = view.findViewById(R.id.to_infomation);
            yuan = view.findViewById(R.id.yuan);




        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);

    };

}
