/*
 * Shows one training course as a list of sections, each with a video player, a horizontal strip of
 * clip titles and a list of training items that open other screens. initView reads the course id
 * from the intent, creates the preferences handle and the single video option builder, and fetches
 * the user info that sets isPlay, msg and ringCode. Each onResume then refetches the course and
 * replaces lists. Each body bind in initData picks the clip to show, points the sampleCoverVideo
 * field at that row's player and calls startVideoPlay, which configures the player and, once it is
 * prepared outside fullscreen, reports the play through postHttpVideoPlay. Training item taps go
 * through only when a ring code is known and isPlay is not 0.
 */
package com.sellelia.focusapp.train.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ejlchina.okhttps.HttpResult;
import com.google.gson.Gson;
import com.sellelia.focusapp.MyStandardGSYVideoPlayer;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.adapter.ItemSystemAttHeadAdapter;
import com.sellelia.focusapp.train.adapter.TrainItemAdapter;
import com.sellelia.focusapp.train.adapter.TrainItemTitleAdapter;
import com.sellelia.focusapp.train.bean.TrainSystemBean;
import com.sellelia.focusapp.train.videotool.SampleCoverVideo;
import com.sellelia.focusapp.utils.AppExecutors;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.DataOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ActivityTrainSystemAttBinding;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainSystemAttActivity3 extends BaseActivity<ActivityTrainSystemAttBinding>{

    private static final String TAG = "TrainSystemAttActivity";
    /**
     * Course id taken from the launching intent's "id" extra in initView, 0 when the extra is
     * absent. It is appended to the receive URL in getTrainSystem.
     */
    private int id = 0;
    /**
     * One request helper serves every call here: the course fetch, the user info fetch and the
     * play report.
     */
    private RequestUtil requestUtil=new RequestUtil();
    private SharedPreferences sharedPreferences;
    private String annexUrl;
    /**
     * Sections of the course, indexed by convertBody with the header offset removed.
     * getTrainSystem replaces this reference with the list from each successful response.
     */
    List<TrainSystemBean.DataDTO.SectionDTO> lists=new ArrayList<>();
    /**
     * Id of the section whose row is shown expanded. A bind expands a row only when this equals
     * its section id. The server sets it on each fetch, and expanding a row that has clips sets it
     * locally.
     */
    int open=0;
    /**
     * Serial of the ring, taken from the last entry of the user's brain device list. While it is
     * empty, every training item tap is refused with a toast.
     */
    private String ringCode = "";
    /**
     * Message shown when a training item is tapped while isPlay is 0. requestUserInfo sets it from
     * the server when isPlay is 0 and empties it otherwise.
     */
    private String msg = "";
    private int courseId = 0;//课程id,跳转训练专注必须要传的值
    /**
     * Header-plus-body adapter for the outer list. It is created once in initData and then fed
     * again on each successful course fetch.
     */
    ItemSystemAttHeadAdapter adapter;
    boolean isHide=true;
    private SampleCoverVideo sampleCoverVideo;

    private LinearLayout video_Linearlayout;
    private TextView textView14;
    private TextView textView15;
    private RecyclerView videotitle_view;
    private TextView textView16;
    private ImageView up_ImageView;
    private RelativeLayout folderConLayout;
    private RecyclerView trainlist_view;


    private TrainItemAdapter trainAdapter;
    private TrainItemTitleAdapter trainItemTitleAdapter;

    /**
     * Takes a View so it can serve as a click handler. It only closes this screen.
     */
    public void backToTrain(View view) {
        finish();
    }

    //获取培训体系课程
    private void getTrainSystem(){
        // Falls back to the request helper's default token when no access token has been stored.
        // It reads sharedPreferences, which initView assigns, so initView must run before the
        // first onResume triggers this call.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "getTrainSystem: "+id);
        // Asynchronous GET of the receive endpoint with the course id as the last path segment.
        // For id 7 the path ends in "/7".
        requestUtil.http.async(requestUtil.getRECEIVE()+"/"+id)
                .addHeader("access-token",token)
                .setOnResponse(result -> {
                    String json = result.getBody().toString();
                    Log.i("getTrainSystem repose",json);
                    // Gson maps the whole body onto TrainSystemBean. Only status 1 counts as
                    // success, and any other value takes the error branch.
                    TrainSystemBean bean = new Gson().fromJson(json,TrainSystemBean.class);
                    if (bean.getStatus() ==1){

                        // The response callback is not assumed to run on the main thread, so all
                        // view and list updates are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The title text is replaced only when the course name is
                                // non-empty, so an empty name leaves the previous title on screen.
                                if (!TextUtils.isEmpty(bean.getData().getCourseDetail().getName())){
                                    dataBindingUtil.titleTextView.setText(""+bean.getData().getCourseDetail().getName());
                                }
                                // This must be set before the adapter rebinds, because each bind
                                // compares it with the row's section id to decide the fold state.
                                open=bean.getData().getOpen();
                                // The old list is emptied before the field is pointed at the
                                // response's section list. After this, convertBody indexes the new
                                // list.
                                if (lists.size()>0){
                                    lists.clear();
                                }
                                lists = bean.getData().getSection();
                                // This hands the new sections to the adapter, which triggers the
                                // body binds. The loading view stays visible until this success
                                // path or one of the failure paths hides it.
                                adapter.addDatas(lists);
                                dataBindingUtil.loadView.setVisibility(View.GONE);


                            }
                        });
                    }else {
                        // On a non-success status the loading view is hidden and the server
                        // message is toasted. The rows already shown are left as they were.
                        runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
                        // If the styled toast fails on this callback thread, the fallback posts
                        // a plain Toast to the main thread.
                        try {
                            MyToast.showModelToast(this,bean.getMessage());
                        } catch (Exception e) {
                            runOnUiThread(() -> Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show());
                        }

                    }
                }).setOnException(e -> {
                    // On a transport failure only the loading view is hidden. No message is shown
                    // and lists keeps its previous contents.
                    e.printStackTrace();
                    runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
                })
                .get();
    }


    /**
     * Value of is_play from the user info; 0 blocks training item taps. It stays 0 until
     * requestUserInfo succeeds, so taps made before then are refused with msg, which is still
     * empty.
     */
    private int isPlay;
    @Override
    public void onBackPressed() {
        // When a player is in window fullscreen, the first back press only leaves fullscreen and
        // is consumed here. A second back press finishes the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pauses whatever the global player manager is playing whenever the screen leaves the
        // foreground.
        GSYVideoManager.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player held by the global manager, so no playback outlives this screen.
        GSYVideoManager.releaseAllVideos();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The course is refetched on every resume, so progress made in a launched training screen
        // shows on return, for example a section turning finished.
        getTrainSystem();
    }

    @Override
    protected int getLayoutId() {
        // The window is styled here, before the layout id is returned: a light grey status bar,
        // with the light-status-bar flag asking for dark status bar icons.
        getWindow().setStatusBarColor(Color.parseColor("#f5f5f5"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//状态栏字体变黑
        return R.layout.activity_train_system_att;
    }




    @Override
    protected void initData() {
        // The outer list is vertical and not reversed. The header row comes first, followed by one
        // body row per section.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        dataBindingUtil.trainList.setLayoutManager(manager);

        (adapter = new ItemSystemAttHeadAdapter(this, lists, R.layout.item_train_detail, R.layout.activity_train_system_att_head) {
            // The header row has no per-bind content beyond a log line.
            @Override
            public void convertHeader(RecycleHolder holder, TrainSystemBean.DataDTO.SectionDTO data, int position) {
                Log.i(TAG, "ItemSystemAttHeadAdapter:head "+position);

            }

            // Binds one section row and rebuilds its title strip and training list adapters on
            // every bind. Example: with three sections, body positions 1 to 3 map to lists indexes
            // 0 to 2 and are labelled Lesson 1 to Lesson 3.
            @Override
            public void convertBody(RecycleHolder itemView, TrainSystemBean.DataDTO.SectionDTO data, int bodyPosition) {
                Log.i(TAG, "ItemSystemAttHeadAdapter:body "+bodyPosition);
                //第0项是头部，课程下标需减一
                int position=bodyPosition-1;
                // The text fields and the player field are reassigned on every bind. After
                // binding, they point at the views of the last row bound.
                textView14 = itemView.findViewById(R.id.textView14);
                textView15 = itemView.findViewById(R.id.textView15);
                textView16 = itemView.findViewById(R.id.textView16);
                LinearLayout video_Linearlayout = itemView.findViewById(R.id.video_Linearlayout);
                ImageView up_ImageView = itemView.findViewById(R.id.up_ImageView);
                sampleCoverVideo = itemView.findViewById(R.id.video_view);
                // This row's player is captured in a final local so that the row's click handlers
                // can re-point the shared field at it later, after other rows have been bound.
                final SampleCoverVideo rowCoverVideo = sampleCoverVideo;
                RelativeLayout folderConLayout = itemView.findViewById(R.id.folderConLayout);

                videotitle_view = itemView.findViewById(R.id.videotitle_view);
                // A new horizontal manager and title adapter are created on each bind, so a
                // recycled row never keeps the clip list of the section it showed before.
                LinearLayoutManager manager1 = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
                videotitle_view.setLayoutManager(manager1);
                TrainItemTitleAdapter trainItemTitleAdapter = new TrainItemTitleAdapter(getApplicationContext());
                videotitle_view.setAdapter(trainItemTitleAdapter);

                //视频页的点击回调
                trainItemTitleAdapter.setOnItemClickListener(new TrainItemTitleAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(int position, List<TrainSystemBean.DataDTO.SectionDTO.VideoDTO> title_datas, int sectionId) {
                        Log.i(TAG, "title_datas callback: 播放地址："+title_datas.get(position).getVideo_url()+"_标题_"+title_datas.get(position).getTitle()+"_sectionId_"+sectionId);

                        // The shared field is restored to this row's player before startVideoPlay,
                        // because startVideoPlay and its callbacks act on the field, not on a
                        // parameter.
                        sampleCoverVideo = rowCoverVideo;
                        startVideoPlay(itemView,sectionId,title_datas.get(position).getId(),title_datas.get(position).getVideo_finish(),position,title_datas.get(position).getVideo_url(),title_datas.get(position).getTitle());
                        // After the play starts, the strip records the tapped clip's id as the
                        // open one.
                        trainItemTitleAdapter.setCurrentOpenVideoId(title_datas.get(position).getId());
                    }
                });

                trainlist_view = itemView.findViewById(R.id.trainlist_view);
                LinearLayoutManager manager2 = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false){
                    @Override
                    public boolean canScrollVertically() {
                        //返回false禁止垂直滚动
                        return false;
                    }
                };
                trainlist_view.setLayoutManager(manager2);
                // The training item adapter is replaced on every bind. The field therefore refers
                // to the adapter of the row bound last.
                trainAdapter = new TrainItemAdapter(getApplicationContext());
                trainlist_view.setAdapter(trainAdapter);

                // The item type picks the target screen: 1 opens the detail screen, 3 the toy
                // screen and 4 the concentration screen. Any other type does nothing. Each of
                // these types first checks that a ring code is present and that isPlay is not 0.
                trainAdapter.setOnItemClickListener(new TrainItemAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(int position, List<TrainSystemBean.DataDTO.SectionDTO.TrainDTO> trainDTOS) {
                        Log.i(TAG, "onClickd: "+trainDTOS.get(position).toString()+"__"+isPlay+"__"+ringCode);
                        // Type 1 passes the ring code, the course id and the item's section id,
                        // train id and study flag.
                        if (trainDTOS.get(position).getType()==1){
                            if (TextUtils.isEmpty(ringCode)) {
                                MyToast.showModelToast(TrainSystemAttActivity3.this,getResources().getString(R.string.no_ring_yang));
                                return;
                            }
                            if (isPlay == 0) {
                                MyToast.showModelToast(TrainSystemAttActivity3.this,msg);
                                return;
                            }
                            RingOperator.isBaby=true;
                            Intent intent = new Intent(TrainSystemAttActivity3.this, TrainDetailMedActivity.class);
                            intent.putExtra("ring_code", ringCode);
                            intent.putExtra("course_id", courseId);
                            intent.putExtra("section_id", trainDTOS.get(position).getSection_id());
                            intent.putExtra("train_id", trainDTOS.get(position).getId());
                            intent.putExtra("is_study", trainDTOS.get(position).getIs_study());
                            startActivity(intent);
                        }else if (trainDTOS.get(position).getType()==3){
                            if (TextUtils.isEmpty(ringCode)) {
                                MyToast.showModelToast(TrainSystemAttActivity3.this,getResources().getString(R.string.no_ring_yang));
                                return;
                            }
                            if (isPlay == 0) {
                                MyToast.showModelToast(TrainSystemAttActivity3.this,msg);
                                return;
                            }
                            Log.i(TAG, "onClicddk: "+trainDTOS.get(position));
                            List<TrainSystemBean.DataDTO.SectionDTO.TrainDTO.Devices> devices = trainDTOS.get(position).getDevices();
                            // An item with an empty device list gets the no_toy toast and opens no
                            // screen.
                            if (devices.size()>0){
                                RingOperator.isBaby=true;
                                Intent intent = new Intent(TrainSystemAttActivity3.this, ReadyToyActivity.class);
                                intent.putExtra("ring_code", ringCode);
                                intent.putExtra("toy_sn", devices.get(0).getSn());
                                intent.putExtra("duration", trainDTOS.get(position).getDuration());
                                intent.putExtra("course_id", courseId);
                                intent.putExtra("section_id", trainDTOS.get(position).getSection_id());
                                intent.putExtra("train_id", trainDTOS.get(position).getId());
                                intent.putExtra("is_study", trainDTOS.get(position).getIs_study());
                                startActivity(intent);
                            }else {
                                MyToast.showModelToast(TrainSystemAttActivity3.this,getResources().getString(R.string.no_toy));
                            }
                        }else if (trainDTOS.get(position).getType()==4){
                            if (TextUtils.isEmpty(ringCode)) {
                                MyToast.showModelToast(TrainSystemAttActivity3.this,getResources().getString(R.string.no_ring_yang));
                                return;
                            }
                            if (isPlay == 0) {
                                MyToast.showModelToast(TrainSystemAttActivity3.this,msg);
                                return;
                            }
                            RingOperator.isBaby=true;
                            Log.i(TAG, "onClicddk: "+trainDTOS.get(position));
                            Intent intent = new Intent(TrainSystemAttActivity3.this, ReadyConcentrationActivity.class);

                            intent.putExtra("course_id", courseId);
                            intent.putExtra("section_id", trainDTOS.get(position).getSection_id());
                            intent.putExtra("train_id", trainDTOS.get(position).getId());
                            intent.putExtra("is_study", trainDTOS.get(position).getIs_study());

                            intent.putExtra("ring_code", ringCode);
                            intent.putExtra("is_music", trainDTOS.get(position).getIs_music());
                            intent.putExtra("music_time", trainDTOS.get(position).getMusic_time());
                            intent.putExtra("learn_description", trainDTOS.get(position).getLearn_description());
                            intent.putExtra("consult_img", trainDTOS.get(position).getConsult_img());
                            intent.putExtra("content", trainDTOS.get(position).getContent());
                            intent.putExtra("music", trainDTOS.get(position).getMusic());

                            intent.putExtra("duration", trainDTOS.get(position).getDuration());
                            intent.putExtra("course_id", courseId);
                            intent.putExtra("section_id", trainDTOS.get(position).getSection_id());
                            intent.putExtra("train_id", trainDTOS.get(position).getId());
                            intent.putExtra("is_study", trainDTOS.get(position).getIs_study());
                            startActivity(intent);
                        }

                    }
                });



                // Section index derived above, so the header offset has already been removed.
                textView15.setText(lists.get(position).getName());
                // A section with no clips hides both the title strip and the player. Its training
                // list and header are still bound below.
                if (lists.get(position).getVideo().size()==0){
                    Log.i(TAG, "onBindViewolder: 11");
                    videotitle_view.setVisibility(View.GONE);
                    sampleCoverVideo.setVisibility(View.GONE);
                }else {
                    Log.i(TAG, "onBindViewolder: 22");
                    videotitle_view.setVisibility(View.VISIBLE);
                    sampleCoverVideo.setVisibility(View.VISIBLE);
                    //首个视频是否开播，0为开播第一个视频，否则为open_video
                    int open_video = lists.get(position).getOpen_video();
                    // An open_video of 0 selects the first clip at strip position 0. Any other
                    // value is taken as the id of the clip to show.
                    if (open_video==0){
                        Log.i(TAG, "onBindViewolder: "+lists.get(position).getName());
                        if (lists.get(position).getVideo().size()>0){
                            Log.i(TAG, "onBindViewolder: 不为空");
                            String videoUrl = lists.get(position).getVideo().get(0).getVideo_url();
                            String videoTitle = lists.get(position).getVideo().get(0).getTitle();
                            int videoId = lists.get(position).getVideo().get(0).getId();
                            int videoFinish = lists.get(position).getVideo().get(0).getVideo_finish();

                            // The strip receives the clips, the section id and the open_video
                            // value before playback is set up with clip 0.
                            trainItemTitleAdapter.setData(lists.get(position).getVideo(),lists.get(position).getId(),lists.get(position).getOpen_video());
                            startVideoPlay(itemView,lists.get(position).getId(),videoId,videoFinish,0,videoUrl,videoTitle);
                        }else {
                            Log.i(TAG, "onBindViewolder: 空");
                        }

                    }else {
                        // Scans every clip, and the last one whose id equals open_video wins.
                        // Example: for ids 11, 12 and 13 with open_video 12, position 1 plays clip
                        // 12. If nothing matches, the url stays empty and the id and position stay
                        // 0.
                        Log.i(TAG, "onBindViewolder: "+open_video);
                        String videoTitle = "";
                        String videoUrl = "";
                        int videoId = 0;
                        int videoFinish = 0;
                        int i = 0;
                        //找到是第几个id等于
                        for(int j=0;j<lists.get(position).getVideo().size();j++){
                            if (open_video==lists.get(position).getVideo().get(j).getId()){
                                videoUrl = lists.get(position).getVideo().get(j).getVideo_url();
                                videoTitle = lists.get(position).getVideo().get(j).getTitle();
                                videoId = lists.get(position).getVideo().get(j).getId();
                                videoFinish = lists.get(position).getVideo().get(j).getVideo_finish();
                                i=j;
                            }
                        }

                        trainItemTitleAdapter.setData(lists.get(position).getVideo(),lists.get(position).getId(),lists.get(position).getOpen_video());
                        startVideoPlay(itemView,lists.get(position).getId(),videoId,videoFinish,i,videoUrl,videoTitle);
                    }
                }
                // The training list is filled even for sections without clips.
                trainAdapter.setData(lists.get(position).getTrain());
                textView14.setText("Lesson "+(position+1));

                // Only the row whose section id equals open is expanded, with the down icon and
                // the expanded background. Every other row is collapsed.
                if (open==lists.get(position).getId()){
                    isHide=false;
                    video_Linearlayout.setVisibility(View.VISIBLE);
                    up_ImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_down));
                    folderConLayout.setBackgroundResource(R.drawable.pic_kcbt);
                }else {
                    isHide=true;
                    video_Linearlayout.setVisibility(View.GONE);
                    up_ImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_up));
                    folderConLayout.setBackgroundResource(R.drawable.pic_kcbt1);
                }

                // A value of 1 greys the lesson and name texts and shows the finished label. Any
                // other value shows white text and hides the label.
                int is_finish = lists.get(position).getIs_finish();
                Log.i(TAG, "onBindVHolder: "+is_finish);
                if (is_finish==1){
                    textView14.setTextColor(Color.parseColor("#9C9C9C"));
                    textView15.setTextColor(Color.parseColor("#9C9C9C"));
                    textView16.setText(getResources().getString(R.string.over));
                    textView16.setVisibility(View.VISIBLE);

                }else {
                    textView14.setTextColor(Color.parseColor("#FFFFFF"));
                    textView15.setTextColor(Color.parseColor("#FFFFFF"));
                    textView16.setVisibility(View.GONE);
                }

                // Toggles this row's fold state by reading its own container's visibility, not the
                // shared flag.
                up_ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // isHide is a single flag for the whole activity, not one per row. Each
                        // bind sets it to the state of the row just bound, and this toggle flips
                        // that shared value but reads the fold state of its own row.
                        if (video_Linearlayout.getVisibility() != View.VISIBLE){
                            isHide = false;
                            Log.i(TAG, "onClickd: "+position);
                            // Expanding records this section as open only when it has clips. A row
                            // without clips still expands visually but leaves open unchanged, so
                            // the next rebind collapses it again.
                            if (lists.get(position).getVideo().size()>0){
                                open=lists.get(position).getId();
                                int open_video = lists.get(position).getOpen_video();
                                if (open_video==0){
                                    Log.i(TAG, "onBindViewolder: "+lists.get(position).getName());
                                    if (lists.get(position).getVideo().size()>0){
                                        Log.i(TAG, "onBindViewolder: 不为空");
                                        String videoUrl = lists.get(position).getVideo().get(0).getVideo_url();
                                        // Expanding only reloads the cover thumbnail of the
                                        // selected clip into this row's player. It does not
                                        // rebuild the player or report a play.
                                        getVideoImageThumb(videoUrl,rowCoverVideo);
                                    }else {
                                        Log.i(TAG, "onBindViewolder: 空");
                                    }

                                }else {
                                    Log.i(TAG, "onBindViewolder: "+open_video);
                                    String videoTitle = "";
                                    String videoUrl = "";
                                    int videoId = 0;
                                    int videoFinish = 0;
                                    int i = 0;
                                    //找到是第几个id等于
                                    for(int j=0;j<lists.get(position).getVideo().size();j++){
                                        if (open_video==lists.get(position).getVideo().get(j).getId()){
                                            videoUrl = lists.get(position).getVideo().get(j).getVideo_url();
                                            videoTitle = lists.get(position).getVideo().get(j).getTitle();
                                            videoId = lists.get(position).getVideo().get(j).getId();
                                            videoFinish = lists.get(position).getVideo().get(j).getVideo_finish();
                                            i=j;
                                        }
                                    }

                                    // The clip is chosen by the same last-match scan as in the
                                    // bind. If no id matches, the url is empty.
                                    getVideoImageThumb(videoUrl,rowCoverVideo);
                                }
                            }
                            // The container is shown after the cover load has been queued. The
                            // thumbnail arrives later from the background task.
                            video_Linearlayout.setVisibility(View.VISIBLE);
                            up_ImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_down));
                            folderConLayout.setBackgroundResource(R.drawable.pic_kcbt);

                        }else {
                            // Collapsing only hides the container and swaps the icon and
                            // background. open is not cleared, so a rebind can expand this row
                            // again.
                            isHide = true;
                            video_Linearlayout.setVisibility(View.GONE);
                            up_ImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_up));
                            folderConLayout.setBackgroundResource(R.drawable.pic_kcbt1);
                        }
                        Log.i(TAG, "onCldick: "+position);

                    }
                });

            }
        }).addDatas(lists);

        dataBindingUtil.trainList.setAdapter(adapter);

        dataBindingUtil.trainList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);


    }


    /**
     * 获取视频的第一帧图片
     */
    public  void getVideoImageThumb(final String video,SampleCoverVideo sampleCoverVideo) {
        Log.i(TAG, "getVideoImageThumb: 准备加载视频图片"+video.toString());
        // The network-IO executor keeps the remote media read off the UI thread, because
        // setDataSource on a URL fetches data over the network.
        AppExecutors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                // A new retriever is created for each call and released in finally, even when
                // reading the frame throws.
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    // 设置资源
                    media.setDataSource(video, new HashMap<String, String>());
                    // Asks for the frame at or near time 0. The bitmap is handed to the player as
                    // returned, including when it is null.
                    Bitmap bitmap = media.getFrameAtTime(0);
                    // Both posts run on the UI thread, so the inner one simply queues the cover
                    // update one step later.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "getVideoImageThumb: 加载视频图片完成" );
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The app icon is passed as the placeholder and error image
                                    // together with the decoded frame. The target is the player
                                    // given by the caller, not the shared field.
                                    sampleCoverVideo.loadCoverImageBitmap(R.mipmap.app_icon,R.mipmap.app_icon,bitmap);
                                }
                            });
                        }
                    });
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Release failures are only printed, so one bad URL does not affect later
                        // thumbnail loads.
                        media.release();
                    } catch (RuntimeException | java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Created once in initView and reused by every startVideoPlay call. It must exist before the
     * first row binds.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * Shared by the initial bind and by title clicks. It reuses the single gsyVideoOptionBuilder,
     * so a setting made here stays on the builder for the next call unless it is set again. The
     * builder is applied to the sampleCoverVideo field, which points at the player of whichever
     * row was bound or tapped most recently. position is the index of the clip within its section. It goes
     * to the player as the play position and is later used to mark the clip in the title strip.
     */
    private void startVideoPlay(ItemSystemAttHeadAdapter.RecycleHolder viewHolder, int sectionid, int videoId, int videoFinish, int position, String videoUrl, String videoTitle){

        // viewHolder supplies the title strip adapter marked on prepare. sectionid, videoId and
        // videoFinish are carried unchanged into the play report.
        Log.i(TAG, "startVidsdeoPlay: "+videoUrl+"__"+videoTitle);
        // The cover frame is loaded into the current shared player before the builder is applied
        // to it.
        getVideoImageThumb(videoUrl,sampleCoverVideo);
        // The same fixed single-entry map goes into the player's header data on every call.
        Map<String, String> map = new HashMap<>();
        map.put("ee","33");
        Log.i(TAG, "title_datas startVideoPlay: sectionid——"+sectionid+"__videoId——————"+videoId+"_"+"video_finish__"+videoFinish+"__position_"+position+"__"+"video_url_"+videoUrl+"__"+"video_title_"+videoTitle);
        // Touch gestures are disabled, playback is cached while playing, rotation follows the
        // sensor and fullscreen stays in landscape.
        gsyVideoOptionBuilder.setIsTouchWiget(false)
                .setUrl(videoUrl)
                .setVideoTitle(videoTitle)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag("TrainSystemAttActivity")
                .setMapHeadData(map)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setPlayPosition(position)
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                        Log.i(TAG, "onProgress: "+progress+" secProgress "+secProgress+" currentPosition "+currentPosition+" duration "+duration);
                        // Playback counts as ended when the position reaches the duration or
                        // progress reaches 100. Example: with a duration of 60000 ms, a position
                        // of 59700 and progress 99, 300 ms remain, which is under 400, so all
                        // players are released early.
                        if (currentPosition<duration&&progress<100){
                            // Releasing inside the last 400 ms at 99 percent ends playback before
                            // the natural end. Both start buttons then show the replay icon.
                            if (duration-currentPosition<400&&progress>=99){
                                GSYVideoManager.releaseAllVideos();
                                ((ImageView)sampleCoverVideo.getStartButton()).setImageResource(R.drawable.replay);
                                ((ImageView)sampleCoverVideo.getCurrentPlayer().getStartButton()).setImageResource(R.drawable.replay);
                            }
                        }else {
                            // Reached when position is at or past duration or progress is at least
                            // 100. It stops everything and shows the replay icon.
                            GSYVideoManager.releaseAllVideos();
                            Log.i(TAG, "onProgress: 停止");
                            ((ImageView)sampleCoverVideo.getStartButton()).setImageResource(R.drawable.replay);
                            ((ImageView)sampleCoverVideo.getCurrentPlayer().getStartButton()).setImageResource(R.drawable.replay);
                        }
                    }
                })
                .setVideoAllCallBack(new GSYSampleCallBack() {

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                        Log.i("onPrepared", "onClickStop: ");
                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        // Resuming restores the normal start icon, which undoes the replay icon
                        // set when playback ended.
                        super.onClickResume(url, objects);
                        Log.i("onPrepared", "onClickResume: ");
                        ((ImageView)sampleCoverVideo.getStartButton()).setImageResource(R.drawable.ic_player_center_start);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        // Natural completion and stop both set the replay icon on the inline
                        // player and on the current player, which may be the fullscreen one.
                        super.onAutoComplete(url, objects);
                        Log.i("onPrepared", "onAutoComplete: ");
                        ((ImageView)sampleCoverVideo.getStartButton()).setImageResource(R.drawable.replay);
                        ((ImageView)sampleCoverVideo.getCurrentPlayer().getStartButton()).setImageResource(R.drawable.replay);
                    }

                    @Override
                    public void onComplete(String url, Object... objects) {
                        super.onComplete(url, objects);
                        Log.i("onPrepared", "onComplete: ");
                        ((ImageView)sampleCoverVideo.getStartButton()).setImageResource(R.drawable.replay);
                        ((ImageView)sampleCoverVideo.getCurrentPlayer().getStartButton()).setImageResource(R.drawable.replay);
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // The strip is marked and the play reported only when preparing inline. A
                        // prepare in fullscreen only logs, so that play is not reported.
                        if (!sampleCoverVideo.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.instance().setNeedMute(false);
                            ((ImageView)sampleCoverVideo.getStartButton()).setImageResource(R.drawable.ic_player_center_start);

                            Log.i(TAG, "onPrepared: onPrepared1");
                            // position is the clip's index in its strip, passed in by the bind or
                            // the title tap.
                            viewHolder.trainItemTitleAdapter.setPlayFinishMap(position);
                            // Reports the play with the ids given to this call. The values are
                            // captured from this call, not read from the list.
                            postHttpVideoPlay(sectionid,videoId,videoFinish);
                        }else {
                            Log.i(TAG, "onPrepared: onPrepared2");
                        }

                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Log.i(TAG, "onPrepared onQuitFullscreen: ");
                        GSYVideoManager.instance().setNeedMute(false);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        Log.i(TAG, "onPrepared: onEnterFullscreen");
                        GSYVideoManager.instance().setNeedMute(false);
                        // The first extra callback argument is cast to String and used as the
                        // fullscreen title. A non-String value would throw here.
                        sampleCoverVideo.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);

                    }
                }).build(sampleCoverVideo);


        // Inline, the title and back button are hidden. The back icon is still set so it is ready
        // if the view is shown.
        sampleCoverVideo.getTitleTextView().setVisibility(View.GONE);
        sampleCoverVideo.getBackButton().setImageResource(R.drawable.icon_gb);
        sampleCoverVideo.getBackButton().setVisibility(View.GONE);

        sampleCoverVideo.setResolveTypeUI(0,true);
        sampleCoverVideo.getCurrentPlayer().setShrinkImageRes(R.drawable.icon_sx);
        sampleCoverVideo.getCurrentPlayer().setEnlargeImageRes(R.drawable.icon_fd);
        ((ImageView)sampleCoverVideo.getStartButton()).setImageResource(R.drawable.ic_player_center_start);
        sampleCoverVideo.getFullscreenButton().setImageResource(R.drawable.icon_fd);
        // The library's default fullscreen handling is replaced by resolveFullBtn on the shared
        // player. The field is read when the click happens, not when the listener is set up.
        sampleCoverVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onPrepared: 全屏按键");
                resolveFullBtn(sampleCoverVideo);
            }
        });


    }

    /**
     * 上报视频播放记录
     */
    private void postHttpVideoPlay(int sectionId, int videoId, int videoFinish){
        // Sends a play record for one clip. courseId and the baby id from shared preferences
        // identify the learner and the course.
        Log.i(TAG, "title_datas postHttpVideoPlay: _courseId_"+courseId+"_section_id_"+sectionId+"_videoId_"+videoId+"_video_finish_"+videoFinish);
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        // Asynchronous POST with every value sent as a string body parameter. For videoId 12 the
        // video_id parameter is "12".
        requestUtil.http.async(requestUtil.getADD())
                .addHeader("access-token",token)
                .addBodyPara("video_id",videoId+"")
                .addBodyPara("baby_id",bobyId+"")
                .addBodyPara("video_finish",videoFinish+"")
                .addBodyPara("section_id",sectionId+"")
                .addBodyPara("course_id",courseId+"")
                .setOnResponse(result -> {
                    HttpResult.Body body = result.getBody();
                    try {
                        // The response is parsed only to log it, so nothing on screen depends on
                        // the report succeeding.
                        JSONObject jsonObject=new JSONObject(body.toString());
                        Log.i("TAG", "title_datas postHttpVideoPlay 请求返回: "+jsonObject.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }).setOnException(e -> {
                    e.printStackTrace();
                }).post();

    }


    /**
     * 全屏
     */
    private void resolveFullBtn(MyStandardGSYVideoPlayer standardGSYVideoPlayer) {
        // Opens the given player in window fullscreen, passing the application context and both
        // boolean flags as true.
        standardGSYVideoPlayer.startWindowFullscreen(getApplicationContext(), true, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1024 is handled only on Android 11 or newer, where all-files access is
        // checked with isExternalStorageManager.
        if(requestCode == 1024 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                //Android 11权限已获取
                Log.i(TAG, "onActivityResult: 授权");
                // Records the outcome in isRefuse. Granted access clears the flag and a refusal
                // sets it.
                isRefuse=false;
            } else {
                Log.i(TAG, "onActivityResult: 拒绝");
                //权限获取失败
                isRefuse=true;
            }
        }
    }

    private boolean isRefuse=false;

    @Override
    protected void initView(Bundle bundle) {

        Intent intent = getIntent();
        if (intent!=null){
            // Keeps 0 when the intent has no "id" extra. getIntent normally returns the start
            // intent, so the null check only guards that case.
            id = intent.getIntExtra("id", 0);
        }

        RingOperator.isBaby=true;

        // Private app preferences hold the access token read by every request here.
        sharedPreferences=getSharedPreferences("com.sellelia.focusapp", android.content.Context.MODE_PRIVATE);

        // Built here so startVideoPlay has a builder ready when the first row binds.
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // User info is requested once per creation. The course itself is requested on every
        // onResume.
        requestUserInfo();
    }

    private void requestUserInfo(){
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // Asynchronous GET of the user endpoint with the same token header as the course fetch.
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String json = result.getBody().toString();
                    Log.i(TAG, "requestUserInfo: " + json);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Any non-zero status is treated as success here, unlike the course fetch,
                        // which accepts only 1. Missing data or userInfo objects throw into the
                        // outer catch.
                        if (status != 0) {
                            //信息
                            JSONObject data = jsonObject.getJSONObject("data");
                            //用户信息
                            JSONObject userInfo = data.getJSONObject("userInfo");
                            try {
                                isPlay = userInfo.getInt("is_play");
                                Log.i(TAG, "requestUserInfo: isPlay:" + isPlay);
                                //不可训练时的提示语
                                if (isPlay == 0) {
                                    // The server text is kept only when training is blocked, so
                                    // the tap gate can show it.
                                    msg = userInfo.getString("msg");
                                    Log.i(TAG, "requestUserInfo: msg:" + msg);
                                } else {
                                    msg = "";
                                    Log.i(TAG, "requestUserInfo: msg:" + msg);
                                }
                                // A failure inside this inner try keeps the values already set.
                                // For example, a missing equipment object leaves isPlay and msg
                                // updated and ringCode unchanged.
                                JSONObject equipment = data.getJSONObject("equipment");
                                //脑戒列表，取最后一个sn
                                JSONArray jsonArray3 = equipment.getJSONArray("brain");
                                if (jsonArray3!=null){
                                    ArrayList<String> listsss = DataOperator.transJsonArrToArrList(jsonArray3, "sn");
                                    // Each pass overwrites ringCode, so the last sn wins. For the
                                    // sn values A then B it becomes B. An empty list leaves the
                                    // previous value.
                                    for (int i = 0; i< listsss.size(); i++){
                                        ringCode = listsss.get(i);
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

                }).setOnException(e -> {
            e.printStackTrace();
        })
                .get();

    }

}
