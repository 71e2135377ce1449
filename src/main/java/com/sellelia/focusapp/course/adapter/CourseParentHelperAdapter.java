/*
 * Binds parent course entries from CourseBeanV4 through the shared BaseAdapter, with getLayoutId
 * supplying the row layout and convert filling one holder for one item. convert first loads the
 * image at its original size to measure its aspect ratio. It then resizes the ImageView to that
 * ratio and loads the image a second time through ToolUtil.loadImage with a corner transformation.
 * It sets the name and description when they are non-empty, and the root view opens
 * CourseSpecificActivity with the item's id and introduction image.
 */
package com.sellelia.focusapp.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.adapter.BaseAdapter;
import com.sellelia.focusapp.adapter.BaseViewHolder;
import com.sellelia.focusapp.course.bean.CourseBeanV4;
import com.sellelia.focusapp.course.view.activity.CourseSpecificActivity;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.view.RoundCornersTransformation;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CourseParentHelperAdapter extends BaseAdapter<CourseBeanV4.DataDTO.ParentLsitDTO> {

    private static final String TAG = "CourseSystemHelperAdapt";
    private List<CourseBeanV4.DataDTO.ParentLsitDTO> lists = new ArrayList<>();
    private Context context;
    private OnAdapterClickListener listener;
    private int mType = 0;

    public CourseParentHelperAdapter(Context context, List<CourseBeanV4.DataDTO.ParentLsitDTO> lists) {
        super(lists);
        this.context = context;
        // Keeps the same list object that was handed to super, not a copy.
        this.lists = lists;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_course_parent;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseBeanV4.DataDTO.ParentLsitDTO item) {

        TextView name = (TextView) holder.getView(R.id.name);
        TextView describe = (TextView) holder.getView(R.id.describe);
        ImageView image_bg = (ImageView) holder.getView(R.id.image_bg);
        RelativeLayout fra_root = (RelativeLayout) holder.getView(R.id.fra_root);

        // Passes 12 dp, converted to pixels for the current screen density by ToolUtil.dp2px,
        // together with CornerType.TOP. A new transformation is built on every bind.
        RoundCornersTransformation transformation = new RoundCornersTransformation(context, ToolUtil.dp2px(context, 12), RoundCornersTransformation.CornerType.TOP);

        Log.i(TAG, "convertd: " + item.getList_img());
        // Tags the view with the item it is bound to now. The bitmap arrives asynchronously, and
        // the view may be rebound to another item before then.
        image_bg.setTag(R.id.image_bg, item);
        // load at original size so the aspect ratio can be measured
        Glide.with(context).load(item.getList_img()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Identity check: if the view has since been rebound to a different item, the
                // stale bitmap is dropped, so it neither resizes nor reloads the wrong row.
                if (image_bg.getTag(R.id.image_bg) != item) {
                    return;
                }
                // The ratio is applied to the view before the second load, so the transformed
                // image is drawn into a view already sized to match it.
                float ratio = ToolUtil.getImageAspectRatio(resource);
                ToolUtil.setImageViewAspectRatio(context, image_bg, ratio);
                ToolUtil.loadImage(context, image_bg, transformation, item.getList_img());
            }
        });

        // TextUtils.isEmpty treats null as empty, so a missing name or description leaves the
        // existing text in place.
        if (!TextUtils.isEmpty(item.getName())) {
            name.setText("" + item.getName());
        }

        if (!TextUtils.isEmpty(item.getDescribe())) {
            describe.setText("" + item.getDescribe());
        }

        // Registered again on every convert. The handler captures this call's item, so it launches
        // with the entry the row showed when it was bound.
        ToolUtil.throttleClick(fra_root, new Action1<Void>() {
            @Override
            public void call(Void unused) {

                Intent intent = new Intent(context, CourseSpecificActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("introduction_img", item.getIntroduction_img());
                context.startActivity(intent);

            }
        });

    }

    /**
     * Only stores the listener; convert never calls it.
     */
    public void setOnItemAdapterListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(View view, CourseBeanV4.DataDTO.ParentLsitDTO bean);
    }
}
