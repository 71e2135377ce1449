/*
 * Shows a row of text options and highlights at most the one at currentPosition, with white text
 * on shape_opin_blue, while every other option uses opin_text on shape_opin_hui. A tap only
 * reports its position to the listener. The highlight moves only when the caller then calls
 * setCurrentPosition, which rebinds every item. setData copies the given list, so later changes to
 * the caller's list stay out of the adapter until setData is called again.
 */
package com.sellelia.focusapp.me.view.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

import java.util.ArrayList;
import java.util.List;

public class OpinIconAdapter extends RecyclerView.Adapter<OpinIconAdapter.ViewHolder> {
    private List<String> opinions = new ArrayList<>();
    private static final String TAG = "TrainItemTitleAdapter";
    /**
     * -1 matches no position, so nothing is highlighted until setCurrentPosition runs. The field
     * is public, but writing it directly skips the rebind.
     */
    public int currentPosition = -1;
    private Context context;

    public OpinIconAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_opin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(opinions.get(position));
        // Both branches set text colour and background because holders are recycled. With
        // currentPosition 2, item 2 is drawn white on shape_opin_blue, and items 0, 1 and 3 use
        // opin_text on shape_opin_hui.
        if (currentPosition == position) {
            holder.title.setTextColor(context.getResources().getColor(R.color.white));
            holder.opin_bg.setBackgroundResource(R.drawable.shape_opin_blue);
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.opin_text));
            holder.opin_bg.setBackgroundResource(R.drawable.shape_opin_hui);
        }
        // A new listener is set on every bind, replacing the one left on this recycled view, and
        // it reports the position captured at bind time.
        holder.opin_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (opinions == null) {
            return 0;
        }
        return opinions.size();
    }

    public void setData(List<String> opinions) {
        // Clears the adapter's own copy held before the swap; the caller's list is never touched.
        if (this.opinions.size() > 0)
            this.opinions.clear();
        // A null argument is stored as null, which getItemCount reports as zero rows.
        this.opinions = opinions == null ? null : new ArrayList<>(opinions);
        this.notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged rebinds every item, so the old highlight is cleared and the new one
     * drawn in the same pass.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        this.notifyDataSetChanged();
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private RelativeLayout opin_bg;

        public ViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.title);
            opin_bg = view.findViewById(R.id.opin_bg);
        }
    }
}
