/*
 * Binds ZhengnianBean records into cards that show an average as a circular progress view and a
 * share as a horizontal bar plus percentage text. It inflates the same item_pingjia_zhengnian
 * layout as PingjiaNaodianfankuiAdapter, with its own title, background, label colour and bar
 * drawable. It reads getAverage_med and getHeight_med in place of getAtt_average and
 * getHeight_value. setData swaps the list and triggers a full rebind.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.ZhengnianBean;
import com.sellelia.focusapp.view.CircleProgressView;

import java.util.ArrayList;
import java.util.List;

public class PingjiaZhengnianAdapter extends RecyclerView.Adapter<PingjiaZhengnianAdapter.ZhengNianViewHolder> {
    private Context context;
    private static final String TAG = "PingjiaZhengnianAdapter";
    /**
     * Passed unchanged to each circle view's setProgressColor on every bind.
     */
    private int[] mShaderColors = {-3079980, -1072385, -29907, -19846, -9328129, -13862417, -9328129, -19846, -29907, -1072385, -3079980};
    private int count = 0;
    private List<ZhengnianBean> lists = new ArrayList<>();

    public PingjiaZhengnianAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ZhengNianViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pingjia_zhengnian, parent, false);
        return new ZhengNianViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ZhengNianViewHolder holder, int position) {
        // Every exception during binding is caught and logged, so a bad value affects only its own
        // row. Steps after the failing one are skipped; a null or non-numeric getHeight_med, for
        // example, leaves the bar and text from the holder's previous bind.
        try {
            Log.i(TAG, "onBindVr 正念放松: ");
            holder.title1.setText("正念放松");
            holder.zhengnian_root.setBackgroundResource(R.drawable.zhengnian_shape_bg);
            float average = Float.parseFloat(lists.get(position).getAverage_med());
            holder.cpv.setShowTick(false); //不显示刻度
            holder.cpv.setLabelTextSize(50);
            holder.cpv.setLabelTextColor(Color.parseColor("#2C79EF"));
            holder.cpv.setProgressColor(mShaderColors);
            // The float is truncated to an int, so an average of "55.8" sets progress 55.
            holder.cpv.setProgress((int) average);
            float heigh = Float.parseFloat(lists.get(position).getHeight_med());
            // The bar gets the truncated number while the text shows the original string, so
            // "60.2" gives bar progress 60 and text "60.2%".
            holder.heiProgress.setProgress((int) heigh);
            holder.heiProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.zhuanzhu_progress));
            holder.heigh_textvalue.setText(lists.get(position).getHeight_med() + "%");
            holder.text1.setText("放松度均值");
            holder.text2.setText("深度放松占比");
        } catch (Exception e) {
            Log.i(TAG, "onBindVr: exception1");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (lists == null) return 0;
        else return lists.size();
    }

    public void setData(List<ZhengnianBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public class ZhengNianViewHolder extends RecyclerView.ViewHolder {
        private TextView title1;
        private LinearLayout zhengnian_root;
        private ProgressBar heiProgress;
        private TextView text1;
        private TextView text2;
        private TextView heigh_textvalue;
        private CircleProgressView cpv;

        public ZhengNianViewHolder(View itemView) {
            super(itemView);
            // A ClassCastException from findViewById is caught here and leaves that field and all
            // later ones null; the resulting failure in onBindViewHolder is caught there.
            try {
                title1 = itemView.findViewById(R.id.title1);
                heigh_textvalue = itemView.findViewById(R.id.heigh_textvalue);
                text1 = itemView.findViewById(R.id.text1);
                text2 = itemView.findViewById(R.id.text2);
                cpv = itemView.findViewById(R.id.cpv);
                heiProgress = itemView.findViewById(R.id.height_text);
                zhengnian_root = itemView.findViewById(R.id.zhengnian_root);
            } catch (Exception e) {
                Log.i(TAG, "onBindVr: exception1异常");
            }
        }
    }
}
