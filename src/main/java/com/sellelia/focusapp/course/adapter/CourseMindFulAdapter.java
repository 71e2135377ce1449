/*
 * Binds entries from a CourseMindFulBean list into RecyclerView rows: each row gets a Glide-loaded
 * image, a name, a description and a claim button whose label, background and enabled state come
 * from the entry's receive flag and its free identity list. setData replaces the backing list and
 * rebinds every row. Both the button and the whole row set the shared static RingOperator.isBaby
 * flag and then start CourseMindFulActivity with the entry's id, free identity list and name.
 * Clicks go through ToolUtil.throttleClick.
 */
package com.sellelia.focusapp.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.course.bean.CourseMindFulBean;
import com.sellelia.focusapp.course.view.activity.CourseMindFulActivity;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CourseMindFulAdapter extends RecyclerView.Adapter<CourseMindFulAdapter.ViewHolder> {

    private static final String TAG = "CourseSpecificAdapter";
    /**
     * Starts empty, so getItemCount returns 0 before the first setData. setData stores the
     * caller's list reference without copying it, so changes the caller makes to that list appear
     * on the next rebind.
     */
    private List<CourseMindFulBean.DataDTO.MindfulListDTO> lists = new ArrayList<>();
    private OnLoadImageClickListener listener;

    private int loadPosition = 0;//要加载的下标
    public boolean isScrolling = false;//是否正在滑动
    private Context context;


    public CourseMindFulAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent so the row gets the parent's layout params, but with
        // attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_course_mindful, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Glide's into() replaces any earlier request on the same ImageView, so a recycled row
        // does not later show the image of the entry it held before.
        Glide.with(context).load(lists.get(position).getList_img()).crossFade().into(holder.image_bg);

        // TextUtils.isEmpty treats null as empty, so a null or empty name or description skips
        // setText and leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(lists.get(position).getName())) {
            holder.name.setText("" + lists.get(position).getName());
        }
        if (!TextUtils.isEmpty(lists.get(position).getDescribe())) {
            holder.describe.setText("" + lists.get(position).getDescribe());
        }

        // A receive flag of 0 selects the red background with the button clickable and enabled.
        // Any other value shows the gotten_coupon string on the other background and disables the
        // button.
        if (lists.get(position).getIs_receive() == 0) {
            String free = "";
            String free1 = "";
            // Only the first two free_identity values are read. A null or empty list leaves both
            // strings empty, and a single element fills only free. For example, ["1"] gives free =
            // "1" and free1 = "".
            if (lists.get(position).getFree_identity() != null && lists.get(position).getFree_identity().size() > 0) {
                if (lists.get(position).getFree_identity().size() > 1) {
                    free = lists.get(position).getFree_identity().get(0);
                    free1 = lists.get(position).getFree_identity().get(1);
                } else {
                    free = lists.get(position).getFree_identity().get(0);
                }
            }

            Log.i(TAG, "getcoupon isreceive: " + "1111111");
            // Two non-empty values set the label. So does a single value equal to "11" or "1", and
            // all three cases use the same text. Any other single value, or no value at all,
            // leaves the label as it was.
            if (!TextUtils.isEmpty(free) && !TextUtils.isEmpty(free1)) {
                //都有
                holder.receive_courseid.setText("免费领取");
            } else if (!TextUtils.isEmpty(free) && TextUtils.isEmpty(free1)) {
                if (free.equals("11")) {
                    holder.receive_courseid.setText("免费领取");
                } else if (free.equals("1")) {
                    holder.receive_courseid.setText("免费领取");
                }
            }
            // Background and state are set on both branches because holders are reused. A row last
            // bound as received must become clickable again when it is rebound to an entry with
            // flag 0.
            holder.receive_courseid.setBackgroundResource(R.drawable.shape_roundbtn_red);
            holder.receive_courseid.setClickable(true);
            holder.receive_courseid.setEnabled(true);
        } else {
            holder.receive_courseid.setText("" + context.getResources().getString(R.string.gotten_coupon));
            holder.receive_courseid.setBackgroundResource(R.drawable.shape_roundbtn_gad);
            holder.receive_courseid.setClickable(false);
            holder.receive_courseid.setEnabled(false);
            Log.i(TAG, "getcoupon isreceive: " + "222222");


        }

        // The listener is registered again on every bind. The callback reads lists.get(position)
        // at click time, so it uses the list the adapter holds then, at the position from this
        // bind.
        ToolUtil.throttleClick(holder.receive_courseid, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // Sets the static flag before the launch, so it is already true when the next
                // screen starts.
                RingOperator.isBaby = true;
                Intent intent = new Intent(context, CourseMindFulActivity.class);
                intent.putExtra("mind_id", lists.get(position).getId());
                // The cast needs getFree_identity to return an ArrayList at runtime, because
                // putStringArrayListExtra only accepts that type.
                intent.putStringArrayListExtra("free_identity", (ArrayList<String>) lists.get(position).getFree_identity());
                intent.putExtra("name", lists.get(position).getName());
                context.startActivity(intent);
            }
        });

        // The whole item view opens the detail screen.
        ToolUtil.throttleClick(holder.itemView, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                RingOperator.isBaby = true;
                Intent intent = new Intent(context, CourseMindFulActivity.class);
                intent.putExtra("mind_id", lists.get(position).getId());
                intent.putStringArrayListExtra("free_identity", (ArrayList<String>) lists.get(position).getFree_identity());
                intent.putExtra("name", lists.get(position).getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        // The list can be null because setData stores whatever the caller passes without checking
        // it.
        if (lists == null) {
            return 0;
        } else {
            return lists.size();
        }
    }

    /**
     * Replaces the list and the stored position together, then calls notifyDataSetChanged so every
     * visible row is rebound against the new list.
     */
    public void setData(List<CourseMindFulBean.DataDTO.MindfulListDTO> list, int position) {

        lists = list;
        this.loadPosition = position;
        notifyDataSetChanged();
    }

    public void setScrolling(boolean scrolling) {
        this.isScrolling = scrolling;
    }


    /**
     * Looks up the row's child views once per inflated layout, so binding does not call
     * findViewById again for each row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView describe;
        private ImageView image_bg;
        private TextView receive_courseid;
        private ConstraintLayout to_detail;

        public ViewHolder(View itemView) {
            super(itemView);

            describe = (TextView) itemView.findViewById(R.id.describe);
            name = (TextView) itemView.findViewById(R.id.name);
            image_bg = (ImageView) itemView.findViewById(R.id.image_bg);
            receive_courseid = (TextView) itemView.findViewById(R.id.receive_courseid);

        }
    }

    /**
     * Calls notifyDataSetChanged, so every visible row is rebound even though only loadPosition
     * changes.
     */
    public void setLoadImagePostion(int position) {
        this.loadPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnLoadImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Contract for the listener stored by setOnItemClickListener; it receives a position.
     */
    public interface OnLoadImageClickListener {
        void loadPostion(int postion);
    }
}
