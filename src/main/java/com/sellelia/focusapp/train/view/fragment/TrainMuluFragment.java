/*
 * Lists the sections of one course, opens a section's detail screen when it is tapped, and lets
 * the user choose a sport for a section and save it as a plan. course_id arrives through the
 * arguments that newInstance sets, and initView reads it along with the preferences that hold the
 * access token. getCourseDetail loads the sections, the child's age and id, and the plans still in
 * progress. It runs on every resume and whenever the static SportRefreshListener fires; the
 * fragment subscribes to it in initData and unsubscribes in onDestroy. Picking a sport in the
 * bottom dialog calls toSetSportHttp, which on success reloads the sections and fires a refresh
 * with isFamily true.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ejlchina.okhttps.HttpResult;
import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.adapter.HomeCenterLinearManager;
import com.sellelia.focusapp.adapter.HomeCustomGridManager;
import com.sellelia.focusapp.databinding.TrainMuluFragmentBinding;
import com.sellelia.focusapp.home.adapter.SportDialogAdapter;
import com.sellelia.focusapp.listener.SportRefreshListener;
import com.sellelia.focusapp.train.adapter.TrainMuluAdapter;
import com.sellelia.focusapp.train.bean.TrainMindFulBean;
import com.sellelia.focusapp.train.view.activity.TrainCourseDetailActivity;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainMuluFragment extends BaseFragment<TrainMuluFragmentBinding> {
    private static final String TAG = "TrainMuluFragment";
    private final RequestUtil requestUtil = new RequestUtil();
    TrainMuluAdapter adapter;
    /**
     * Always the same list object, cleared and refilled on each load, so the adapter and the tap
     * handler share it.
     */
    List<TrainMindFulBean.DataDTO.SectionDTO> lists = new ArrayList<>();
    private int course_id;
    private SharedPreferences sharedPreferences;
    /**
     * Taken from babyInfo on each load and passed to the section detail screen.
     */
    private int childAge = 0;
    /**
     * Holds the sport name last tapped in the dialog; this field, not the dialog's content
     * parameter, is what gets saved.
     */
    private String content  ="";
    /**
     * Replaced on each load; while it holds any entry, a plan is in progress and the sport dialog
     * will not open.
     */
    private List<TrainMindFulBean.DataDTO.NowSignArrDTO> nowSignLists = new ArrayList<>();
    /**
     * Created in initData; toSetSportHttp uses it to fire a refresh after a plan is saved.
     */
    SportRefreshListener sportRefreshListener;
    /**
     * The isFamily flag is ignored; any refresh simply reloads the sections.
     */
    private SportRefreshListener.SportRefresh sportRefresh = new SportRefreshListener.SportRefresh() {
        @Override
        public void toFresh(boolean isFamily) {
            getCourseDetail();
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.train_mulu_fragment;
    }

    /**
     * Keeps course_id in the arguments Bundle so it is still there when Android re-creates the
     * fragment.
     */
    public static TrainMuluFragment newInstance(int course_id) {
        TrainMuluFragment fragment = new TrainMuluFragment();
        Bundle args = new Bundle();
        args.putInt("course_id", course_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            // Without arguments, course_id stays 0 and is used as 0 in the request URL.
            course_id = getArguments().getInt("course_id");
        }
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);

    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResufme: mulu");
        getCourseDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the static registration made in initData; otherwise a later refresh could still
        // call getCourseDetail on this destroyed fragment.
        SportRefreshListener.removeOnFreshListener(sportRefresh);
    }

    @Override
    protected void initData() {
        SportRefreshListener.addOnFreshListener(sportRefresh);
        HomeCenterLinearManager centerLayoutManager = new HomeCenterLinearManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.muluList.setLayoutManager(centerLayoutManager);
        sportRefreshListener = new SportRefreshListener(getContext());
        adapter = new TrainMuluAdapter(getActivity());
        adapter.setData(lists);
        dataBindingUtil.muluList.setAdapter(adapter);
        adapter.setOnItemClickListener(new TrainMuluAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (getActivity()==null){
                    return;
                }
                // An unlock value of 0 marks a locked section, which shows a dialog whose OK
                // button closes it instead of opening the section.
                if (lists.get(position).getUnlock() == 0) {
                    Log.i(TAG, "onClicdk: lock：被锁");
                    Dialog dialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_lock);
                    dialog.findViewById(R.id.ok_text).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                } else {
                    Log.i(TAG, "onClicdk: sectionid：" + lists.get(position).getId());
                    Intent intent = new Intent(getActivity(), TrainCourseDetailActivity.class);
                    // The detail screen needs the section id, course id, section title and child
                    // age.
                    intent.putExtra("section_id", lists.get(position).getId());
                    intent.putExtra("course_id", course_id);
                    intent.putExtra("title", lists.get(position).getName());
                    intent.putExtra("childAge", childAge);

                    getActivity().startActivity(intent);
                }

            }

            @Override
            public void onClickButton(List<String> sportType, int type, int position, int section_id, String content) {
                // Only one plan may run at a time: any entry in nowSignLists blocks a new sport
                // choice.
                if (nowSignLists.size()>0){
                    MyToast.showModelToast1(getActivity(),"当前计划还未完成哦，请先完成当前计划");
                }else {
                    showSportDialog(sportType,type,section_id,content);
                }
            }
        });

    }
    /**
     * Styles the confirm button as a pill with 22dp corners and a 1dp border; the selected state
     * uses a darker fill than the unselected state.
     */
    private void updateSureButton(TextView tv,boolean isSelect){
        if (isSelect){
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(ToolUtil.dp2px(getContext(),22));
            shape.setStroke(ToolUtil.dp2px(getContext(), 1), Color.parseColor("#7078FF"));
            shape.setColor(Color.parseColor("#7078FF"));
            tv.setBackground(shape);
        }else {
            //未获取到内容时
            GradientDrawable shape1 = new GradientDrawable();
            shape1.setCornerRadius(ToolUtil.dp2px(getContext(),22));
            shape1.setStroke(ToolUtil.dp2px(getContext(), 1), Color.parseColor("#B9CDFF"));
            shape1.setColor(Color.parseColor("#B9CDFF"));
            tv.setBackground(shape1);
        }
    }

    final void getCourseDetail() {
        // The loader is hidden again when sections arrive, when the server reports an error
        // status, or through hideLoadView on failure.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // 获取章节信息
        String token_v4 = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // The course id is appended as the last path segment of the receive URL.
        requestUtil.http_v4.async(requestUtil.getRECEIVE() + "/" + course_id)
                .addHeader("access-token", token_v4)
                .setOnResponse(result ->  {
                    String repose = result.getBody().toString();
                    try {
                        JSONObject jsonObject = new JSONObject(repose);
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("message");
                        Log.i(TAG, "getCourseDetail_v4: " + repose.toString());
                        if (status == 1) {
                            TrainMindFulBean bean = new Gson().fromJson(repose, TrainMindFulBean.class);
                            List<TrainMindFulBean.DataDTO.SectionDTO> section = bean.getData().getSection();
                            // childAge and babyId are set on the callback thread before the UI
                            // update is posted; babyId is later sent when a plan is saved.
                            childAge = bean.getData().getBabyInfo().getChildAge();
                            babyId = bean.getData().getBabyInfo().getId();
                            // The plan list is replaced on every successful load, even when the
                            // fragment has already lost its activity.
                            if (nowSignLists.size()>0){
                                nowSignLists.clear();
                            }
                            nowSignLists = bean.getData().getNowSignArr();
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a non-empty section list replaces the displayed rows.
                                    if (section != null) {
                                        if (section.size() > 0) {
                                            dataBindingUtil.loadView.setVisibility(View.GONE);
                                            // The old size is captured before clearing so the
                                            // removal notice covers every old row. With 5 old rows
                                            // and 3 new ones, rows 0 to 4 are reported removed,
                                            // then rows 0 to 2 changed.
                                            int size = lists.size();
                                            lists.clear();
                                            adapter.notifyItemRangeRemoved(0, size);
                                            lists.addAll(section);
                                            adapter.notifyItemRangeChanged(0,section.size());
                                            adapter.setData(lists);

                                        }
                                    }
                                }
                            });

                        } else {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    MyToast.showModelToast(getActivity(), msg);

                                }
                            });

                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        // A parse failure only hides the loader; a network failure also shows the
                        // network-error toast.
                        hideLoadView(false);
                    }
                }).setOnException(e -> {
                    e.printStackTrace();
                    hideLoadView(true);
                }).get();

    }

    /**
     * Hides the loader on the UI thread and, when networkError is set, shows the network-error
     * toast; it does nothing if the fragment has no activity.
     */
    private void hideLoadView(boolean networkError) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            dataBindingUtil.loadView.setVisibility(View.GONE);
            if (networkError) {
                MyToast.showModelToast(activity, activity.getString(R.string.error_net));
            }
        });
    }

    private int babyId;

    /**
     * Builds a full-width dialog pinned to the bottom of the screen, with a two-column grid of
     * sports and a confirm button that starts in the unselected style.
     */
    private void showSportDialog(List<String> sportType,int type,int section_id,String content) {
        Dialog dialog = new Dialog(getActivity(), R.style.NormalDialogStyle);
        View view = View.inflate(getActivity(), R.layout.dialog_sport, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        updateSureButton(sure,false);
        TextView day = (TextView) view.findViewById(R.id.day);
        // Shows the content parameter as text; that parameter hides the field of the same name,
        // which is what gets saved.
        day.setText(""+content);
        HomeCustomGridManager homeCustomGridManager = new HomeCustomGridManager(getActivity(), 2);
        recyclerView.setLayoutManager(homeCustomGridManager);
        SportDialogAdapter sportAdapter = new SportDialogAdapter(getActivity());
        sportAdapter.setData(sportType);
        recyclerView.setAdapter(sportAdapter);
        // currentSelect is static and shared by every dialog, so it is reset here and a choice
        // made in an earlier dialog does not count.
        SportDialogAdapter.currentSelect =-1;
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means nothing has been picked in this dialog yet.
                if (SportDialogAdapter.currentSelect ==-1){
                    Log.i(TAG, "onCdlick: 请选择一项运动");
                    MyToast.showModelToast1(getActivity(),"请先选择一项运动计划");
                }else {
                    // An empty sport name only logs, and the dialog stays open.
                    if (TextUtils.isEmpty(TrainMuluFragment.this.content)){
                        Log.i(TAG, "onCdlick: "+TrainMuluFragment.this.content);
                    }else {
                        // Saves the plan with the babyId from the last load, then closes the
                        // dialog.
                        toSetSportHttp(TrainMuluFragment.this.babyId,course_id,section_id,TrainMuluFragment.this.content);
                        dialog.dismiss();
                    }

                }

            }
        });
        sportAdapter.setOnItemClickListener(new SportDialogAdapter.OnItemClickListener() {
            @Override
            public void onClick(String _sportType, int position) {
                //运动名称赋值
                Log.i(TAG, "onCldick: " + position + "__" + _sportType);
                // Stores the chosen name for the confirm button and switches the button to the
                // selected style.
                TrainMuluFragment.this.content = _sportType;
                updateSureButton(sure,true);

            }

        });

        dialog.setContentView(view);
        // Tapping outside closes the dialog without saving.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        dialog.show();

    }
    /**
     * Posts the chosen sport as form fields, each turned into a string, to the set URL.
     */
    private void toSetSportHttp(int baby_id, int course_id, int section_id, String content) {
        String token_v4 = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "toSetSportHttp: " + baby_id + "__" + course_id + "__" + section_id + "__" +content);
        requestUtil.http_v4.async(requestUtil.getSET())
                .addHeader("access-token", token_v4)
                .addBodyPara("baby_id", "" + baby_id)
                .addBodyPara("course_id", "" + course_id)
                .addBodyPara("section_id", "" + section_id)
                .addBodyPara("content", "" + content)
                .setOnResponse(result -> {
                    HttpResult.Body loginResult = result.getBody();
                    try {
                        JSONObject jsonObject = new JSONObject(loginResult.toString());
                        Log.i("TAG", "toSetSportHttp: " + jsonObject.toString());
                        jsonObject.getString("message");
                        int status = jsonObject.getInt("status");
                        // Any status other than 1 is ignored without a message to the user.
                        if (status == 1) {
                            android.app.Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 可以刷新此页面
                                    // 可以刷新运动计划页面

                                    getCourseDetail();
                                    // Fires a refresh with isFamily true after this fragment's own
                                    // reload has been started.
                                    sportRefreshListener.toFresh(true);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }).setOnException(Throwable::printStackTrace).post();
    }
    @Override
    protected void lazyLoad() {

    }


}
