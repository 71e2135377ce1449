/*
 * Binds system courses through the project's BaseAdapter. Each card shows the course image, short
 * name, type, title, price and count, plus a claimed or unclaimed badge taken from receive_status.
 * Taps on the image or on the action button both go through jumpDetail. It packs the item's fields
 * into an Intent for CourseDetailActivity.
 */
package com.sellelia.focusapp.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.adapter.BaseAdapter;
import com.sellelia.focusapp.adapter.BaseViewHolder;
import com.sellelia.focusapp.course.bean.CourseBeanV4;
import com.sellelia.focusapp.course.view.activity.CourseDetailActivity;
import com.sellelia.focusapp.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CourseSystemHelperAdapter extends BaseAdapter<CourseBeanV4.DataDTO.ListDTO> {

    private static final String TAG = "CourseSystemHelperAdapt";
    private OnAdapterClickListener listener;
    private int mType = 0;
    private List<CourseBeanV4.DataDTO.ListDTO> lists = new ArrayList<>();
    /**
     * Kept so that jumpDetail can build and start the Intent outside of convert.
     */
    private Context mContext;


    public CourseSystemHelperAdapter(Context context,List<CourseBeanV4.DataDTO.ListDTO> lists) {
        super(lists);
        this.mContext = context;
        this.lists = lists;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_course_att;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseBeanV4.DataDTO.ListDTO item) {
        ImageView root_img = holder.getView(R.id.root_img);
        TextView detail = holder.getView(R.id.detail);
        TextView textView20 = holder.getView(R.id.textView20);
        TextView text_title = holder.getView(R.id.text_title);
        TextView is_receive = holder.getView(R.id.is_receive);
        TextView receive_courseid = holder.getView(R.id.receive_courseid);
        TextView lingqu_status = holder.getView(R.id.lingqu_status);
        TextView yuanjia = holder.getView(R.id.yuanjia);

        // Logs the item's id and course id on each bind.
        Log.i(TAG, "convertd: " + item.getId() + "__" + item.getCourse_id());

        // Loads the course image into the card on every bind, replacing the picture a recycled
        // holder showed.
        Glide.with(mContext).load(item.getImg()).crossFade().into(root_img);
        detail.setText("" + item.getName_short());
        textView20.setText("" + item.getTypeName());


        // The action button and the image both call jumpDetail, so either one opens the same
        // detail screen for this item.
        ToolUtil.throttleClick(receive_courseid, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                jumpDetail(item);
            }
        });

        ToolUtil.throttleClick(root_img, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                jumpDetail(item);
            }
        });
        text_title.setText("" + item.getName());
        yuanjia.setText("" + item.getPrice());
        is_receive.setText("" + item.getCount());

        Log.i(TAG, "convedrt: " + item.getReceive_status());

        // A status of 0 shows the "not claimed" badge and a "view details" button. A status of 1
        // shows the "claimed" badge and a "study now" button. Any other value matches neither
        // branch, so the badge and button keep the text and background from the layout or an
        // earlier bind.
        if (item.getReceive_status() == 0) {//未领取
            lingqu_status.setText("未领取");
            lingqu_status.setBackgroundResource(R.drawable.wei_lingqu);
            receive_courseid.setText("查看详情");
            receive_courseid.setBackgroundResource(R.drawable.shape_roundbtn_system_course_kefu);


        } else if (item.getReceive_status() == 1) {//已领取
            lingqu_status.setText("已领取");
            lingqu_status.setBackgroundResource(R.drawable.yj_lingqu);

            receive_courseid.setText("立即学习");
            receive_courseid.setBackgroundResource(R.drawable.shape_roundbtn_system_course);
            Log.i(TAG, "getcoupon isreceive: " + "222222");
        }

    }

    /**
     * Copies the item's fields into extras under fixed keys and starts CourseDetailActivity.
     * Renaming a key changes what arrives under that name on the receiving screen.
     */
    public void jumpDetail(CourseBeanV4.DataDTO.ListDTO item) {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.putExtra("detail_img", item.getTop_img());
        intent.putExtra("id", item.getId());
        intent.putExtra("course_id", item.getCourse_id());
        intent.putExtra("time", item.getDeadline());//有效期
        intent.putExtra("type_name", item.getTypeName());
        intent.putExtra("name_short", item.getName_short());
        intent.putExtra("price", item.getPrice());//专享价格
        intent.putExtra("yuanjia", item.getPrice());//原价
        intent.putExtra("title", item.getName());//课程名
        intent.putExtra("is_receive", item.getCount());
        intent.putExtra("receive_ok", item.getReceive_status());//是否领取
        intent.putExtra("introduction_detail", item.getDetail_img());
        // The cast requires getFree_identity to return an ArrayList or null; any other List type
        // makes the cast throw ClassCastException.
        intent.putStringArrayListExtra("free_identity", (ArrayList<String>) item.getFree_identity());
        intent.putExtra("equipment", item.getEquipment());
        intent.putExtra("count_course", item.getCount_course());


        // Starts the detail screen from the Context passed to the constructor.
        mContext.startActivity(intent);
    }


    public void setOnItemAdapterListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(View view, CourseBeanV4.DataDTO.ListDTO dataDTO);
    }
}
