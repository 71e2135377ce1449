/*
 * Fills a RecyclerView of device cards from a list of MydeviceToyBean entries, choosing each
 * card's name, picture and layout from substrings of the entry's serial number. setData swaps in a
 * new list and redraws every row. onCreateViewHolder inflates item_home_mydevice, and the inner
 * ViewHolder caches its child views once per row. Taps are not handled here: they are passed by
 * row position to the single OnItemClickListener set through setOnItemClickListener, so the list
 * and the listener are the state every bind reads.
 */
package com.sellelia.focusapp.home.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.home.model.MydeviceToyBean;
import com.sellelia.focusapp.utils.ble.RingOperator;

import java.util.ArrayList;
import java.util.List;

public class HomeMydeviceAdapter extends RecyclerView.Adapter<HomeMydeviceAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";
    /**
     * Backing list read by getItemCount and onBindViewHolder. setData replaces this reference with
     * the caller's list without copying it.
     */
    private List<MydeviceToyBean> lists = new ArrayList<>();
    /**
     * Used both to inflate rows and to reach resources for the toy icons.
     */
    private Context context;

    public HomeMydeviceAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_mydevice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The serial number alone decides which branch below runs; a null value here throws at the
        // first contains call.
        String sn = lists.get(position).getSn();

        Log.i(TAG, "onBindewHolder: "+sn);

        // The checks run in this order and the first match wins. Matching is case-sensitive and
        // can hit anywhere in the string: "AB-SC-07" takes the second branch and icon index 1,
        // while "scan_toy" matches none of the uppercase codes and reaches the last branch. Each
        // toy branch sets all four visibilities and the background, so a recycled holder that last
        // showed the scan card is fully reset.
        if (sn.contains("SW")) {
            holder.name.setText("智脑水舞");
            // decodeResource builds a new Bitmap on every bind. Indexes 0 to 8 of toyImage_iconv2
            // follow the nine branches in order.
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), RingOperator.toyImage_iconv2[0]));
            holder.sn.setText("" + sn);
            // Toy layout: the name and serial block and the picture are shown, and the delete icon
            // and the toy_root block are hidden.
            holder.root_toy.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.toy_root.setVisibility(View.GONE);
            holder.frame_root.setBackgroundResource(R.drawable.toy_bg);
        } else if (sn.contains("SC")) {
            holder.name.setText("智脑赛车");
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), RingOperator.toyImage_iconv2[1]));
            holder.sn.setText("" + sn);
            holder.root_toy.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.toy_root.setVisibility(View.GONE);
            holder.frame_root.setBackgroundResource(R.drawable.toy_bg);
        } else if (sn.contains("SU")) {
            holder.name.setText("智脑 SUV");
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), RingOperator.toyImage_iconv2[2]));
            holder.sn.setText("" + sn);
            holder.root_toy.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.toy_root.setVisibility(View.GONE);
            holder.frame_root.setBackgroundResource(R.drawable.toy_bg);
        } else if (sn.contains("UF")) {
            holder.name.setText("智脑 UFO");
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), RingOperator.toyImage_iconv2[3]));
            holder.sn.setText("" + sn);
            holder.root_toy.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.toy_root.setVisibility(View.GONE);
            holder.frame_root.setBackgroundResource(R.drawable.toy_bg);
        } else if (sn.contains("PP")) {
            holder.name.setText("智脑碰碰车");
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), RingOperator.toyImage_iconv2[4]));
            holder.sn.setText("" + sn);
            holder.root_toy.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.toy_root.setVisibility(View.GONE);
            holder.frame_root.setBackgroundResource(R.drawable.toy_bg);
        } else if (sn.contains("KL")) {
            holder.name.setText("智脑恐龙");
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), RingOperator.toyImage_iconv2[5]));
            holder.sn.setText("" + sn);
            holder.root_toy.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.toy_root.setVisibility(View.GONE);
            holder.frame_root.setBackgroundResource(R.drawable.toy_bg);
        } else if (sn.contains("JM")) {
            holder.name.setText("动力积木");
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), RingOperator.toyImage_iconv2[6]));
            holder.sn.setText("" + sn);
            holder.root_toy.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.toy_root.setVisibility(View.GONE);
            holder.frame_root.setBackgroundResource(R.drawable.toy_bg);
        } else if (sn.contains("QM")) {
            holder.name.setText("启蒙积木");
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), RingOperator.toyImage_iconv2[7]));
            holder.sn.setText("" + sn);
            holder.root_toy.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.toy_root.setVisibility(View.GONE);
            holder.frame_root.setBackgroundResource(R.drawable.toy_bg);
        } else if (sn.contains("ZQ")) {
            holder.name.setText("智脑足球");
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), RingOperator.toyImage_iconv2[8]));
            holder.sn.setText("" + sn);
            holder.root_toy.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.toy_root.setVisibility(View.GONE);
            holder.frame_root.setBackgroundResource(R.drawable.toy_bg);
        }else if(sn.contains("scan_toy")){
            Log.i(TAG, "onBindewHolder: 扫描");
            holder.root_toy.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.toy_root.setVisibility(View.VISIBLE);
            holder.frame_root.setBackgroundResource(R.drawable.toy_scan_bg);
        }

        // The whole card reports toyScanClick for every row type, toy or scan, so the listener
        // must inspect the item at that position to tell them apart. The position passed is the
        // one captured at bind time.
        holder.frame_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.toyScanClick(position);
                }
            }
        });

        // Delete is set GONE in every branch above, so this callback fires only if the view is
        // made visible elsewhere.
        holder.delete.setOnClickListener(new View.OnClickListener() {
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
        // Covers setData having been given null; the list then reports no rows.
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, which rebinds every visible row; no
     * per-item change events are sent.
     */
    public void setData(List<MydeviceToyBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * Looks up child views once per inflated row so binds skip repeated findViewById calls;
     * scan_image and scan_toy are looked up but not written by this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private ImageView delete;
        private TextView name;
        private TextView sn;
        private ImageView scan_image;
        private LinearLayout root_toy;
        private FrameLayout frame_root;
        private TextView scan_toy;
        private LinearLayout toy_root;

        public ViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.image);
            delete = view.findViewById(R.id.delete);
            name = view.findViewById(R.id.name);
            sn = view.findViewById(R.id.sn);
            scan_image = view.findViewById(R.id.scan_image);
            root_toy = view.findViewById(R.id.root_toy);
            frame_root = view.findViewById(R.id.frame_root);
            scan_toy = view.findViewById(R.id.scan_toy);
            toy_root = view.findViewById(R.id.toy_root);
        }
    }

    /**
     * Only one listener is kept: a later setOnItemClickListener replaces the earlier one, and null
     * turns both clicks into no-ops.
     */
    private HomeMydeviceAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(HomeMydeviceAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onClick receives taps on the delete icon and toyScanClick receives taps on the whole card,
     * both with the row position.
     */
    public interface OnItemClickListener {
        void onClick(int i);
        void toyScanClick(int i);
    }
}
