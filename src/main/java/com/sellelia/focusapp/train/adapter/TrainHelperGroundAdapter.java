/*
 * Binds each training-game record into a train_ground_item card for BaseAdapter, choosing
 * everything the card shows from game_type. Each handled type pairs one bundled drawable with its
 * title, a score label, a description string and a unit for the record value: seconds for type 1
 * and percent for types 2, 4, 5, 6 and 7. The picture goes through two loads: a full-size bitmap
 * request measures its aspect ratio and resizes the view, and inside that callback
 * ToolUtil.loadImage1 draws the same drawable with 12dp rounded corners. After the type branch, a
 * throttled tap on the card passes the record to the optional listener.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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

public class TrainHelperGroundAdapter extends BaseAdapter<TrainBeanV3.DataDTO.TrainDTO> {
    private static final String TAG = "TrainHelperGroundAdapte";
    private Context context;
    /**
     * Keeps the list reference passed to the constructor, the same one handed to BaseAdapter; the
     * empty ArrayList initializer is overwritten there.
     */
    private List<TrainBeanV3.DataDTO.TrainDTO> groundLists = new ArrayList<>();

    public TrainHelperGroundAdapter(Context context, List<TrainBeanV3.DataDTO.TrainDTO> lists) {
        super(lists);
        this.context = context;
        this.groundLists = lists;
    }

    /**
     * Null until setOnItemAdapterListener runs. The click action reads it at tap time, so a
     * listener set after binding still receives taps on cards that are already bound.
     */
    private OnAdapterClickListener listener;

    public void setOnItemAdapterListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.train_ground_item;
    }

    /**
     * Only game_type values 1, 2, 4, 5, 6 and 7 are handled. Type 3 and any unknown type clear
     * every text and image field of the recycled holder, and the card still responds
     * to clicks.
     */
    @Override
    protected void convert(BaseViewHolder holder, TrainBeanV3.DataDTO.TrainDTO item) {
        // All views are looked up before the branch so that every game-type branch and the
        // fallback branch write to the same set of fields.
        TextView ci = (TextView) holder.getView(R.id.ci);
        TextView jilu = (TextView) holder.getView(R.id.jilu);
        RelativeLayout train_systembg = (RelativeLayout) holder.getView(R.id.train_systembg);
        TextView zgjl = (TextView) holder.getView(R.id.zgjl);
        TextView title = (TextView) holder.getView(R.id.title);
        TextView content = (TextView) holder.getView(R.id.content);
        ImageView image_bg = (ImageView) holder.getView(R.id.image_bg);
        Log.i(TAG, "converdt: " + item.toString());
        // Type 1 shows its record in seconds: a count of 5 and a record of 42 give the texts 5次
        // and 42s.
        if (item.getGame_type() == 1) {
            // The corner transformation is created on each bind and captured by the callback,
            // which applies it only in the second load.
            RoundCornersTransformation transformation = new RoundCornersTransformation(context,
                    ToolUtil.dp2px(context, 12), RoundCornersTransformation.CornerType.ALL);
            // SIZE_ORIGINAL returns the drawable's decoded bitmap at full size, so
            // getImageAspectRatio measures the picture itself. Only after the view has been
            // resized does loadImage1 put the rounded picture into it.
            Glide.with(context).load(R.drawable.fangge)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            float aspectRatio = ToolUtil.getImageAspectRatio(resource);
                            ToolUtil.setImageViewAspectRatio(context, image_bg, aspectRatio);
                            ToolUtil.loadImage1(context, image_bg, transformation, R.drawable.fangge);
                        }
                    });
            title.setText("" + context.getResources().getString(R.string.train_setbox_title));
            zgjl.setText("" + context.getResources().getString(R.string.zuigaojilu));
            ci.setText(item.getCount() + "次");
            jilu.setText(item.getRecord() + "s");
            content.setText("" + context.getResources().getString(R.string.shuertefangge_text));
        } else if (item.getGame_type() == 2) {
            // Type 2 repeats the type 1 structure with the bianse picture, but its score is an
            // accuracy value rather than a time.
            RoundCornersTransformation transformation = new RoundCornersTransformation(context,
                    ToolUtil.dp2px(context, 12), RoundCornersTransformation.CornerType.ALL);
            Glide.with(context).load(R.drawable.bianse)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            float aspectRatio = ToolUtil.getImageAspectRatio(resource);
                            ToolUtil.setImageViewAspectRatio(context, image_bg, aspectRatio);
                            ToolUtil.loadImage1(context, image_bg, transformation, R.drawable.bianse);
                        }
                    });
            title.setText("" + context.getResources().getString(R.string.train_bsds_title));
            // Types 2 to 7 all reuse the zhengqueli label, so only the title, picture and
            // description tell these cards apart.
            zgjl.setText("" + context.getResources().getString(R.string.zhengqueli));
            ci.setText(item.getCount() + "次");
            // The record is shown as a percentage: a record of 80 shows as 80%.
            jilu.setText(item.getRecord() + "%");
            content.setText("" + context.getResources().getString(R.string.biansedashi_text));
        } else if (item.getGame_type() == 4) {
            // Type 4 follows the type 2 layout with the bianxing picture and its own title and
            // description strings.
            RoundCornersTransformation transformation = new RoundCornersTransformation(context,
                    ToolUtil.dp2px(context, 12), RoundCornersTransformation.CornerType.ALL);
            Glide.with(context).load(R.drawable.bianxing)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            float aspectRatio = ToolUtil.getImageAspectRatio(resource);
                            ToolUtil.setImageViewAspectRatio(context, image_bg, aspectRatio);
                            ToolUtil.loadImage1(context, image_bg, transformation, R.drawable.bianxing);
                        }
                    });
            title.setText("" + context.getResources().getString(R.string.train_bxds_title));
            zgjl.setText("" + context.getResources().getString(R.string.zhengqueli));
            ci.setText(item.getCount() + "次");
            jilu.setText(item.getRecord() + "%");
            content.setText("" + context.getResources().getString(R.string.bianxingdashi_text));
        } else if (item.getGame_type() == 5) {
            // Type 5 uses the jingling picture with the shared percent record format.
            RoundCornersTransformation transformation = new RoundCornersTransformation(context,
                    ToolUtil.dp2px(context, 12), RoundCornersTransformation.CornerType.ALL);
            Glide.with(context).load(R.drawable.jingling)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            float aspectRatio = ToolUtil.getImageAspectRatio(resource);
                            ToolUtil.setImageViewAspectRatio(context, image_bg, aspectRatio);
                            ToolUtil.loadImage1(context, image_bg, transformation, R.drawable.jingling);
                        }
                    });
            title.setText("" + context.getResources().getString(R.string.train_hyjl_title));
            zgjl.setText("" + context.getResources().getString(R.string.zhengqueli));
            ci.setText(item.getCount() + "次");
            jilu.setText(item.getRecord() + "%");
            content.setText("" + context.getResources().getString(R.string.huoyanjingling_text));
        } else if (item.getGame_type() == 6) {
            // Type 6 uses the zouma picture; its title comes from the zoumaguanhua string rather
            // than one with a train_ prefix.
            RoundCornersTransformation transformation = new RoundCornersTransformation(context,
                    ToolUtil.dp2px(context, 12), RoundCornersTransformation.CornerType.ALL);
            Glide.with(context).load(R.drawable.zouma)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            float aspectRatio = ToolUtil.getImageAspectRatio(resource);
                            ToolUtil.setImageViewAspectRatio(context, image_bg, aspectRatio);
                            ToolUtil.loadImage1(context, image_bg, transformation, R.drawable.zouma);
                        }
                    });
            title.setText("" + context.getResources().getString(R.string.zoumaguanhua));
            zgjl.setText("" + context.getResources().getString(R.string.zhengqueli));
            ci.setText(item.getCount() + "次");
            jilu.setText(item.getRecord() + "%");
            content.setText("" + context.getResources().getString(R.string.zoumaguanhua_text));
        } else if (item.getGame_type() == 7) {
            // Type 7 uses the fuyao picture and logs both entry into the branch and the measured
            // ratio once the bitmap arrives.
            Log.i(TAG, "getGame_type:扶摇直上 ");
            RoundCornersTransformation transformation = new RoundCornersTransformation(context,
                    ToolUtil.dp2px(context, 12), RoundCornersTransformation.CornerType.ALL);
            Glide.with(context).load(R.drawable.fuyao)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            float aspectRatio = ToolUtil.getImageAspectRatio(resource);
                            Log.i(TAG, "getGame_type:扶摇直上1 "+aspectRatio);
                            ToolUtil.setImageViewAspectRatio(context, image_bg, aspectRatio);
                            ToolUtil.loadImage1(context, image_bg, transformation, R.drawable.fuyao);
                        }
                    });
            title.setText("" + context.getResources().getString(R.string.fuyaozhishang));
            zgjl.setText("" + context.getResources().getString(R.string.zhengqueli));
            ci.setText(item.getCount() + "次");
            jilu.setText(item.getRecord() + "%");
            content.setText("" + context.getResources().getString(R.string.fuyaozhishang_text));
        } else {
            // Glide.clear on the view cancels the Glide request whose target is the view itself,
            // and setImageDrawable(null) removes the picture that a previous row left in it.
            Glide.clear(image_bg);
            image_bg.setImageDrawable(null);
            title.setText("");
            zgjl.setText("");
            ci.setText("");
            jilu.setText("");
            content.setText("");
        }
        // Registered after the branch, so every card forwards taps, the fallback ones included;
        // the item captured here is the record from this bind.
        ToolUtil.throttleClick(train_systembg, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (listener != null) {
                    listener.onClick(train_systembg, item);
                }
            }
        });
    }

    /**
     * Receives the tapped card's root layout together with the bound record.
     */
    public interface OnAdapterClickListener {
        void onClick(View view, TrainBeanV3.DataDTO.TrainDTO trainDTO);
    }

}
