/*
 * Binds parent course entries from CourseBeanV4 as rows, each showing a Glide-loaded image, a name
 * and a description. Tapping a row's root frame, throttled by ToolUtil.throttleClick, opens
 * CourseSpecificActivity with the entry's id and introduction image. setData and
 * setLoadImagePostion store a position and rebind every visible row.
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

public class CourseParentAdapter extends RecyclerView.Adapter<CourseParentAdapter.ViewHolder> {

    private static final String TAG = "RecordAdapter";
    /**
     * Starts empty so getItemCount is 0 before the first setData. setData then stores the caller's
     * list directly, which may be null.
     */
    private List<CourseBeanV4.DataDTO.ParentLsitDTO> lists = new ArrayList<>();
    private OnLoadImageClickListener listener;

    private int loadPosition = 0;
    private Context context;


    public CourseParentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Calls notifyDataSetChanged, so every visible row is rebound whenever only the position
     * changes.
     */
    public void setLoadImagePostion(int position) {
        this.loadPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only to supply layout params.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_course_parent, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Glide's into() cancels any earlier request on this ImageView, so a recycled row does not
        // end up with the previous entry's image.
        Glide.with(context).load(lists.get(position).getList_img()).crossFade().into(holder.image_bg);
        // TextUtils.isEmpty also covers null, so a missing name or description skips setText and
        // keeps the view's current text.
        if (!TextUtils.isEmpty(lists.get(position).getName())) {
            holder.name.setText("" + lists.get(position).getName());
        }

        if (!TextUtils.isEmpty(lists.get(position).getDescribe())) {
            holder.describe.setText("" + lists.get(position).getDescribe());
        }

        // The click handler is replaced on every bind. It reads lists.get(position) at click time,
        // so it uses the list the adapter holds then.
        ToolUtil.throttleClick(holder.fra_root, new Action1<Void>() {
            @Override
            public void call(Void unused) {

                Intent intent = new Intent(context, CourseSpecificActivity.class);
                // The next screen receives the entry's id under "id" and its introduction image
                // under "introduction_img"; it must read the extras by these keys.
                intent.putExtra("id", lists.get(position).getId());
                intent.putExtra("introduction_img", lists.get(position).getIntroduction_img());
                context.startActivity(intent);


            }
        });

    }

    @Override
    public int getItemCount() {

        // The list can be null because setData assigns the caller's reference without checking it.
        if (lists == null) {
            return 0;
        } else {
            return lists.size();
        }
    }

    /**
     * Stores the position and the list reference together, then rebinds every row.
     */
    public void setData(List<CourseBeanV4.DataDTO.ParentLsitDTO> list, int postion) {

        loadPosition = postion;
        lists = list;
        notifyDataSetChanged();
    }

    /**
     * Resolves the row's child views once per inflated layout so that binding reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView describe;
        private ImageView image_bg;
        private ImageView image_start;
        private TextView read_num;
        private FrameLayout fra_root;

        public ViewHolder(View itemView) {
            super(itemView);

            read_num = (TextView) itemView.findViewById(R.id.read_num);
            name = (TextView) itemView.findViewById(R.id.name);
            image_bg = (ImageView) itemView.findViewById(R.id.image_bg);
            image_start = (ImageView) itemView.findViewById(R.id.image_start);
            fra_root = (FrameLayout) itemView.findViewById(R.id.fra_root);
            describe = (TextView) itemView.findViewById(R.id.describe);
        }
    }

    /**
     * Only stores the listener; nothing in this adapter calls it.
     */
    public void setOnItemClickListener(OnLoadImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnLoadImageClickListener {
        void loadPostion(int postion);
    }
}
