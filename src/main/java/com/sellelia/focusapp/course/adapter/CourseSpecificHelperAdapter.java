/*
 * Binds course specials through the project's BaseAdapter, which supplies the row layout and calls
 * convert once per item. Each image is first decoded at its original size to measure its aspect
 * ratio. The ImageView is then resized to that ratio, and the image is loaded again with 12dp
 * rounded top corners. The name and description are filled in when present, and tapping the row
 * opens CourseSpecificActivity.
 */
package com.sellelia.focusapp.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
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

public class CourseSpecificHelperAdapter extends BaseAdapter<CourseBeanV4.DataDTO.SpecialLsitDTO> {

    private static final String TAG = "CourseSystemHelperAdapt";
    private OnAdapterClickListener listener;
    private int mType = 0;
    private List<CourseBeanV4.DataDTO.SpecialLsitDTO> lists = new ArrayList<>();
    private Context context;


    /**
     * The same list reference goes both to BaseAdapter and to the local field, so both see the
     * same items.
     */
    public CourseSpecificHelperAdapter(Context context,List<CourseBeanV4.DataDTO.SpecialLsitDTO> lists) {
        super(lists);
        this.context = context;
        this.lists = lists;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_course_mindful;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseBeanV4.DataDTO.SpecialLsitDTO item) {
        TextView describe = holder.getView(R.id.describe);
        TextView name = holder.getView(R.id.name);
        ImageView image_bg = holder.getView(R.id.image_bg);
        RelativeLayout fra_root = holder.getView(R.id.fra_root);

        // Built on each bind, this converts 12dp to pixels with ToolUtil.dp2px and rounds only the
        // top corners, matching a card whose text sits below the image.
        RoundCornersTransformation transformation = new RoundCornersTransformation(context,
                ToolUtil.dp2px(context, 12), RoundCornersTransformation.CornerType.TOP);
        // Tags the view with the item it is being bound to, so the asynchronous callback can tell
        // whether the holder still shows that item.
        image_bg.setTag(R.id.image_bg, item);
        Glide.with(context).load(item.getList_img())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // A recycled holder may have been rebound to another item before this
                        // bitmap arrived. The identity check drops the result then, so an old
                        // ratio and image are not applied to the new row.
                        if (image_bg.getTag(R.id.image_bg) != item) return;
                        // The ratio is taken from the full-size decoded bitmap and sizes the view
                        // before the final load.
                        float aspectRatio = ToolUtil.getImageAspectRatio(resource);

                        ToolUtil.setImageViewAspectRatio(context,image_bg,aspectRatio);
                        // A second load draws the image into the resized view through the
                        // rounded-corner transformation.
                        ToolUtil.loadImage(context,image_bg,transformation,item.getList_img());
                    }
                });

        if (!TextUtils.isEmpty(item.getName())) {
            name.setText("" + item.getName());
        }
        if (!TextUtils.isEmpty(item.getDescribe())) {
            describe.setText("" + item.getDescribe());
        }

        // A tap opens the special's detail screen with its id and introduction image.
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


    public void setOnItemAdapterListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(View view, CourseBeanV4.DataDTO.SpecialLsitDTO specialLsitDTO);
    }
}
