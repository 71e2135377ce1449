/*
 * Lists training devices, one row per EquipmentDTO, each showing its serial number, a display name
 * and an icon chosen from the serial. onBindViewHolder searches the serial for a two-letter
 * marker. The first match picks both the name and an index into RingOperator.train_toy_icon, and a
 * click on the row reports the row view and position to the optional listener. setData replaces
 * the list only when the new one has items.
 */
package com.sellelia.focusapp.home.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.TrainBeanV3;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TrainToyAdapter extends RecyclerView.Adapter<TrainToyAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";
    private OnItemClickListener listener;
    private Context context;

    private List<TrainBeanV3.DataDTO.EquipmentDTO> lists = new ArrayList<>();

    public TrainToyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_train_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // With an empty list getItemCount returns 0, so binding is not normally reached in that
        // case.
        if(lists.size()<=0){
            return;
        }
        String sn=lists.get(position).getSn();
        // When the serial is null or empty, the serial, name and icon views are not touched, so a
        // reused row keeps what it showed before.
        if(!TextUtils.isEmpty(sn)){

            viewHolder.sn.setText(""+lists.get(position).getSn());
            // Stays 0 when no marker matches; the name view is then left unchanged while the icon
            // at index 0 is shown.
            int trainToyIndex=0;

            // Markers are tested in this fixed order and the first hit wins. A serial such as
            // "SWAI01" holds both "SW" and "AI" and goes to index 0, because "AI" is checked
            // first.
            if(sn.contains("AI")){
                trainToyIndex=0;
                viewHolder.name.setText("星学霸脑机");
            }else if(sn.contains("SW")){
                trainToyIndex=1;
                viewHolder.name.setText("智脑水舞");
            }else if(sn.contains("SC")){
                trainToyIndex=2;
                viewHolder.name.setText("智脑赛车");
            }else if(sn.contains("SU")){
                trainToyIndex=3;
                viewHolder.name.setText("智脑 SUV");
            }else if(sn.contains("UF")){
                trainToyIndex=4;
                viewHolder.name.setText("智脑 UFO");
            }else if(sn.contains("PP")){
                trainToyIndex=5;
                viewHolder.name.setText("智脑碰碰车");
            }else if(sn.contains("KL")){
                trainToyIndex=6;
                viewHolder.name.setText("智脑恐龙");
            }else if(sn.contains("JM")){
                trainToyIndex=7;
                viewHolder.name.setText("动力积木");
            }else if(sn.contains("QM")){
                trainToyIndex=8;
                viewHolder.name.setText("启蒙积木");
            }else if(sn.contains("ZQ")){
                trainToyIndex=9;
                viewHolder.name.setText("智脑足球");
            }

            // The index must lie within train_toy_icon, and the resource is decoded into a new
            // bitmap on every bind.
            viewHolder.image1.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), RingOperator.train_toy_icon[trainToyIndex]));
        }

        // Wired through ToolUtil.throttleClick; the callback reports the row's root view and the
        // position from this bind, and does nothing while no listener is set.
        ToolUtil.throttleClick(viewHolder.root_toy, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener!=null){
                    listener.onClick(viewHolder.root_toy,position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        if(lists==null){
            return 0;
        }
        return lists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image1;
        private TextView name;
        private TextView sn;
        private RelativeLayout root_toy;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            image1 = itemView.findViewById(R.id.image1);
            name = itemView.findViewById(R.id.name);
            sn = itemView.findViewById(R.id.sn);
            root_toy = itemView.findViewById(R.id.root_toy);
        }
    }

    public interface OnItemClickListener {
        void onClick(View view,int position);
    }

    public void setData(List<TrainBeanV3.DataDTO.EquipmentDTO> lists) {
        // An empty list is ignored, so the previous rows stay on screen; a null argument would
        // throw here when size() is called.
        if(lists.size()<=0){
            return;
        }
        this.lists = lists;
        Log.i(TAG, "drun setData: ");
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }

}
