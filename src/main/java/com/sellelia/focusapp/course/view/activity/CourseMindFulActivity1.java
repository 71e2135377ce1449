/*
 * Shows one mindful course: the course id, title and free-identity list come from the launching
 * Intent, and a GET then fills in the statistics, the image and the open/received flags. The tab
 * strip and a non-swipeable ViewPager2 are kept in step in both directions. updateUi decides
 * whether the receive button or lineRoot is visible, using the fetched flags and the free
 * identities. A click on the receive button POSTs the course id, and on success the screen
 * switches to the received state and muluPageListener is told to finish. initView must run before
 * initData, because getCourseDetail reads sharedPreferences and that is only assigned in initView.
 */
package com.sellelia.focusapp.course.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.ejlchina.okhttps.AHttpTask;
import com.ejlchina.okhttps.HttpResult;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.course.bean.CourseBeanDetailV2;
import com.sellelia.focusapp.course.controller.CourseMindfulTabAdapter1;
import com.sellelia.focusapp.databinding.CourseMindfulActivity1Binding;
import com.sellelia.focusapp.listener.MuluPageListener;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class CourseMindFulActivity1 extends BaseActivity<CourseMindfulActivity1Binding> {

    private static final String TAG = "CourseMindFulActivity";
   private CourseMindfulTabAdapter1 courseMindfulTabAdapter1;
    /**
     * Read from the "mind_id" extra, and 0 when the extra is absent. It is used as the detail URL
     * segment, as the receive request's course_id and as the tab adapter's course.
     */
    private int mind_id;
    private String name;
    private ArrayList<String> freeIdentityList;
    private String firstFreeIdentity;
    /**
     * Starts as "" while firstFreeIdentity starts as null; updateUi tests both with
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    private String secondFreeIdentity = "";
    private SharedPreferences sharedPreferences;
    /**
     * Assigned at the end of initData. The receive-success runnable calls toFinish(true) on it.
     */
    MuluPageListener muluPageListener;
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * isReceive, isOpen and image are written inside the HTTP response callback and then read by
     * the runnable it posts to the UI thread.
     */
    int isReceive;
    int isOpen;
    String image;

    /**
     * Loads the course detail for mind_id with a GET, showing loadView until a successful response
     * hides it; loadView is also hidden on a non-success status or a failed request.
     */
    private void getCourseDetail() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // Falls back to RequestUtil's default token when no "access_token" is stored.
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // The URL is COURSE plus "/" plus the id, so mind_id 7 requests ".../7".
        AHttpTask task = requestUtil.http_v2.async(requestUtil.getCOURSE() + "/" + mind_id);
        task.addHeader("access-token", access_token);

        task.setOnResponse(response -> {
            final String s = response.getBody().toString();
            Log.i("v2 getCourseDetail", s);
            Gson gson = new Gson();
            CourseBeanDetailV2 courseBeanDetailV2 = gson.fromJson(s, CourseBeanDetailV2.class);
            // Only status 1 counts as success; any other status shows the server's message.
            if (courseBeanDetailV2.getStatus() == 1) {
                int is_receive = courseBeanDetailV2.getData().getIs_receive();
                isReceive = is_receive;
                int is_open = courseBeanDetailV2.getData().getIs_open();
                isOpen = is_open;
                String image1 = courseBeanDetailV2.getData().getDetail_img();
                image = image1;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        // Prefixing "" turns the numbers into text, so setText takes a
                        // CharSequence and not an int resource id.
                        dataBindingUtil.heightMed.setText("" + courseBeanDetailV2.getData().getHeight_med());
                        dataBindingUtil.averageMed.setText("" + courseBeanDetailV2.getData().getAverage_med());
                        dataBindingUtil.countTime.setText("" + courseBeanDetailV2.getData().getCountTime());
                        Glide.with(getApplicationContext()).load(image).crossFade().into(dataBindingUtil.imageView);
                        updateUi(isOpen, isReceive);
                    }
                });
            } else {
                runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
                try {
                    MyToast.showModelToast(CourseMindFulActivity1.this, courseBeanDetailV2.getMessage());
                } catch (Exception e) {
                    // MyToast failed on this worker thread, so a plain Toast is posted to the UI
                    // thread instead.
                    runOnUiThread(() -> Toast.makeText(CourseMindFulActivity1.this, courseBeanDetailV2.getMessage(), Toast.LENGTH_SHORT).show());
                }
            }

        }).setOnException(r -> {
            r.printStackTrace();
            runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
        }).get();
    }

    @Override
    protected void initData() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter receives mind_id so its pages show the same course. Swiping is disabled on
        // the next line, so pages change only through the tabs.
        courseMindfulTabAdapter1 = new CourseMindfulTabAdapter1(fragmentManager,getLifecycle(), mind_id);
        dataBindingUtil.viewPager2.setAdapter(courseMindfulTabAdapter1);
        dataBindingUtil.viewPager2.setUserInputEnabled(false);
        // Tab positions must match the adapter's page positions: 0 is "详情" (details) and 1 is
        // "课程目录" (catalogue).
        dataBindingUtil.tabLayout.addTab(dataBindingUtil.tabLayout.newTab().setText("详情"));
        dataBindingUtil.tabLayout.addTab(dataBindingUtil.tabLayout.newTab().setText("课程目录"));

        dataBindingUtil.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                dataBindingUtil.viewPager2.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Mirrors tab selection back from the pager. Selecting a tab that is already selected only
        // triggers onTabReselected, which is empty, so the two listeners do not loop.
        dataBindingUtil.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {

                dataBindingUtil.tabLayout.selectTab(dataBindingUtil.tabLayout.getTabAt(position));

            }
        });
        // Started before muluPageListener is created; that listener is only needed once a receive
        // succeeds.
        getCourseDetail();
        muluPageListener = new MuluPageListener(getApplicationContext());
    }

    /**
     * Shows the receive-success layout with the given date. The dialog's back button dismisses it.
     */
    private void dialogShow(String date) {
        Dialog dialog = MyDialog.nonCancelDialog(this,R.layout.dialog_receiver_success);
        dialog.show();
        TextView date_receiver_text_view = dialog.findViewById(R.id.date_receiver);
        date_receiver_text_view.setText("" + date );
        Button back_page_button = dialog.findViewById(R.id.back_button);
        back_page_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    private void getReceive() {
        Log.i(TAG, "getReceive: mind_id" + mind_id);
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        AHttpTask task = requestUtil.http_v2.async(requestUtil.getRECEIVE());
        task.addHeader("access-token",access_token);
        // Sent as a form parameter named course_id, with the id turned into a string.
        task.addBodyPara("course_id",mind_id+"");
        task.setOnResponse(response -> {

            HttpResult.Body body = response.getBody();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(body.toString());
                Log.i(TAG, "getReceive: "+jsonObject.toString() );
                // "message" is read before "status". A response without "message" throws
                // JSONException, which is only printed, so the user sees nothing.
                String  message  = jsonObject.getString("message");
                int status = jsonObject.getInt("status");
                if(status == 1){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // isOPen 1 takes updateUi's open branch, which hides the receive
                            // button and shows lineRoot.
                            updateUi(1, 1);
                            muluPageListener.toFinish(true);
                            MyToast.showModelToast(CourseMindFulActivity1.this,"领取成功");
                        }
                    });
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showModelToast(CourseMindFulActivity1.this,message);
                        }
                    });

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).setOnException(r->r.printStackTrace()).post();
    }

    /**
     * Only the pair (0, 0) shows the receive button and hides lineRoot; every other pair does the
     * reverse. For example, (0, 1) hides the button and (1, 0) hides it too.
     */
    final void updateUi(int isOPen, int isReceive) {
        if (isOPen == 0) {
            if (isReceive == 0) {
                // With two free identities the label is always the free-receive text; with only firstFreeIdentity
                // it is set just for "11" or "1", and other values keep the layout's text.
                if (!TextUtils.isEmpty(firstFreeIdentity) && !TextUtils.isEmpty(secondFreeIdentity)) {
                    Log.i(TAG, "updateUi: " + isOPen + "__" + isReceive);
                    dataBindingUtil.receiveCourseid.setText("免费领取");
                } else if (!TextUtils.isEmpty(firstFreeIdentity) && TextUtils.isEmpty(secondFreeIdentity)) {
                    if (firstFreeIdentity.equals("11")) {
                        dataBindingUtil.receiveCourseid.setText("免费领取");
                    } else if (firstFreeIdentity.equals("1")) {
                        dataBindingUtil.receiveCourseid.setText("免费领取");
                    }
                }

                // The button is shown whenever the course is neither open nor received, even if
                // the label was not changed above.
                dataBindingUtil.receiveCourseid.setVisibility(View.VISIBLE);
                dataBindingUtil.lineRoot.setVisibility(View.GONE);
            } else {
                dataBindingUtil.receiveCourseid.setVisibility(View.GONE);
                dataBindingUtil.lineRoot.setVisibility(View.VISIBLE);
            }
        } else {
            dataBindingUtil.receiveCourseid.setVisibility(View.GONE);
            dataBindingUtil.lineRoot.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Holds the stored access token that both requests send.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
        Intent intent = getIntent();
        if (intent != null) {
            mind_id = intent.getIntExtra("mind_id", 0);
            name = intent.getStringExtra("name");
            freeIdentityList = intent.getStringArrayListExtra("free_identity");
            Log.i(TAG, "getHomeData 过来数据: " + String.valueOf(freeIdentityList) + "__" + mind_id + "__" + name);
        }
        // With no list the button starts hidden. A later detail response with open 0 and receive 0
        // still calls updateUi, which shows it again.
        if (freeIdentityList == null) {
            dataBindingUtil.receiveCourseid.setVisibility(View.GONE);
            dataBindingUtil.lineRoot.setVisibility(View.VISIBLE);
        } else {
            // Only the first two identities are kept; secondFreeIdentity stays empty unless there are at least
            // two.
            if (freeIdentityList.size() > 0) {
                if (freeIdentityList.size() > 1) {
                    firstFreeIdentity = freeIdentityList.get(0);
                    secondFreeIdentity = freeIdentityList.get(1);
                } else {
                    firstFreeIdentity = freeIdentityList.get(0);
                }
            }
        }

        // Clicks go through ToolUtil.throttleClick, whose callback starts the receive request.
        ToolUtil.throttleClick(dataBindingUtil.receiveCourseid, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getReceive();
            }
        });

        // When the "name" extra is missing, this shows the text "null".
        dataBindingUtil.titleTextView.setText("" + name);

        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {

        // Sets a light grey status bar, and LIGHT_STATUS_BAR switches the status bar icons to dark
        // so they stay visible against it.
        getWindow().setStatusBarColor(Color.parseColor("#f5f5f5"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.course_mindful_activity1;
    }

}
