/*
 * Binds NaodianfankuiBean records into cards that show an average as a circular progress view and
 * a share as a horizontal bar plus percentage text. It inflates the same item_pingjia_zhengnian
 * layout as PingjiaZhengnianAdapter. It differs from that adapter only in the title, background,
 * label colour, bar drawable and the bean fields it reads. setData swaps the list and triggers a
 * full rebind.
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
import com.sellelia.focusapp.train.bean.NaodianfankuiBean;
import com.sellelia.focusapp.view.CircleProgressView;

import java.util.ArrayList;
import java.util.List;

public class PingjiaNaodianfankuiAdapter extends RecyclerView.Adapter<PingjiaNaodianfankuiAdapter.ZhengNianViewHolder> {
    private Context context;
    private static final String TAG = "PingjiaZhengnianAdapter";
    /**
     * Passed unchanged to each circle view's setProgressColor on every bind.
     */
    private int[] mShaderColors = {-3079980, -1072385, -29907, -19846, -9328129, -13862417, -9328129, -19846, -29907, -1072385, -3079980};
    private int count = 0;
    private List<NaodianfankuiBean> lists = new ArrayList<>();

    public PingjiaNaodianfankuiAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ZhengNianViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pingjia_zhengnian, parent, false);
        return new ZhengNianViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ZhengNianViewHolder holder, int position) {
        // Every exception during binding is caught and logged, so one unparseable value does not
        // crash the list. The steps after the failing one are skipped: if only the height value
        // fails to parse, the circle is updated but the bar and text keep the holder's previous
        // values.
        try {
            Log.i(TAG, "onBindVr 脑电生物反馈: ");
            holder.title1.setText("脑电生物反馈");
            holder.zhengnian_root.setBackgroundResource(R.drawable.naodian_shape_bg);
            // Float.parseFloat throws on null or non-numeric text; here that lands in the catch
            // below.
            float average = Float.parseFloat(lists.get(position).getAtt_average());
            holder.cpv.setShowTick(false); //不显示刻度
            holder.cpv.setLabelTextSize(50);
            holder.cpv.setLabelTextColor(Color.parseColor("#EC677F"));
            holder.cpv.setProgressColor(mShaderColors);
            // The float is truncated to an int, so an average of "72.9" sets progress 72.
            holder.cpv.setProgress((int) average);
            float heigh = Float.parseFloat(lists.get(position).getHeight_value());
            // The bar gets the truncated number while the text shows the original string, so
            // "35.5" gives bar progress 35 and text "35.5%".
            holder.heiProgress.setProgress((int) heigh);
            holder.heiProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.hongse_progress));
            holder.heigh_textvalue.setText(lists.get(position).getHeight_value() + "%");
            holder.text1.setText("专注力均值");
            holder.text2.setText("高专注占比");
        } catch (Exception e) {
            Log.i(TAG, "onBindVr: exception");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (lists == null) return 0;
        else return lists.size();
    }

    public void setData(List<NaodianfankuiBean> lists) {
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
                Log.i(TAG, "onBindVr: dd异常");
            }
        }
    }
}
