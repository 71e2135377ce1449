/*
 * Binds mindful-course entries for the app's BaseAdapter: getLayoutId supplies item_course_mindful
 * and convert fills one row from one item. convert writes name and description, loads the list
 * image with only its top corners rounded, and configures the claim button from is_receive and the
 * free_identity list. Tapping the row or the claim button does the same thing: it sets
 * RingOperator.isBaby and starts CourseMindFulActivity with the item's id, free_identity list and
 * name.
 */
package com.sellelia.focusapp.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.adapter.BaseAdapter;
import com.sellelia.focusapp.adapter.BaseViewHolder;
import com.sellelia.focusapp.course.bean.CourseBeanV4;
import com.sellelia.focusapp.course.view.activity.CourseMindFulActivity;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.view.RoundCornersTransformation;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CourseFulHelperAdapter extends BaseAdapter<CourseBeanV4.DataDTO.MindfulListDTO> {

    private List<CourseBeanV4.DataDTO.MindfulListDTO> lists = new ArrayList<>();
    private OnAdapterClickListener listener;
    private boolean isEmp = false;
    private Context context;
    private static final String TAG = "CourseSystemHelperAdapt";
    private int mType = 0;

    /**
     * The same list goes to the base class and into the local field; data.size() is read for the
     * log, so a null list throws here.
     */
    public CourseFulHelperAdapter(Context context, List<CourseBeanV4.DataDTO.MindfulListDTO> data) {
        super(data);
        Log.i(TAG, "converdt CourseFulHelperAdapter: " + data.size());
        this.context = context;
        this.lists = data;
    }

    /**
     * Stores the flag and calls notifyDataSetChanged so every row is bound again.
     */
    public void setFreshData(boolean isEmp) {
        Log.i(TAG, "setFreshData: " + isEmp);
        this.isEmp = isEmp;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseBeanV4.DataDTO.MindfulListDTO item) {
        TextView textResNum = holder.getView(R.id.describe);
        RelativeLayout llRoot = holder.getView(R.id.fra_root);
        TextView text_title = holder.getView(R.id.name);
        ImageView imageView = holder.getView(R.id.image_bg);


        //领取免费课程
        TextView textView_isReceive = holder.getView(R.id.receive_courseid);
        textView_isReceive.setVisibility(View.VISIBLE);

        // A 12 dp radius is converted to pixels for the screen density; only the top corners are
        // rounded.
        RoundCornersTransformation transformation = new RoundCornersTransformation(context,
                ToolUtil.dp2px(context, 12), RoundCornersTransformation.CornerType.TOP);
        Glide.with(context).load(item.getList_img()).bitmapTransform(transformation).into(imageView);
        // Name and description are written only when non-empty; otherwise the view keeps the text
        // it already had.
        if (!TextUtils.isEmpty(item.getName())) {
            text_title.setText(item.getName() + "");
        }

        //文字描述
        if (!TextUtils.isEmpty(item.getDescribe())) {
            textResNum.setText(item.getDescribe() + "");
        }

        // is_receive 0 configures a claimable button; the first two free_identity entries are
        // read, defaulting to empty strings when the list is null, empty or has one entry.
        if (item.getIs_receive() == 0) {
            String first_free_identity = "";
            String second_free_identity = "";
            if (item.getFree_identity() != null && item.getFree_identity().size() > 0) {

                // Example: for ["11","1"] both values are filled; for ["1"] only the first is, and
                // the single-value branch below checks it.
                if (item.getFree_identity().size() > 1) {
                    first_free_identity = item.getFree_identity().get(0);
                    second_free_identity = item.getFree_identity().get(1);
                } else {
                    first_free_identity = item.getFree_identity().get(0);
                }
            }


            Log.i(TAG, "getcoupon isreceive: 1111111");
            // Two entries, or a single entry equal to "11" or "1", set the free-claim text; a
            // single entry with any other value, or none, leaves the text unchanged, while
            // background and enabled state are still set.
            if (!TextUtils.isEmpty(first_free_identity) && !TextUtils.isEmpty(second_free_identity)) {
                textView_isReceive.setText("免费领取");
            } else if (!TextUtils.isEmpty(first_free_identity) && TextUtils.isEmpty(second_free_identity)) {
                if (first_free_identity.equals("11")) {
                    textView_isReceive.setText("免费领取");
                } else if (first_free_identity.equals("1")) {
                    textView_isReceive.setText("免费领取");

                }
            }
            textView_isReceive.setBackgroundResource(R.drawable.shape_roundbtn_red);
            textView_isReceive.setClickable(true);
            textView_isReceive.setEnabled(true);
        } else {
            // Already claimed: gotten_coupon text, the shape_roundbtn_gad background, and the
            // button neither clickable nor enabled.
            textView_isReceive.setText("" + context.getResources().getString(R.string.gotten_coupon));
            textView_isReceive.setBackgroundResource(R.drawable.shape_roundbtn_gad);
            textView_isReceive.setClickable(false);
            textView_isReceive.setEnabled(false);
            Log.i(TAG, "getcoupon isreceive: 222222");
        }

        // The handler captures this row's item, so each bind registers a throttled listener tied
        // to the item it shows.
        ToolUtil.throttleClick(llRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //传递数据
                Log.i(TAG, "cadll: e3");
                RingOperator.isBaby = true;
                Intent intent = new Intent(context, CourseMindFulActivity.class);
                intent.putExtra("mind_id", item.getId());
                // The cast requires getFree_identity to return an ArrayList; a null list is passed
                // on as a null extra.
                intent.putStringArrayListExtra("free_identity", (ArrayList<String>) item.getFree_identity());
                intent.putExtra("name", item.getName());
                context.startActivity(intent);
            }
        });


        // Same extras and target as the row tap, so the claim button leads to the same course
        // page.
        ToolUtil.throttleClick(textView_isReceive, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //传递数据
                Log.i(TAG, "cadll: e3");
                RingOperator.isBaby = true;
                Intent intent = new Intent(context, CourseMindFulActivity.class);
                intent.putExtra("mind_id", item.getId());
                intent.putStringArrayListExtra("free_identity", (ArrayList<String>) item.getFree_identity());
                intent.putExtra("name", item.getName());
                context.startActivity(intent);
            }
        });

    }

    public void setOnItemAdapterListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(View view, CourseBeanV4.DataDTO.MindfulListDTO item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_course_mindful;
    }
}
