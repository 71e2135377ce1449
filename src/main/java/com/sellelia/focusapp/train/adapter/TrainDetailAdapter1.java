/*
 * Shows a course's sections as expandable rows, with a header in row 0 carrying the baby's
 * portrait, name and ratio, the course progress and links to the record and annex screens. Each
 * row holds two nested lists: a horizontal strip of video titles fed to TrainItemTitleAdapter and
 * a vertical list of training items fed to TrainItemAdapter. setData supplies the sections, course
 * and baby objects, the expanded section id and the course id, then rebinds every row. The
 * constructor starts requestUserInfo, which fills ringCode asynchronously. A tap on a training
 * item starts an activity chosen by its type, but only once ringCode is non-empty.
 */
package com.sellelia.focusapp.train.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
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

import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.TrainSystemBean;
import com.sellelia.focusapp.train.view.activity.AnnexActivity;
import com.sellelia.focusapp.train.view.activity.KechengReadyGameBoxActivity;
import com.sellelia.focusapp.train.view.activity.ReadyConcentrationActivity;
import com.sellelia.focusapp.train.view.activity.ReadyToyActivity;
import com.sellelia.focusapp.train.view.activity.TrainDetailMedActivity;
import com.sellelia.focusapp.train.view.activity.TrainRecordActivity;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.DataOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class TrainDetailAdapter1 extends RecyclerView.Adapter<TrainDetailAdapter1.ViewHolder> {
    /**
     * Replaced by reference in setData; getItemCount reports 0 while it is null.
     */
    private List<TrainSystemBean.DataDTO.SectionDTO> lists = new ArrayList<>();
    private Context context;
    public static final String TAG = "RecyclerView2List";
    /**
     * setData only overwrites this with a non-null object, so a null argument keeps the previous
     * baby; row 0 dereferences it on every bind.
     */
    private TrainSystemBean.DataDTO.BabyInfoDTO babyListS;
    /**
     * Written when row 0 is bound and read only when the annex link is tapped, so the link uses
     * the URL from the latest header bind.
     */
    private String annexUrl;
    /**
     * Stays empty until requestUserInfo parses at least one "sn" from the equipment list; while
     * empty, all four training types show the no_ring_yang toast instead of starting an activity.
     */
    private String ringCode = "";
    /**
     * Copied from userInfo "is_play" by requestUserInfo; here it is only written to the log when a
     * training item is tapped.
     */
    private int isPlay;
    /**
     * Holds userInfo "msg" when is_play is 0 and is cleared to "" otherwise.
     */
    private String msg = "";
    /**
     * Holds a section id, not a position: the row whose section id equals it is drawn expanded on
     * bind.
     */
    private int open = 0;//记录被打开Item的section id
    /**
     * Like babyListS, replaced only by non-null values; row 0 reads the annex URL, complete count
     * and section count from it.
     */
    private TrainSystemBean.DataDTO.CourseDetailDTO courseListS;
    /**
     * Passed as "course_id" to every activity this adapter starts and sent in the video POST.
     */
    private int courseId = 0;
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Read only for "access_token"; both requests fall back to requestUtil.DEFAULT_TOKEN() when no
     * token is stored.
     */
    private SharedPreferences sharedPreferences;
    /**
     * A single flag shared by all rows, so it ends up reflecting whichever row was bound or
     * toggled last.
     */
    private boolean isHide = true;
    private boolean isLoading = false;

    /**
     * The preferences must be opened before requestUserInfo runs, because the request reads the
     * token from them. The request is asynchronous, so ringCode can still be empty when the first
     * items are tapped.
     */
    public TrainDetailAdapter1(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        requestUserInfo();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the layout its parent's LayoutParams
        // and leaves the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_train_detail3, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"RestrictedApi", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Only the first row shows the header, so setData must already have supplied non-null
        // course and baby objects before row 0 is bound.
        if (position == 0) {
            viewHolder.head_line.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the value into a String, so setText gets text whatever
            // type getRatio returns.
            viewHolder.textView13.setText(babyListS.getRatio() + "");
            int sex = babyListS.getSex();
            annexUrl = courseListS.getAnnex();
            // Sex 2 picks the girl portrait and 1 the boy portrait; any other value leaves
            // whatever image the recycled view already had.
            if (sex == 2) {
                viewHolder.portraitImageView.setImageResource(R.drawable.baby_portrait_girl);
            } else if (sex == 1) {
                viewHolder.portraitImageView.setImageResource(R.drawable.baby_portrait_boy);
            }
            viewHolder.nameTextView.setText(babyListS.getName() + "");
            // Built from two course counts; for example, complete 3 and section 10 display "3/10".
            viewHolder.kecheng_progress.setText(courseListS.getComplete() + "/" + courseListS.getSection());
            // The record screen gets courseId as it stands when the link is tapped, which is the
            // value from the latest setData.
            ToolUtil.throttleClick(viewHolder.record_list, new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    Intent intent = new Intent(context, TrainRecordActivity.class);
                    intent.putExtra("course_id", courseId);
                    context.startActivity(intent);
                }
            });

            ToolUtil.throttleClick(viewHolder.annex, new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    Intent intent = new Intent(context, AnnexActivity.class);
                    intent.putExtra("url", annexUrl);
                    context.startActivity(intent);
                }
            });
            // The QR image hands the bound position to the outside listener; with no listener
            // registered, the tap does nothing.
            ToolUtil.throttleClick(viewHolder.groupQrcodeImageView, new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    // 如果用户点击就执行个性化操作/或者跳转页面
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });
        } else {
            // GONE rather than INVISIBLE, so rows after the first take no space for the header.
            viewHolder.head_line.setVisibility(View.GONE);
        }
        viewHolder.textView15.setText(lists.get(position).getName());
        // A section with no videos hides the title strip and skips the title adapter's setData, so
        // a recycled holder keeps its old video data, hidden.
        if (lists.get(position).getVideo().size() == 0) {
            viewHolder.videotitle_view.setVisibility(View.GONE);
        } else {
            viewHolder.videotitle_view.setVisibility(View.VISIBLE);
            // An open_video of 0 reads the first video's fields; any other value is matched
            // against the video ids. Either way, the title adapter receives the full video list,
            // the section id and open_video itself.
            int open_video = lists.get(position).getOpen_video();
            if (open_video == 0) {
                Log.i(TAG, "onBindViewolder: " + lists.get(position).getName());
                if (lists.get(position).getVideo().size() > 0) {
                    Log.i(TAG, "onBindViewolder: 不为空");
                    String video_url0 = lists.get(position).getVideo().get(0).getVideo_url();//第一个播放地址
                    String videoTitle0 = lists.get(position).getVideo().get(0).getTitle();//第一个标题
                    int videoId0 = lists.get(position).getVideo().get(0).getId();//第一个视频id
                    int videoFinish0 = lists.get(position).getVideo().get(0).getVideo_finish();//第一个视频完成完成状态
                    viewHolder.trainItemTitleAdapter.setData(lists.get(position).getVideo(), lists.get(position).getId(), lists.get(position).getOpen_video());

                } else {
                    Log.i(TAG, "onBindViewolder: 空");
                }
            } else {
                Log.i(TAG, "onBindViewolder: " + open_video);
                // A linear scan by id. When no video matches, nothing is read, and the title
                // adapter is still given the same three values below.
                for (int i = 0; i < lists.get(position).getVideo().size(); i++) {
                    if (open_video == lists.get(position).getVideo().get(i).getId()) {
                        String video_url = lists.get(position).getVideo().get(i).getVideo_url();//播放地址
                        String videoTitle = lists.get(position).getVideo().get(i).getTitle();//标题
                        int videoId = lists.get(position).getVideo().get(i).getId();//视频id
                        int videoFinish = lists.get(position).getVideo().get(i).getVideo_finish();//视频完成完成状态

                    }

                }
                viewHolder.trainItemTitleAdapter.setData(lists.get(position).getVideo(), lists.get(position).getId(), lists.get(position).getOpen_video());

            }

        }
        // Refreshed on every bind, so a recycled holder never shows another section's training
        // items.
        viewHolder.trainAdapter.setData(lists.get(position).getTrain());
        // The label is one-based: position 0 shows "Lesson 1" and position 4 shows "Lesson 5".
        viewHolder.textView14.setText("Lesson " + (position + 1));

        // 如果该item等于被打开的item，则打开，否则关闭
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
        // An is_finish of 1 greys both title labels and shows the "over" string. Any other value
        // makes the labels white and hides the status text.
        int is_finish = lists.get(position).getIs_finish();
        Log.i(TAG, "onBindVHolder: " + is_finish);
        if (is_finish == 1) {  //完成
            viewHolder.textView14.setTextColor(Color.parseColor("#9C9C9C"));
            viewHolder.textView15.setTextColor(Color.parseColor("#9C9C9C"));
            viewHolder.textView16.setText(context.getResources().getString(R.string.over));
            viewHolder.textView16.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textView14.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.textView15.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.textView16.setVisibility(View.GONE);
        }
        // The toggle decides from the current visibility of the hidden part rather than from open,
        // and it uses the position captured when this row was bound.
        viewHolder.up_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsing leaves open unchanged, so a later rebind still draws this section
                // expanded if its id equals open.
                if (viewHolder.video_Linearlayout.getVisibility() == View.VISIBLE) {//如果false隐藏
                    isHide = true;
                    viewHolder.video_Linearlayout.setVisibility(View.GONE);
                    viewHolder.up_ImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_up));
                    viewHolder.folderConLayout.setBackgroundResource(R.drawable.pic_kcbt1);
                } else {//如果true显示
                    isHide = false;
                    // open is updated only for sections that have videos. A video-less section
                    // expands on screen, but open keeps the previous id, so that section comes
                    // back collapsed after the next rebind.
                    if (lists.get(position).getVideo().size() > 0) {
                        open = lists.get(position).getId();//section_id
                        int open_video = lists.get(position).getOpen_video();
                        if (open_video == 0) {
                            Log.i(TAG, "onBindViewolder: " + lists.get(position).getName());
                            if (lists.get(position).getVideo().size() > 0) {
                                Log.i(TAG, "onBindViewolder: 不为空");
                                String video_url0 = lists.get(position).getVideo().get(0).getVideo_url();//第一个播放地址
                            } else {
                                Log.i(TAG, "onBindViewolder: 空");
                            }
                        } else {
                            Log.i(TAG, "onBindViewolder: " + open_video);
                            for (int i = 0; i < lists.get(position).getVideo().size(); i++) {
                                if (open_video == lists.get(position).getVideo().get(i).getId()) {
                                    String video_url = lists.get(position).getVideo().get(i).getVideo_url();//播放地址
                                    String videoTitle = lists.get(position).getVideo().get(i).getTitle();//标题
                                    int videoId = lists.get(position).getVideo().get(i).getId(); //视频id
                                    int videoFinish = lists.get(position).getVideo().get(i).getVideo_finish();//视频完成完成状态
                                }
                            }
                        }
                    }
                    // Expanding this row does not collapse other rows already on screen; they
                    // change only when they are rebound against the new open value.
                    viewHolder.video_Linearlayout.setVisibility(View.VISIBLE);
                    viewHolder.up_ImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_down));
                    viewHolder.folderConLayout.setBackgroundResource(R.drawable.pic_kcbt);
                }
                Log.i(TAG, "onCldick: " + position);
            }
        });


    }

    // 自己定义一个接口
    public interface OnItemClickListener {
        void onClick(int position);   // 接口里面，写一个点击事件的抽象方法
    }

    private OnItemClickListener listener;

    // 设置点击监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        } else {
            return lists.size();
        }
    }


    /**
     * The list must be non-null, since its size is logged at once. Null course or baby arguments
     * keep the earlier objects, and open picks which section id is drawn expanded.
     * notifyDataSetChanged then rebinds every visible row, which rebuilds the header and both
     * nested lists.
     */
    public void setData(List<TrainSystemBean.DataDTO.SectionDTO> lists, TrainSystemBean.DataDTO.CourseDetailDTO courseListS, TrainSystemBean.DataDTO.BabyInfoDTO babyListS, int open, int courseId) {
        this.lists = lists;
        Log.i(TAG, "onClicdk: " + this.lists.size());
        this.open = open;
        if (courseListS != null) {
            this.courseListS = courseListS;
        }
        if (babyListS != null) {
            this.babyListS = babyListS;
        }
        this.courseId = courseId;
        notifyDataSetChanged();
    }


    /**
     * Inner rather than static, so its listeners can read the adapter's context, ringCode and
     * courseId at tap time. Each holder creates its two nested adapters once and reuses them
     * across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView14;
        private TextView textView15;
        private TextView textView16;
        private LinearLayout video_Linearlayout;
        private ImageView up_ImageView;
        private RelativeLayout folderConLayout;
        private LinearLayout annex;
        private LinearLayout record_list;
        private ImageView portraitImageView;
        private ImageView groupQrcodeImageView;
        private TextView textView13;
        private LinearLayout head_line;
        private TextView nameTextView;
        private TextView kecheng_progress;
        private RecyclerView videotitle_view;
        private RecyclerView trainlist_view;
        private TrainItemTitleAdapter trainItemTitleAdapter;
        private TrainItemAdapter trainAdapter;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView14 = itemView.findViewById(R.id.textView14);//第一级
            textView15 = itemView.findViewById(R.id.textView15);//第二级
            textView16 = itemView.findViewById(R.id.textView16);//完成状态
            video_Linearlayout = itemView.findViewById(R.id.video_Linearlayout);//隐藏的部分
            up_ImageView = itemView.findViewById(R.id.up_ImageView);//箭头icon
            folderConLayout = itemView.findViewById(R.id.folderConLayout);//文件夹布局
            annex = itemView.findViewById(R.id.annex);//附件
            record_list = itemView.findViewById(R.id.record_list);//记录列表
            portraitImageView = itemView.findViewById(R.id.portraitImageView);//头像
            groupQrcodeImageView = itemView.findViewById(R.id.groupQrcodeImageView);//群信息
            textView13 = itemView.findViewById(R.id.textView13);//家长训练系数
            head_line = itemView.findViewById(R.id.head_line);
            nameTextView = itemView.findViewById(R.id.nameTextView);//名字
            kecheng_progress = itemView.findViewById(R.id.kecheng_progress);
            Log.i(TAG, "ViewHsdoddlder: ");
            videotitle_view = itemView.findViewById(R.id.videotitle_view);//第一级
            // Video titles scroll horizontally in a strip inside the row.
            videotitle_view.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            trainItemTitleAdapter = new TrainItemTitleAdapter(context);
            videotitle_view.setAdapter(trainItemTitleAdapter);
            // A title tap only marks that video's id as current in the title adapter and logs its
            // URL; nothing is posted from here.
            trainItemTitleAdapter.setOnItemClickListener(new TrainItemTitleAdapter.OnItemClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onClick(int position, List<TrainSystemBean.DataDTO.SectionDTO.VideoDTO> lists, int sectionId) {
                    // 如果用户点击就执行个性化操作/或者跳转页面

                    Log.i(TAG, "title_datas callback: 播放地址：" + lists.get(position).getVideo_url() + "_标题_" + lists.get(position).getTitle() + "_sectionId_" + sectionId);

                    trainItemTitleAdapter.setCurrentOpenVideoId(lists.get(position).getId());

                }
            });
            trainlist_view = itemView.findViewById(R.id.trainlist_view);//第二级
            // Training items stack vertically beneath the video strip.
            trainlist_view.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            trainAdapter = new TrainItemAdapter(context);
            trainlist_view.setAdapter(trainAdapter);
            // Dispatches on the item type: 1 meditation, 2 game, 3 toy device, 4 concentration.
            // Each branch first requires a non-empty ringCode, and a type outside 1 to 4 does
            // nothing.
            trainAdapter.setOnItemClickListener(new TrainItemAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position, List<TrainSystemBean.DataDTO.SectionDTO.TrainDTO> lists) {
                    Log.i(TAG, "onClickd: " + lists.get(position).toString() + "__" + isPlay + "__" + ringCode);
                    // 如果用户点击就执行个性化操作/或者跳转页面
                    if (lists.get(position).getType() == 1) {  //1冥想
                        // 1 如果没有设备 不能沟通
                        if (TextUtils.isEmpty(ringCode)) {
                            MyToast.showModelToast(context, context.getResources().getString(R.string.no_ring_yang));
                        } else {
                            // Sets a static flag on RingOperator before the activity starts, so it
                            // is already set when the next screen runs.
                            RingOperator.isBaby = true;
                            Intent intent = new Intent(context, TrainDetailMedActivity.class);
                            intent.putExtra("ring_code", ringCode);
                            intent.putExtra("course_id", courseId);
                            intent.putExtra("section_id", lists.get(position).getSection_id());
                            intent.putExtra("train_id", lists.get(position).getId());
                            intent.putExtra("is_study", lists.get(position).getIs_study());
                            intent.putExtra("music_url", lists.get(position).getMusic());
                            intent.putExtra("background_img", lists.get(position).getConsult_img());
                            // The extra is the duration times 60; for example, a duration of 5 is
                            // sent as a time of 300.
                            intent.putExtra("time", lists.get(position).getDuration() * 60);
                            context.startActivity(intent);
                        }
                    } else if (lists.get(position).getType() == 2) {
                        if (TextUtils.isEmpty(ringCode)) {
                            MyToast.showModelToast(context, context.getResources().getString(R.string.no_ring_yang));
                        } else {
                            RingOperator.isBaby = true;
                            // game_type arrives as a string and is parsed here, so a non-numeric
                            // value throws NumberFormatException. Only values 1 and 2 start the
                            // game screen, and any other number does nothing.
                            int type = Integer.parseInt(lists.get(position).getGame_type());//1打地鼠 2卧虎藏龙
                            if (type == 1 || type == 2) {
                                Log.i(TAG, "onClickd: " + type);
                                Intent intent = new Intent(context, KechengReadyGameBoxActivity.class);
                                intent.putExtra("game_type", type);
                                // The type extra is fixed at 1, marking the game as started from a
                                // course training item.
                                intent.putExtra("type", 1); //课程train
                                intent.putExtra("is_study", lists.get(position).getIs_study());//0未学习 1学习中 2已完成
                                intent.putExtra("course_id", courseId);
                                intent.putExtra("section_id", lists.get(position).getSection_id());
                                intent.putExtra("train_id", lists.get(position).getId());
                                context.startActivity(intent);
                            }
                        }
                    } else if (lists.get(position).getType() == 3) {  //取广播连接设备
                        if (TextUtils.isEmpty(ringCode)) {
                            MyToast.showModelToast(context, context.getResources().getString(R.string.no_ring_yang));
                        } else {
                            Log.i(TAG, "onClicddk: " + String.valueOf(lists.get(position)));
                            // Only the first device's serial is passed on. An empty device list
                            // shows the no_toy toast instead of starting the toy screen.
                            List<TrainSystemBean.DataDTO.SectionDTO.TrainDTO.Devices> devices = lists.get(position).getDevices();
                            if (devices.size() > 0) {
                                RingOperator.isBaby = true;
                                Intent intent = new Intent(context, ReadyToyActivity.class);
                                intent.putExtra("ring_code", ringCode);
                                intent.putExtra("toy_sn", devices.get(0).getSn());
                                intent.putExtra("content", lists.get(position).getContent());
                                intent.putExtra("duration", lists.get(position).getDuration());
                                intent.putExtra("course_id", courseId);
                                intent.putExtra("section_id", lists.get(position).getSection_id());
                                intent.putExtra("train_id", lists.get(position).getId());
                                intent.putExtra("is_study", lists.get(position).getIs_study());
                                context.startActivity(intent);
                            } else {
                                MyToast.showModelToast(context, context.getResources().getString(R.string.no_toy));
                            }
                        }
                    } else if (lists.get(position).getType() == 4) {  //4是网页集中
                        if (TextUtils.isEmpty(ringCode)) {
                            MyToast.showModelToast(context, context.getResources().getString(R.string.no_ring_yang));
                        } else {
                            RingOperator.isBaby = true;
                            Log.i(TAG, "onClicddk: " + String.valueOf(lists.get(position)));
                            // The concentration screen gets the ring code together with the item's
                            // music, image, content and duration fields.
                            Intent intent = new Intent(context, ReadyConcentrationActivity.class);

                            intent.putExtra("course_id", courseId);
                            intent.putExtra("section_id", lists.get(position).getSection_id());
                            intent.putExtra("train_id", lists.get(position).getId());
                            intent.putExtra("is_study", lists.get(position).getIs_study());
                            intent.putExtra("ring_code", ringCode);
                            intent.putExtra("is_music", lists.get(position).getIs_music());//是否有音乐1有2无
                            intent.putExtra("music_time", lists.get(position).getMusic_time());
                            intent.putExtra("learn_description", lists.get(position).getLearn_description());
                            intent.putExtra("consult_img", lists.get(position).getConsult_img());
                            intent.putExtra("content", lists.get(position).getContent());//训练内容
                            intent.putExtra("music", lists.get(position).getMusic());//音乐地址
                            intent.putExtra("duration", lists.get(position).getDuration());//音乐时长
                            intent.putExtra("course_id", courseId);
                            intent.putExtra("section_id", lists.get(position).getSection_id());
                            intent.putExtra("train_id", lists.get(position).getId());
                            intent.putExtra("is_study", lists.get(position).getIs_study());
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * POSTs one video's state to requestUtil.getADD(): the video, baby, section and course ids
     * plus the finish flag, all sent as strings, with the stored token in the "access-token"
     * header. The response is only parsed and logged; a malformed body or a network failure is
     * printed and changes no state.
     */
    private void postHttpVideoPlay(int sectionId, int videoId, int videoFinish) {
        Log.i(TAG, "title_datas postHttpVideoPlay: _courseId_" + courseId + "_section_id_" + sectionId + "_videoId_" + videoId + "_video_finish_" + videoFinish);
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // The baby id comes from SharedPreferencesUtil rather than from babyListS.
        int bobyId = SharedPreferencesUtil.getBobyId(context);
        requestUtil.http.async(requestUtil.getADD())
                .addHeader("access-token", token)
                .addBodyPara("video_id", videoId + "")//视频ID
                .addBodyPara("baby_id", bobyId + "") //宝宝id
                .addBodyPara("video_finish", videoFinish + "") //视频完成
                .addBodyPara("section_id", sectionId + "")
                .addBodyPara("course_id", courseId + "")
                .setOnResponse(result -> {
                    HttpResult.Body body = result.getBody();
                    try {
                        JSONObject messageJsonObject = new JSONObject(body.toString()); //返回结果
                        Log.i("TAG", "title_datas postHttpVideoPlay 请求返回: " + messageJsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> e.printStackTrace())
                .post();

    }

    /**
     * GETs requestUtil.USER() with the stored token. The body is parsed as JSON, and the adapter's
     * fields change only when status is non-zero. Any parse failure is printed, leaving isPlay,
     * msg and ringCode at their current values.
     */
    private void requestUserInfo() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i(TAG, "requestUserInfo: " + body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // A status of 0 leaves all state untouched, so ringCode stays empty and
                        // training items keep showing the no_ring_yang toast.
                        if (status != 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject userInfo = data.getJSONObject("userInfo");
                            try {
                                isPlay = userInfo.getInt("is_play");
                                Log.i(TAG, "requestUserInfo: isPlay:" + isPlay);
                                if (isPlay == 0) {
                                    msg = userInfo.getString("msg");
                                    Log.i(TAG, "requestUserInfo: msg:" + msg);
                                } else {
                                    msg = "";
                                    Log.i(TAG, "requestUserInfo: msg:" + msg);
                                }
                                // This sits inside the inner try, so a missing "equipment" or
                                // "brain" key is caught there, after isPlay and msg have already
                                // been updated.
                                JSONObject equipment = data.getJSONObject("equipment");
                                JSONArray brain = equipment.getJSONArray("brain");
                                if (brain != null) {
                                    // The loop below keeps only the last serial in the list
                                    // DataOperator builds from the "sn" key. For example, serials
                                    // A then B leave ringCode as B, and an empty list leaves
                                    // ringCode unchanged.
                                    ArrayList<String> stringList = DataOperator.transJsonArrToArrList(brain, "sn");
                                    for (int i = 0; i < stringList.size(); i++) {
                                        ringCode = stringList.get(i);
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
                .setOnException(e -> e.printStackTrace())
                .get();
    }
}
