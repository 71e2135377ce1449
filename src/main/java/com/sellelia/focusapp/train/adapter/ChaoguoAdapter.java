/*
 * Shows a row of icons that fill in according to a progress value. setData supplies a list, whose
 * size fixes how many icons appear, and a progress number; notifyDataSetChanged then rebinds every
 * row. onBindViewHolder picks each row's image from its position and progress alone. Even
 * positions use the _nan drawables and odd positions the _nv drawables. For positions 0 to 19, a
 * row shows the select variant once progress reaches 5 * (position + 1). The list's strings are
 * never read, only its size.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

import java.util.ArrayList;
import java.util.List;

//超过了百分之多少人 UI
public class ChaoguoAdapter extends RecyclerView.Adapter<ChaoguoAdapter.ViewHolder> {
    private OnItemClickListener listener;
    /**
     * Only the size of this list is used, as the item count. It starts empty, so the adapter shows
     * no rows until setData is called.
     */
    private List<String> opinions=new ArrayList<>();
    /**
     * Compared against multiples of 5 in onBindViewHolder. Values below 5 leave every icon
     * unselected, and 100 or more selects all of them.
     */
    private int progress;
    /**
     * Used both to inflate rows and to reach resources for every bitmap decode.
     */
    private Context context;
    private static final  String TAG="ChaoguoAdapter";
    /**
     * Only stores the context; the list stays empty and progress stays 0 until setData.
     */
    public ChaoguoAdapter(Context context) {
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        public ViewHolder(View view) {
            super(view);
            // Keeps the single ImageView of item_pinjia_chaoguo so binding can swap its bitmap
            // without searching the view tree again.
            image = (ImageView) view.findViewById(R.id.image);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, while RecyclerView itself attaches the view.
        View view= LayoutInflater.from(context).inflate(R.layout.item_pinjia_chaoguo,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Even positions use thresholds 5, 15, 25 and so on, and odd positions use 10, 20, 30 and
        // so on. Combined, position p is selected at progress >= 5 * (p + 1), so icons fill one by
        // one in 5-point steps, alternating between the two image sets.
        if (position%2==0){
            Log.i(TAG, "onBindViewder男: "+progress);
            // Each 10-point band below adds the next even position to the selected set. For
            // example, progress 42 falls in the 35–45 band, so positions 0, 2, 4 and 6 get the
            // select image and 8 and above stay unselected.
            if (progress<5){
                // Every bind decodes a new Bitmap from resources. Each branch sets an image,
                // including the else cases, because a recycled holder still carries the image from
                // its previous position.
                holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nan));
            }else if (progress>=5&&progress<15){
                if (position==0){
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nan));
                }else{
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nan));
                }
            }else  if (progress>=15&&progress<25){
                if (position==0 || position==2){
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nan));
                }else{
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nan));
                }
            }else if (progress>=25&&progress<35){
                if (position==0 || position==2||position==4){
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nan));
                }else{
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nan));
                }
            }else  if (progress>=35&&progress<45){
                if (position==0 || position==2||position==4 || position==6){
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nan));
                }else{
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nan));
                }
            }else  if (progress>=45&&progress<55){
                if (position==0 || position==2||position==4 || position==6||position==8){
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nan));
                }else{
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nan));
                }
            }else if (progress>=55&&progress<65){
                if (position==0 || position==2||position==4 || position==6||position==8||position==10){
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nan));
                }else{
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nan));
                }
            }else if (progress>=65&&progress<75){
                if (position==0 || position==2||position==4 || position==6||position==8||position==10||position==12){
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nan));
                }else{
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nan));
                }
            }else if (progress>=75&&progress<85){
                    if (position==0 || position==2||position==4 || position==6||position==8||position==10||position==12||position==14){
                        holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nan));
                }else{
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nan));
                }
            }else if (progress>=85&&progress<95){
                if (position==0 || position==2||position==4 || position==6||position==8||position==10||position==12||position==14||position==16){
                        Log.i(TAG, "onBinlder: 设置选择男");
                        holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nan));
                    }else{
                        Log.i(TAG, "onBinlder: 设置选择灰男");
                        holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nan));
                    }
                }else if (progress>=95){
                holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nan));
            }
        }else {
            Log.i(TAG, "onBindViewder女: "+progress);
            // Odd thresholds sit 5 above the even ones. With progress 42, the 40–50 band selects
            // positions 1, 3, 5 and 7, so together with the even branch, positions 0 to 7 show as
            // selected.
            if (progress<10){
                holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nv));
            }else if (progress>=10&&progress<20){
                if (position==1){
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nv));
                }else {
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nv));
                }
            }else  if (progress>=20&&progress<30){
                if (position==1||position==3){
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nv));
                }else {
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nv));
                }
            }else  if (progress>=30&&progress<40){
                if (position==1||position==3||position==5){
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nv));
                }else {
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nv));
                }
            }else  if (progress>=40&&progress<50){
                if (position==1||position==3||position==5||position==7){
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nv));
                }else {
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nv));
                }
            }else   if (progress>=50&&progress<60){
                if (position==1||position==3||position==5||position==7||position==9){
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nv));
                }else {
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nv));
                }
            }else if (progress>=60&&progress<70){
                if (position==1||position==3||position==5||position==7||position==9||position==11){
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nv));
                }else {
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nv));
                }
            }else if (progress>=70&&progress<80){
                if (position==1||position==3||position==5||position==7||position==9||position==11||position==13){
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nv));
                }else {
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nv));
                }
            }else if (progress>=80&&progress<90){
                if (position==1||position==3||position==5||position==7||position==9||position==11||position==13||position==15){
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nv));
                }else{
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nv));
                }
            }else if (progress>=90&&progress<100){
                if (position==1||position==3||position==5||position==7||position==9||position==11||position==13||position==15||position==17){
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nv));
                }else{
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_unselect_nv));
                }
            }else{
                // Reached only at progress 100 or more, where every odd position is selected.
                holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pingjia_select_nv));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return opinions == null ? 0 : opinions.size();
    }

    /**
     * The new list replaces the old one by reference. Clearing first empties the previous list
     * object, so a caller still holding that list sees it emptied. Passing the same list again as
     * the current one keeps its items.
     */
    public void setData(List<String> opinions,int progress) {
        if(this.opinions!=opinions&&this.opinions.size()>0){
            this.opinions.clear();
        }
        this.opinions = opinions;
        this.progress = progress;
        // A full refresh is used because a change in progress can alter the image of every row,
        // not only rows that were added or removed.
        notifyDataSetChanged();
    }

    //点击事件
    public  interface OnItemClickListener{
        /**
         * Receives an item position; setOnItemClickListener stores the implementation in listener.
         */
        void onClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

}
