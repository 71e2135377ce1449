/*
 * Binds a list of sign-in entries from TrainMindFulBean into calendar cells, one cell per entry.
 * Each cell holds a number text, a status image and a camera image. For statuses 0 to 3,
 * onBindViewHolder makes exactly one of these visible. setData ignores empty lists; otherwise it
 * swaps the list and triggers a full rebind.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.TrainMindFulBean;

import java.util.ArrayList;
import java.util.List;

public class SportCalendarAdapter extends RecyclerView.Adapter<SportCalendarAdapter.ViewHolder> {
    private Context context;
    private List<TrainMindFulBean.DataDTO.SectionDTO.SignArrDTO> sports = new ArrayList<>();

    public SportCalendarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sport_calendar_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Status 0 shows the day number, 1 and 2 each show their own drawable, and 3 shows the
        // camera image. Any other status changes nothing, so a recycled cell keeps its previous
        // look.
        if (sports.get(position).getSign_status() == 0) {
            holder.camera_img.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            // The integer addition runs before the string append, so position 4 shows "5" rather
            // than "41".
            holder.status.setText(position + 1 + "");
        } else if (sports.get(position).getSign_status() == 1) {
            holder.camera_img.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            // decodeResource builds a new bitmap on every bind of a status 1 or 2 cell.
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.sport_over));
            // The number view is hidden in this state, and its text is cleared as well.
            holder.status.setText("");
        } else if (sports.get(position).getSign_status() == 2) {
            holder.camera_img.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.sport_unover));
            holder.status.setText("");
        } else if (sports.get(position).getSign_status() == 3) {
            holder.camera_img.setVisibility(View.VISIBLE);
            holder.status.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
            holder.status.setText("");
        }

    }

    @Override
    public int getItemCount() {
        if (sports == null) return 0;
        else return sports.size();
    }

    public void setData(List<TrainMindFulBean.DataDTO.SectionDTO.SignArrDTO> sports) {
        // An empty list is ignored, so the calendar keeps its previous entries instead of going
        // blank. A null argument throws NullPointerException at size() before anything is
        // assigned.
        if (sports.size() <= 0) return;
        this.sports = sports;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView status;
        private ImageView camera_img;
        private ImageView image;

        /**
         * Looks up the three views once per holder, so binding only changes visibility, text and
         * images.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.status);
            camera_img = itemView.findViewById(R.id.camera_img);
            image = itemView.findViewById(R.id.image);

        }

    }
}
