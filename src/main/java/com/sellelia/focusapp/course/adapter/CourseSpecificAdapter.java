/*
 * Shows course specials as a RecyclerView list. Each row loads the item's list image with Glide
 * and shows the name and description when they are present. A tap opens CourseSpecificActivity
 * with the item's id and introduction image. setData swaps in a new list and redraws every row.
 */
package com.sellelia.focusapp.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.course.bean.CourseBeanV4;
import com.sellelia.focusapp.course.view.activity.CourseSpecificActivity;
import com.sellelia.focusapp.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 课程
 */
public class CourseSpecificAdapter extends RecyclerView.Adapter<CourseSpecificAdapter.ViewHolder> {

    private static final String TAG = "CourseSpecificAdapter";
    /**
     * Starts as an empty list so getItemCount reports zero before setData runs; setData then
     * stores the caller's list by reference.
     */
    private List<CourseBeanV4.DataDTO.SpecialLsitDTO> lists = new ArrayList<>();
    private int loadPosition = 0;
    public boolean isScrolling = false;
    private Context context;

    public CourseSpecificAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_specific, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Loads the list image for this row on every bind, so a recycled holder gets the new row's
        // picture.
        Glide.with(context).load(lists.get(position).getList_img()).crossFade().into(holder.image_bg);

        // The name is written only when it is non-null and non-empty; otherwise the TextView keeps
        // the text it already held, from the layout or from an earlier bind of this recycled
        // holder.
        if (!TextUtils.isEmpty(lists.get(position).getName())) {
            holder.name.setText("" + lists.get(position).getName());
        }
        if (!TextUtils.isEmpty(lists.get(position).getDescribe())) {
            holder.describe.setText("" + lists.get(position).getDescribe());
        }

        // Registers the tap handler on the row root through ToolUtil.throttleClick, which forwards
        // taps to the Action1 below.
        ToolUtil.throttleClick(holder.fra_root, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                Intent intent = new Intent(context, CourseSpecificActivity.class);
                // The position is captured at bind time, but the item is read from the current
                // list when the tap happens.
                intent.putExtra("id", lists.get(position).getId());
                intent.putExtra("introduction_img", lists.get(position).getIntroduction_img());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Guards against setData having been given a null list.
        if (lists==null){
            return 0;
        }
        return lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView describe;
        private TextView name;
        private ImageView image_bg;
        private ImageView image_start;
        private FrameLayout fra_root;

        public ViewHolder(View view) {
            super(view);
            describe = view.findViewById(R.id.describe);
            name = view.findViewById(R.id.name);
            image_bg = view.findViewById(R.id.image_bg);
            image_start = view.findViewById(R.id.image_start);
            fra_root = view.findViewById(R.id.fra_root);

        }
    }

    /**
     * Replaces the list, stores homepage as loadPosition and rebinds every visible row.
     */
    public void setData(List<CourseBeanV4.DataDTO.SpecialLsitDTO> lists, int homepage) {
        this.lists = lists;
        this.loadPosition = homepage;
        notifyDataSetChanged();
    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }


    /**
     * Updates only loadPosition and rebinds every row; the list itself is untouched.
     */
    public void setLoadImagePostion(int homepage ){
        this.loadPosition = homepage;
        notifyDataSetChanged();
    }
    private OnLoadImageClickListener listener;

    public void setOnItemClickListener(OnLoadImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnLoadImageClickListener {
        void loadPostion(int loadPosition);
    }
}
