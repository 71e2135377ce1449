/*
 * Binds each training-system entry into a train_system_item card for BaseAdapter. The card shows a
 * remote image whose view is resized to the picture's own aspect ratio, the name, optional content
 * text, a completed/total progress count, a status badge chosen by is_study, and a throttled tap
 * that hands the entry to an optional listener. The image load has two steps: a full-size bitmap
 * request measures the picture, then ToolUtil.loadImage draws it with 12dp rounded corners. The
 * pending size request is kept as a view tag keyed by R.id.image_bg, so the next bind of the same
 * recycled holder can find the request the previous bind left.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.sellelia.focusapp.train.bean.TrainBeanV3;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.view.RoundCornersTransformation;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TrainHelperAdapter extends BaseAdapter<TrainBeanV3.DataDTO.SystemDTO> {
    private Context mContext;
    private int mType = 0;
    /**
     * Holds the same list reference handed to the constructor; the empty ArrayList initializer is
     * replaced there.
     */
    private List<TrainBeanV3.DataDTO.SystemDTO> lists = new ArrayList<>();

    public TrainHelperAdapter(Context context, List<TrainBeanV3.DataDTO.SystemDTO> lists) {
        super(lists);
        this.mContext = context;
        this.lists = lists;
    }

    /**
     * Null until setOnItemAdapterListener is called. Taps on a card are dropped while it is null,
     * because the click action reads this field on each tap rather than at bind time.
     */
    private OnAdapterClickListener listener;

    public void setOnItemAdapterListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.train_system_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, TrainBeanV3.DataDTO.SystemDTO item) {
        ImageView image_bg = (ImageView) holder.getView(R.id.image_bg);
        Log.i("TAG", "convertd: " + item.getImg_url());
        // Built on each bind and captured by the callback below, so the second load uses a 12dp
        // corner radius converted to pixels for this device.
        RoundCornersTransformation transformation = new RoundCornersTransformation(mContext,
                ToolUtil.dp2px(mContext, 12), RoundCornersTransformation.CornerType.ALL);
        Object previousTarget = image_bg.getTag(R.id.image_bg);
        if (previousTarget instanceof Target) {
            Glide.clear((Target<?>) previousTarget);
        }
        // Target.SIZE_ORIGINAL asks Glide for the bitmap at its stored dimensions, so the aspect
        // ratio comes from the real picture and not from the size the view had for an earlier row.
        SimpleTarget<Bitmap> sizeTarget = Glide.with(mContext).load(item.getImg_url())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // This runs asynchronously. A request left from an earlier bind of this
                        // holder is cleared before a new one starts.
                        float aspectRatio = ToolUtil.getImageAspectRatio(resource);
                        ToolUtil.setImageViewAspectRatio(mContext, image_bg, aspectRatio);
                        ToolUtil.loadImage(mContext, image_bg, transformation, item.getImg_url());
                    }
                });
        // Saved under the R.id.image_bg key so the lookup at the start of the next convert on this
        // holder gets this exact target.
        image_bg.setTag(R.id.image_bg, sizeTarget);
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText("" + item.getName());
        TextView content = (TextView) holder.getView(R.id.content);
        // Empty or null content writes an empty string explicitly, so a recycled card does not
        // keep the text of the row it showed before.
        if (!TextUtils.isEmpty(item.getContent())) {
            content.setText("" + item.getContent());
        } else {
            content.setText("");
        }
        TextView text_progress = (TextView) holder.getView(R.id.text_progress);
        // Progress reads as completed over total sections; for example, complete 3 and section 10
        // give 3/10.
        text_progress.setText(item.getComplete() + "/" + item.getSection());
        TextView toAttSystemClassBtn = (TextView) holder.getView(R.id.toAttSystemClassBtn);
        // Values 0, 1 and 2 each set a label and a pill with a 2dp corner radius and a 0.5dp
        // stroke in the fill colour. Any other value sets nothing, so the card keeps whatever
        // badge its previous row had.
        if (item.getIs_study() == 0) {
            toAttSystemClassBtn.setText("\u5f85\u5b66\u4e60");
            GradientDrawable backDrawable = new GradientDrawable();
            backDrawable.setCornerRadius(ToolUtil.dp2px(mContext, 2));
            backDrawable.setStroke(ToolUtil.dp2px(mContext, 0.5f), Color.parseColor("#49C904"));
            backDrawable.setColor(Color.parseColor("#49C904"));
            toAttSystemClassBtn.setBackground(backDrawable);
        } else if (item.getIs_study() == 1) {
            toAttSystemClassBtn.setText("\u5b66\u4e60\u4e2d");
            GradientDrawable backDrawable = new GradientDrawable();
            backDrawable.setCornerRadius(ToolUtil.dp2px(mContext, 2));
            backDrawable.setStroke(ToolUtil.dp2px(mContext, 0.5f), Color.parseColor("#4083FD"));
            backDrawable.setColor(Color.parseColor("#4083FD"));
            toAttSystemClassBtn.setBackground(backDrawable);
        } else if (item.getIs_study() == 2) {
            toAttSystemClassBtn.setText(mContext.getResources().getString(R.string.complete_study));
            GradientDrawable backDrawable = new GradientDrawable();
            backDrawable.setCornerRadius(ToolUtil.dp2px(mContext, 2));
            backDrawable.setStroke(ToolUtil.dp2px(mContext, 0.5f), Color.parseColor("#C2C2C2"));
            backDrawable.setColor(Color.parseColor("#C2C2C2"));
            toAttSystemClassBtn.setBackground(backDrawable);
        }
        RelativeLayout trainSystemBg = (RelativeLayout) holder.getView(R.id.train_systembg);
        // The listener field is read when the tap happens, and item is the entry from this bind,
        // so a recycled card reports the entry it currently shows.
        ToolUtil.throttleClick(trainSystemBg, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (listener != null) {
                    listener.onClick(trainSystemBg, item);
                }
            }
        });

    }

    public interface OnAdapterClickListener {
        void onClick(View view, TrainBeanV3.DataDTO.SystemDTO systemDTO);
    }

}
