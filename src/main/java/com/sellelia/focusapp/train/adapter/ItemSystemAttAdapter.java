/*
 * Adapter for the section items of a training course, built on the shared BaseAdapter with the
 * item_train_detail layout. Creating it immediately starts an asynchronous user-info request whose
 * reply fills isPlay, msg and ringCode. setData later swaps in a new section list and records open
 * and the course id. postHttpVideoPlay reports video playback for a section using the stored
 * token, the baby id and that course id, and only logs the reply.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ejlchina.okhttps.AHttpTask;
import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.adapter.BaseAdapter;
import com.sellelia.focusapp.adapter.BaseViewHolder;
import com.sellelia.focusapp.train.bean.TrainSystemBean;
import com.sellelia.focusapp.utils.comm.DataOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemSystemAttAdapter extends BaseAdapter<TrainSystemBean.DataDTO.SectionDTO> {

    public static final String TAG = "RecyclerView2List";
    private Context context;
    private List<TrainSystemBean.DataDTO.SectionDTO> lists = new ArrayList<>();
    /**
     * Empty until the user-info reply arrives; afterwards it holds the sn value of the last entry
     * in equipment.brain.
     */
    private String ringCode = "";
    private String msg = "";
    private int isPlay;
    private int open = 0;
    /**
     * Stays 0 until setData supplies a course id; postHttpVideoPlay sends it as course_id.
     */
    private int courseId = 0;
    private SharedPreferences sharedPreferences;
    private final RequestUtil requestUtil = new RequestUtil();
    boolean isHide = true;

    public ItemSystemAttAdapter(Context context, List<TrainSystemBean.DataDTO.SectionDTO> sectionDTOS) {
        super(sectionDTOS);
        this.context = context;
        lists = sectionDTOS;
        // Opened before requestUserInfo because the request reads the access token from these
        // preferences.
        sharedPreferences = context.getSharedPreferences("com.sellelia.focusapp",
                Context.MODE_PRIVATE);
        // The request is asynchronous, so isPlay, msg and ringCode keep their defaults until the
        // response callback runs.
        requestUserInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_train_detail;
    }


    public void setData(List<TrainSystemBean.DataDTO.SectionDTO> sectionDTOS, int open,
                        int _course_id) {
        lists = sectionDTOS;
        Log.i(TAG, "onClicdk: " + mDatas.size());
        this.open = open;
        this.courseId = _course_id;

        setNewData(sectionDTOS);
    }


    private void requestUserInfo() {
        // Falls back to requestUtil's default token when none has been saved.
        String access_token =
                sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        ((AHttpTask) requestUtil.http.async(requestUtil.USER()).addHeader("access-token",
                access_token)).setOnResponse(result -> {
            String string = result.getBody().toString();
            Log.i(TAG, "requestUserInfo: " + string);
            try {
                JSONObject jsonObject = new JSONObject(string);
                int status = jsonObject.getInt("status");
                jsonObject.getString("message");
                // The data block is read only when status is non-zero.
                if (status != 0) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    JSONObject userInfo = dataObject.getJSONObject("userInfo");
                    // This inner try stops parsing failures in userInfo or equipment from reaching
                    // the outer handler. Fields assigned before a failure keep their new values;
                    // for example, a reply without equipment still updates isPlay and msg.
                    try {
                        isPlay = userInfo.getInt("is_play");
                        Log.i(TAG, "requestUserInfo: isPlay:" + isPlay);
                        // msg takes the reply's msg text only when is_play is 0; any other value
                        // resets it to empty.
                        if (isPlay == 0) {
                            msg = userInfo.getString("msg");
                            Log.i(TAG, "requestUserInfo: msg:" + msg);
                        } else {
                            msg = "";
                            Log.i(TAG, "requestUserInfo: msg:" + msg);
                        }

                        JSONObject equipment = dataObject.getJSONObject("equipment");
                        JSONArray jsonArray = equipment.getJSONArray("brain");
                        if (jsonArray != null) {
                            ArrayList<String> resLists =
                                    DataOperator.transJsonArrToArrList(jsonArray, "sn");
                            // Each pass overwrites ringCode, so with several entries it ends as
                            // the last sn. An empty array leaves the previous value in place.
                            for (int i = 0; i < resLists.size(); i++) {
                                ringCode = resLists.get(i);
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
        }).get();

    }

    @Override
    protected void convert(BaseViewHolder holder, TrainSystemBean.DataDTO.SectionDTO item) {
    }


    /**
     * Sends a form POST with video_id, baby_id, video_finish, section_id and course_id. baby_id
     * comes from SharedPreferencesUtil and course_id from the last setData call, so a call made
     * before setData sends 0.
     */
    private void postHttpVideoPlay(int id, int videoId, int status) {
        Log.i(TAG
                , "title_datas postHttpVideoPlay: _courseId_" + courseId
                        + "_section_id_" + id
                        + "_videoId_" + videoId
                        + "_video_finish_" + status
        );
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bid = SharedPreferencesUtil.getBobyId(context);
        ((AHttpTask) ((AHttpTask) ((AHttpTask) requestUtil.http
                .async(requestUtil.getADD()).addHeader("access-token", token)
                .addBodyPara("video_id", "" + videoId).addBodyPara("baby_id", "" + bid)
                .addBodyPara("video_finish", "" + status)).addBodyPara("section_id", "" + id))
                .addBodyPara("course_id", "" + courseId)).setOnResponse(result -> {
            // The reply is only parsed and logged. A body that is not JSON prints a stack trace,
            // and nothing else changes.
            HttpResult.Body body = result.getBody();
            try {
                JSONObject jsonObject = new JSONObject(body.toString());
                Log.i("TAG", "title_datas postHttpVideoPlay 请求返回: " + jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).setOnException(e -> {
            e.printStackTrace();
        }).post();
    }

}
