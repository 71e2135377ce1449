/*
 * Lists the sections of a training course as collapsible rows. Each row shows a "Lesson n" header,
 * the section name and a finished mark, and nests a horizontal list of the section's videos and a
 * vertical list of its training items, each driven by its own child adapter. setData supplies the
 * sections and the id of the section to show expanded; binding expands that row and collapses the
 * rest, while an arrow click toggles a single row in place. On construction the adapter also
 * fetches the user's profile once over HTTP and keeps the play flag, message and last device
 * serial from the reply in fields.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.TrainSystemBean;
import com.sellelia.focusapp.utils.comm.DataOperator;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainDetailAdapter extends RecyclerView.Adapter<TrainDetailAdapter.ViewHolder> {

    public static final String TAG = "RecyclerView2List";
    private OnItemClickListener listener;
    private Context context;
    private SharedPreferences sharedPreferences;
    private List<TrainSystemBean.DataDTO.SectionDTO> lists = new ArrayList<>();
    /**
     * Set by requestUserInfo to the last serial in the user's brain equipment list; it stays empty
     * until that reply arrives, or if the list is empty.
     */
    private String ringCode = "";
    private String msg = "";
    /**
     * open holds the id of the section drawn expanded; it starts at 0 and is set by setData or
     * when a row is expanded by a click. isPlay and msg are filled from the user reply.
     */
    private int open = 0, isPlay;
    private int courseId = 0;
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * One flag for the whole adapter, overwritten by every bind and every arrow click, so it
     * reflects the last row handled rather than any particular row.
     */
    boolean isHide = true;

    public TrainDetailAdapter(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        // The request is asynchronous, so the user fields keep their initial values until the
        // response callback runs.
        requestUserInfo();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_train_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        viewHolder.textView15.setText(lists.get(position).getName());

        //打开的是视频列表或打开的是视频播放页面。目前只判断开放的是视频列表
        if (lists.get(position).getVideo().size() == 0) {
            viewHolder.videotitle_view.setVisibility(View.GONE);
        } else {
            viewHolder.videotitle_view.setVisibility(View.VISIBLE);
            int currentOpenVideoId = lists.get(position).getOpen_video();//目前开放的视频id
            if (currentOpenVideoId == 0) {
                Log.i(TAG, "onBindViewolder: " + lists.get(position).getName());
                if (lists.get(position).getVideo().size() > 0) {
                    Log.i(TAG, "onBindViewolder: 不为空");
                    String videoUrl = lists.get(position).getVideo().get(0).getVideo_url();
                    String videoTitle = lists.get(position).getVideo().get(0).getTitle();
                    int videoId = lists.get(position).getVideo().get(0).getId();
                    int videoFinish = lists.get(position).getVideo().get(0).getVideo_finish();
                    viewHolder.trainItemTitleAdapter.setData(lists.get(position).getVideo(), lists.get(position).getId(), lists.get(position).getOpen_video());
                } else {
                    Log.i(TAG, "onBindViewolder: 空");
                }
            } else {
                Log.i(TAG, "onBindViewolder: " + currentOpenVideoId);
                for (int i = 0; i < lists.get(position).getVideo().size(); i++) {
                    int videoId = lists.get(position).getVideo().get(i).getId();
                    if (currentOpenVideoId == videoId) {
                        String videoUrl = lists.get(position).getVideo().get(i).getVideo_url();
                        String videoTitle = lists.get(position).getVideo().get(i).getTitle();
                        int id = lists.get(position).getVideo().get(i).getId();
                        int videoFinish = lists.get(position).getVideo().get(i).getVideo_finish();
                    }
                }
                viewHolder.trainItemTitleAdapter.setData(lists.get(position).getVideo(), lists.get(position).getId(), lists.get(position).getOpen_video());
            }
        }

        // Child adapters belong to the recycled holder, so they are refilled on every bind; the
        // lesson number is 1-based, so position 0 shows "Lesson 1".
        viewHolder.trainAdapter.setData(lists.get(position).getTrain());
        viewHolder.textView14.setText("Lesson " + (position + 1));
        // Only the section whose id equals open is drawn expanded, with the down icon and the
        // pic_kcbt background; every other row collapses. With open at 0 and no section with id 0,
        // all rows start collapsed.
        if (open == lists.get(position).getId()) {
            isHide = false;
            viewHolder.video_Linearlayout.setVisibility(View.VISIBLE);
            viewHolder.up_ImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_down));
            viewHolder.folderConLayout.setBackgroundResource(R.drawable.pic_kcbt);
        } else {
            isHide = true;
            viewHolder.video_Linearlayout.setVisibility(View.GONE);
            viewHolder.up_ImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_up));
            viewHolder.folderConLayout.setBackgroundResource(R.drawable.pic_kcbt1);
        }
        int is_finish = lists.get(position).getIs_finish();//课程是否完结
        Log.i(TAG, "onBindVHolder: " + is_finish);
        // An is_finish value of 1 greys the header and name and shows the over text. Any other
        // value restores white text and hides that label, which a recycled holder needs.
        if (is_finish == 1) {
            viewHolder.textView14.setTextColor(Color.parseColor("#9C9C9C"));
            viewHolder.textView15.setTextColor(Color.parseColor("#9C9C9C"));
            viewHolder.textView16.setText(context.getResources().getString(R.string.over));
            viewHolder.textView16.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textView14.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.textView15.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.textView16.setVisibility(View.GONE);

        }
        // The arrow toggles this row based on its current visibility and changes the views
        // directly, without notifying the adapter. Expanding a section that has videos records its
        // id in open, so a later rebind keeps it expanded; collapsing leaves open unchanged. The
        // position used is the one captured at bind time.
        viewHolder.up_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolder.video_Linearlayout.getVisibility() != View.VISIBLE) {
                    isHide = false;
                    if (lists.get(position).getVideo().size() > 0) {
                        open = lists.get(position).getId();
                        int currentOpenVideoId = lists.get(position).getOpen_video();//目前开放的视频id
                        if (currentOpenVideoId == 0) {
                            Log.i(TAG, "onBindViewolder: " + lists.get(position).getName());
                            if (lists.get(position).getVideo().size() > 0) {
                                Log.i(TAG, "onBindViewolder: 不为空");
                                String url = lists.get(position).getVideo().get(0).getVideo_url();
                            } else {
                                Log.i(TAG, "onBindViewolder: 空");
                            }
                        } else {
                            Log.i(TAG, "onBindViewolder: " + currentOpenVideoId);
                            for (int i = 0; i < lists.get(position).getVideo().size(); i++) {
                                int videoId = lists.get(position).getVideo().get(i).getId();
                                if (currentOpenVideoId == videoId) {
                                    String videoUrl = lists.get(position).getVideo().get(i).getVideo_url();
                                    String videoTitle = lists.get(position).getVideo().get(i).getTitle();
                                    int id = lists.get(position).getVideo().get(i).getId();
                                    int videoFinish = lists.get(position).getVideo().get(i).getVideo_finish();
                                }
                            }
                        }
                    }
                    viewHolder.video_Linearlayout.setVisibility(View.VISIBLE);
                    viewHolder.up_ImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_down));
                    viewHolder.folderConLayout.setBackgroundResource(R.drawable.pic_kcbt);
                } else {
                    isHide = true;
                    viewHolder.video_Linearlayout.setVisibility(View.GONE);
                    viewHolder.up_ImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_up));
                    viewHolder.folderConLayout.setBackgroundResource(R.drawable.pic_kcbt1);
                }
                Log.i(TAG, "onCldick: " + position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    /**
     * Replaces the section list by reference and sets the expanded-section id, then redraws every
     * row; courseId is stored alongside them.
     */
    public void setData(List<TrainSystemBean.DataDTO.SectionDTO> list, int open, int courseId) {
        this.lists = list;
        Log.i(TAG, "onClicdk: " + lists.size());
        this.open = open;
        this.courseId = courseId;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void requestUserInfo() {

        // Falls back to RequestUtil's default token when none is saved, and sends the token in the
        // access-token header of the GET request to the USER endpoint.
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", access_token)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i(TAG, "requestUserInfo: " + body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        jsonObject.getString("message");
                        // Only a nonzero status leads to reading data.userInfo; a reply with
                        // status 0 leaves isPlay, msg and ringCode as they were.
                        if (status != 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject userInfo = data.getJSONObject("userInfo");
                            // This inner catch takes any failure while reading is_play, msg or
                            // equipment, so a missing key there stops the rest of the parsing but
                            // keeps the values already assigned. Failures in reading status,
                            // message, data or userInfo go to the outer JSONException catch
                            // instead.
                            try {
                                isPlay = userInfo.getInt("is_play");
                                Log.i(TAG, "requestUserInfo: isPlay:" + isPlay);
                                // An is_play value of 0 stores the server's msg; any other value
                                // clears it.
                                if (isPlay == 0) {
                                    msg = userInfo.getString("msg");
                                    Log.i(TAG, "requestUserInfo: msg:" + this.msg);
                                } else {
                                    this.msg = "";
                                    Log.i(TAG, "requestUserInfo: msg:" + this.msg);
                                }
                                JSONObject equipment = data.getJSONObject("equipment");
                                JSONArray brain = equipment.getJSONArray("brain");
                                if (brain != null) {
                                    ArrayList<String> brainSn = DataOperator.transJsonArrToArrList(brain, "sn");
                                    String ring = "";
                                    // Each pass overwrites ringCode, so it ends as the last serial
                                    // in the list: for serials A then B, it holds B.
                                    for (int i = 0; i < brainSn.size(); i++) {
                                        ring = brainSn.get(i);
                                        ringCode = ring;
                                    }
                                    Log.i(TAG, "requestUserInfo: ringCode:" + ringCode);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(Throwable::printStackTrace)
                .get();
    }

    /**
     * Each holder builds its two nested lists once, a horizontal one for video titles and a
     * vertical one for training items, and onBindViewHolder only refills their adapters.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView up_ImageView;
        private TextView textView14, textView15, textView16;
        private RecyclerView trainlist_view;
        private RecyclerView videotitle_view;
        private LinearLayout video_Linearlayout;
        private RelativeLayout folderConLayout;
        private TrainItemAdapter trainAdapter;
        private TrainItemTitleAdapter trainItemTitleAdapter;

        public ViewHolder(View view) {
            super(view);
            textView14 = view.findViewById(R.id.textView14);
            textView15 = view.findViewById(R.id.textView15);
            textView16 = view.findViewById(R.id.textView16);
            video_Linearlayout = (LinearLayout) view.findViewById(R.id.video_Linearlayout);
            up_ImageView = (ImageView) view.findViewById(R.id.up_ImageView);
            folderConLayout = view.findViewById(R.id.folderConLayout);
            Log.i(TAG, "ViewHsdoddlder: ");

            //video列表
            videotitle_view = (RecyclerView) view.findViewById(R.id.videotitle_view);
            videotitle_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            trainItemTitleAdapter = new TrainItemTitleAdapter(context);
            videotitle_view.setAdapter(trainItemTitleAdapter);
            // Clicking a video title logs its address, title and section id, then marks that video
            // as the current open one in the title adapter; this does not change the open section
            // of the outer list.
            trainItemTitleAdapter.setOnItemClickListener(new TrainItemTitleAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position, List<TrainSystemBean.DataDTO.SectionDTO.VideoDTO> title_datas, int sectionId) {
                    Log.i(TAG, "title_datas callback: 播放地址：" + title_datas.get(position).getVideo_url() + "_标题_" + title_datas.get(position).getTitle() + "_sectionId_" + sectionId);
                    trainItemTitleAdapter.setCurrentOpenVideoId(title_datas.get(position).getId());
                }
            });

            //课程列表
            trainlist_view = (RecyclerView) view.findViewById(R.id.trainlist_view);
            trainlist_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            trainAdapter = new TrainItemAdapter(context);
            trainlist_view.setAdapter(trainAdapter);
            trainAdapter.setOnItemClickListener(new TrainItemAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position, List<TrainSystemBean.DataDTO.SectionDTO.TrainDTO> traindatas) {
                }
            });
        }
    }

    /**
     * Callback type stored by setOnItemClickListener, receiving a row position.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

}
