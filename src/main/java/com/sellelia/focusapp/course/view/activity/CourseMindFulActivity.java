/*
 * Builds a course detail screen that loads the course over HTTP, shows its price, stats, cover
 * image and colored tags, and offers a button to claim the course for free. initView reads the
 * intent extras and the shared preferences first; initData then builds the two-tab pager, installs
 * the tag adapter and starts the detail request, which needs the course id and preferences that
 * initView set. The detail response and a successful claim both end in updateUi, which uses the
 * open and received flags to show or hide the claim bar. Network callbacks move each view change
 * onto the UI thread with runOnUiThread.
 */
package com.sellelia.focusapp.course.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.chockqiu.libflextags.view.FlexTags;
import com.ejlchina.okhttps.HttpResult;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.course.bean.CourseBeanDetailV3;
import com.sellelia.focusapp.course.controller.CourseMindfulTabAdapter;
import com.sellelia.focusapp.databinding.CourseMindfulActivityBinding;
import com.sellelia.focusapp.dialog.CommonDialog1;
import com.sellelia.focusapp.home.view.activity.MyDeviceActivity;
import com.sellelia.focusapp.listener.MuluPageListener;
import com.sellelia.focusapp.utils.GpsUtil;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Course detail activity whose layout binding is reached through the base class field
 * dataBindingUtil.
 */
public class
CourseMindFulActivity extends BaseActivity<CourseMindfulActivityBinding> {

    /**
     * Shared client for both requests; getCourseDetail uses its http_v3 instance and getReceive
     * uses its http_v2 instance.
     */
    private final RequestUtil requestUtil = new RequestUtil();//直接获取到http
    private SharedPreferences sharedPreferences;
    private int mind_id;
    private String name;
    private CourseMindfulTabAdapter courseMindfulTabAdapter;
    private LayoutInflater mLayoutInflater;
    /**
     * Integer flags copied from the detail response; isOpen and isReceive are passed to updateUi,
     * where 0 means not open or not received.
     */
    int isReceive, isFree, price, isOpen;
    FlexTags.Adapter labelAdapter;
    /**
     * Backs the tag adapter; getCourseDetail replaces this reference with the list from the
     * response, so the adapter reads whatever list is current each time it binds.
     */
    private List<CourseBeanDetailV3.DataDTO.LabelNameDTO> tags = new ArrayList<>();
    private static final String TAG = "CourseMindFulActivity";
    /**
     * Static, so it is shared by every instance of this activity; updateUi sets it to true only
     * when the claim bar is shown.
     */
    public static boolean isVisible = true;
    private ArrayList<String> freeIdentityList;
    /**
     * Request codes for the Bluetooth enable prompt and the location settings screen opened by
     * startActivityForResult.
     */
    public static final int REQUEST_ENABLE_BT = 102;
    public static final int REQUEST_CODE_OPEN_GPS = 101;
    private BluetoothAdapter mBluetoothAdapter;
    String image;
    MuluPageListener muluPageListener;


    /**
     * Creates the FlexTags adapter once; later data changes only need notifyDataSetChanged,
     * because each bind reads the tags field.
     */
    private void initTags() {
        mLayoutInflater = LayoutInflater.from(this);
        labelAdapter = new FlexTags.Adapter() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return mLayoutInflater.inflate(R.layout.item_coure_tag, parent, false);
            }

            @Override
            public void onBindView(View view, int position) {
                TextView label = view.findViewById(R.id.tv_item_text);
                label.setText(tags.get(position).getName());
                String color = tags.get(position).getColor();
                // A tag with no color keeps the default look of item_coure_tag; a tag with a color
                // gets a 2dp rounded outline and text in that color.
                if (!TextUtils.isEmpty(color)) {
                    GradientDrawable gd = new GradientDrawable();
                    gd.setCornerRadius(ToolUtil.dp2px(getApplicationContext(), 2));
                    gd.setStroke(ToolUtil.dp2px(getApplicationContext(), 1), Color.parseColor(color));
                    // The fill is fully transparent, so only the 1dp stroke shows the tag color.
                    gd.setColor(Color.parseColor("#00000000"));
                    label.setBackground(gd);
                    label.setTextColor(Color.parseColor(color));
                }
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            @Override
            public int getItemCount() {
                return tags.size();
            }
        };
        // Must run before getCourseDetail, because the success path calls notifyDataSetChanged on
        // labelAdapter.
        dataBindingUtil.flexTags.setAdapter(labelAdapter);
    }

    /**
     * Shows the loading view, then requests the course path with mind_id appended. Each of the
     * three outcomes hides the loading view again: success, a non-1 status, and a transport
     * exception.
     */
    private void getCourseDetail() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // If no token has been saved yet, the request sends the client's default token.
        String Token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v3.async(requestUtil.getCOURSE() + "/" + mind_id)
                .addHeader("access-token", Token)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i("v3_getCourseDetail", body);
                    try {
                        JSONObject data = new JSONObject(body);
                        int status = data.getInt("status");
                        String message = data.getString("message");
                        // Only status 1 is parsed into CourseBeanDetailV3; any other status just
                        // shows the server message as a toast.
                        if (status == 1) {
                            CourseBeanDetailV3 courseBeanDetailV3 = new Gson().fromJson(body, CourseBeanDetailV3.class);
                            isReceive = courseBeanDetailV3.getData().getIs_receive();
                            isFree = courseBeanDetailV3.getData().getIs_free();
                            price = courseBeanDetailV3.getData().getOriginal_price();
                            isOpen = courseBeanDetailV3.getData().getIs_open();
                            image = courseBeanDetailV3.getData().getDetail_img();
                            // The old list is emptied before the field is pointed at the list from
                            // the response.
                            if (tags.size() > 0) {
                                tags.clear();
                            }
                            tags = courseBeanDetailV3.getData().getLabel_name();
                            // The response callback is not assumed to run on the main thread, so
                            // every view change is posted with runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    dataBindingUtil.shiMianfei.setVisibility(isFree == 1 ? View.VISIBLE : View.GONE);
                                    // ORs the strike-through flag into the existing paint flags so
                                    // the other flags stay set; a price of 99 shows as a
                                    // crossed-out "￥99".
                                    dataBindingUtil.price.setPaintFlags(dataBindingUtil.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    dataBindingUtil.price.setText("￥" + price);
                                    labelAdapter.notifyDataSetChanged();
                                    dataBindingUtil.heightMed.setText("" + courseBeanDetailV3.getData().getHeight_med());
                                    dataBindingUtil.averageMed.setText(courseBeanDetailV3.getData().getAverage_med() + "%");
                                    dataBindingUtil.countTime.setText("" + courseBeanDetailV3.getData().getCountTime());
                                    Glide.with(getApplicationContext()).load(image).crossFade().into(dataBindingUtil.imageView);

                                    // The claim bar's visibility is decided by the open and
                                    // received flags from this response.
                                    updateUi(isOpen, isReceive);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    MyToast.showModelToast(CourseMindFulActivity.this, message);
                                }
                            });

                        }
                    } catch (Exception e) {
                        // A JSON or parsing error is only printed, so the loading view stays
                        // visible in that case.
                        e.printStackTrace();
                    }
                })
                .setOnException(httpExp -> {
                    // Transport failures hide the loader and show a generic network failure toast.
                    httpExp.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                            MyToast.showModelToast(CourseMindFulActivity.this, "网络请求失败");
                        }
                    });
                }).get();

    }

    @Override
    protected int getLayoutId() {
        // getLayoutId also makes the status bar transparent, so the layout is drawn underneath it.
        fullScreen(this);//设置状态栏透明，覆盖在当前页面
        return R.layout.course_mindful_activity;
    }

    @Override
    protected void initData() {
        // When location services are off, a dialog offers to open the system location settings, or
        // it can be dismissed. Setup continues either way.
        if (!GpsUtil.isOPen(getApplicationContext())) {
            CommonDialog1 dialog = new CommonDialog1(this);
            dialog.setMessage(getResources().getString(R.string.gpsNotifyMsg)).setNegtive(getResources().getString(R.string.cancel))
                    .setTitle(getResources().getString(R.string.notifyTitle)).setSingle(false)
                    .setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
        }
        Log.i(TAG, "initDatasadf: ddsf");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tab adapter gets mind_id, so initView must already have read it from the intent.
        courseMindfulTabAdapter = new CourseMindfulTabAdapter(fragmentManager, getLifecycle(), mind_id);
        dataBindingUtil.viewPager2.setAdapter(courseMindfulTabAdapter);
        // Swiping is disabled, so pages change only through the tabs or through setCurrentItem.
        dataBindingUtil.viewPager2.setUserInputEnabled(false);
        dataBindingUtil.tabLayout.addTab(dataBindingUtil.tabLayout.newTab().setText("详情"));
        dataBindingUtil.tabLayout.addTab(dataBindingUtil.tabLayout.newTab().setText("课程目录"));
        // Tab selection and page selection update each other in both directions, so the tab strip
        // and the pager stay in step.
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
        dataBindingUtil.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                dataBindingUtil.tabLayout.selectTab(dataBindingUtil.tabLayout.getTabAt(position));
            }
        });
        // Order matters: the adapter must exist before the detail response calls
        // notifyDataSetChanged on it.
        initTags();
        getCourseDetail();
        muluPageListener = new MuluPageListener(getApplicationContext());
    }

    /**
     * Shows the receiver dialog with msg placed in its date_receiver text view; the back button
     * only dismisses it.
     */
    private void dialogShow(String msg) {
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_receiver_success);//自定义布局
        dialog.show();
        TextView title_recevier = (TextView) dialog.findViewById(R.id.date_receiver);
        title_recevier.setText(msg + "");
        Button back_button = (Button) dialog.findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts course_id to the receive endpoint. It is started from the throttled claim button set
     * up in initView.
     */
    private void getReceive() {
        Log.i(TAG, "getReceive: mind_id" + mind_id);
        String Token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v2.async(requestUtil.getRECEIVE())
                .addHeader("access-token", Token)
                .addBodyPara("course_id", mind_id + "")
                .setOnResponse(result -> {
                    HttpResult.Body body = result.getBody();
                    try {
                        JSONObject dataObj = new JSONObject(body.toString());
                        Log.i(TAG, "getReceive: " + dataObj.toString());
                        String message = dataObj.getString("message");
                        int status = dataObj.getInt("status");
                        // On success the screen switches to the opened state through updateUi(1,
                        // 1), which hides the claim bar, and then calls toFinish(true) on
                        // muluPageListener.
                        if (status == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateUi(1, 1);
                                    muluPageListener.toFinish(true);
                                    MyToast.showModelToast(CourseMindFulActivity.this, "领取成功");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Of the failure messages, only one that reports no device has
                                    // been added triggers a dialog; all other failures show
                                    // nothing. Transport exceptions are only printed.
                                    if (message.contains("还未添加设备")) {
                                        dialogShow();
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(httpExp -> {
                    httpExp.printStackTrace();
                }).post();
    }

    /**
     * Reuses the receiver dialog layout with fixed prompt text and a confirm button that sends the
     * user to bind a device.
     */
    final void dialogShow() {
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_receiver_success);//自定义布局
        dialog.show();
        TextView title_recevier = (TextView) dialog.findViewById(R.id.title);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        Button back_button = (Button) dialog.findViewById(R.id.back_button);
        title_recevier.setText("提示");
        content.setText("您当前还未添加设备，请绑定设备后再来领取！");
        back_button.setText("确定");
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(CourseMindFulActivity.this, MyDeviceActivity.class);
                startActivity(intent);
                // Closes this screen after opening MyDeviceActivity, so going back from that
                // screen does not return here.
                finish();
            }
        });
    }

    /**
     * There are three cases: (isOpen 0, isReceive 0) shows the claim bar; (0, non-zero) hides it;
     * any non-zero isOpen hides it whatever isReceive is. When the bar is shown the pager bottom
     * is set to 70dp and the line is made invisible; when it is hidden the pager bottom is set to
     * 1dp and the line is shown.
     */
    final void updateUi(int isOpen, int isReceive) {
        if (isOpen == 0) {
            if (isReceive == 0) {
                Log.i(TAG, "updateUi: 显示");
                isVisible = true;
                dataBindingUtil.receiveCourseid.setText("免费领取");
                dataBindingUtil.receiveRoot.setVisibility(View.VISIBLE);
                // setBottom changes the view's laid-out bottom edge directly rather than its
                // layout params.
                dataBindingUtil.viewPager2.setBottom(ToolUtil.dp2px(getApplicationContext(), 70));
                dataBindingUtil.lineRoot.setVisibility(View.INVISIBLE);
            } else {
                Log.i(TAG, "updateUi: 不显示");
                isVisible = false;
                dataBindingUtil.receiveRoot.setVisibility(View.GONE);
                dataBindingUtil.viewPager2.setBottom(ToolUtil.dp2px(getApplicationContext(), 1));
                dataBindingUtil.lineRoot.setVisibility(View.VISIBLE);
            }
        } else {
            isVisible = false;
            dataBindingUtil.receiveRoot.setVisibility(View.GONE);
            dataBindingUtil.viewPager2.setBottom(ToolUtil.dp2px(getApplicationContext(), 1));
            dataBindingUtil.lineRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Log.i(TAG, "initViedw: 跳转过来了");
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves mind_id at 0, and that value is still used in the request
            // URLs.
            mind_id = intent.getIntExtra("mind_id", 0);
            name = intent.getStringExtra("name");
            freeIdentityList = intent.getStringArrayListExtra("free_identity");
            Log.i(TAG, "getHomeData 过来数据: " + freeIdentityList + "__"
                    + mind_id + "__" + name);
        }

        // Without a free_identity list the claim bar starts hidden; the detail response can still
        // show it later through updateUi.
        if (freeIdentityList == null) {
            dataBindingUtil.receiveRoot.setVisibility(View.GONE);
            dataBindingUtil.lineRoot.setVisibility(View.VISIBLE);
        }
        // throttleClick guards the claim button against rapid repeat taps that would send
        // duplicate receive requests.
        ToolUtil.throttleClick(dataBindingUtil.receiveCourseid, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                getReceive();
            }
        });
        initBluetooth();
        dataBindingUtil.titleTextView.setText(name + "");
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initBluetooth() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // On a device without a Bluetooth adapter, a toast is shown and no enable request is made.
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // 判断手机是否支持ble蓝牙功能
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        // 请求开启蓝牙
        if (!mBluetoothAdapter.isEnabled()) {
            final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 108");
            // The user's answer comes back under REQUEST_ENABLE_BT.
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * 全屏
     */
    private void fullScreen(Activity activity) {
        // On API 21 and higher the layout extends under a transparent status bar. On API 19 and 20
        // the translucent status flag is used instead, and below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }
}
