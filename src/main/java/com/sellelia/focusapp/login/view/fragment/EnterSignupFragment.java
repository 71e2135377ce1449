/*
 * Runs a sign-up screen: the user enters a phone number, requests a verification code, can fill an
 * invite code by scanning a QR code, agrees to the terms and registers. initView finds the widgets
 * and sends their clicks to onClick. initData keeps the sign-up button enabled only while both
 * text fields hold text, and registers the launcher that receives the scanner's result.
 * getCodeSignupCountdown and signup each post form fields through RequestUtil's async HTTP client
 * and read a JSON reply carrying status and message. A successful sign-up stores the returned
 * token, then opens BabyInitActivity and finishes the host activity; camera access for scanning
 * goes through EasyPermissions.
 */
package com.sellelia.focusapp.login.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.PrivacyActivity;
import com.sellelia.focusapp.databinding.FragmentEnterSignupBinding;
import com.sellelia.focusapp.dialog.CommonDialog1;
import com.sellelia.focusapp.login.view.activity.BabyInitActivity;
import com.sellelia.focusapp.login.view.activity.ScannerActivity;
import com.sellelia.focusapp.utils.GpsUtil;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.view.RegexEditText;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * Views are looked up by id in initView rather than through the binding type, so every widget
 * field below is null until initView has run.
 */
public class EnterSignupFragment extends BaseFragment<FragmentEnterSignupBinding> implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "EnterSignupFragment";

    private EditText signupCodeEditText;
    private RegexEditText signupPhoneEditText;         //输入手机号码的编辑框
    private EditText signupVerifyCodeEditText;         //输入验证码的编辑框
    private Button signupButton;

    TextView getCodeSignupTextView;

    private ImageView scanIcon;

    /**
     * Holds the result of the most recent checkGpsIsOpen call; it stays false until that method
     * runs.
     */
    private boolean isOpen=false;

    /**
     * Set to true just before the scanner activity is launched and reset to false whenever a
     * scanner result comes back, whatever its result code.
     */
    private Boolean is_scan=false;

    private CheckBox signupCheckbox;       //同意协议的的复选框
    private TextView signupPrinciple;      //《用户使用协议》
    private TextView signupPrivacy;        //《隐私政策》

    private TextView guize_privacy;    //《未成年人个人信息隐私规则》

    private final RequestUtil requestUtil = new RequestUtil();

    /**
     * Created in initData. scanQR launches through it, so initData must run before the scan icon
     * can be used.
     */
    private ActivityResultLauncher<Intent> launchScannerActivity;

    /**
     * Request code passed to EasyPermissions when asking for ToolUtil.CAMERAPERMISSIONS. The same
     * code comes back in onPermissionsGranted and onPermissionsDenied.
     */
    public static final int RC_CAMERA_AND_LOCATION = 100;


    /**
     * Goes straight to scanQR when every permission in ToolUtil.CAMERAPERMISSIONS is already held.
     * Otherwise it asks for them with a rationale, and the answer arrives in the EasyPermissions
     * callbacks below.
     */
    private void checkPermission() {
        if (EasyPermissions.hasPermissions(getActivity(), ToolUtil.CAMERAPERMISSIONS)) {
            scanQR();
        } else {
            Log.i(TAG, "checkPermission: 33");
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.camera_and_location_rationale), //获取权限的提示信息
                    RC_CAMERA_AND_LOCATION,                           //权限的请求码
                    ToolUtil.CAMERAPERMISSIONS);                            //请求的权限
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i(TAG, "onPermissionsGranted: ");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // 拒绝权限后执行
        // 权限被永久拒绝时，弹出提示框引导用户前往设置打开权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Log.i(TAG, "onPermissionsDendied: 11");
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开权限后再使用")
                    .build()
                    .show();

        } else {
            Log.i(TAG, "onPermissionsDendied: 22");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "onRequestPermissionsResult: ");
        // Forwarding here is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied; removing it silences both callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Records whether location is on in isOpen. If it is off, a dialog's positive button opens the
     * system location settings with REQUEST_CODE_OPEN_GPS, and cancel just closes the dialog.
     */
    private void checkGpsIsOpen(){
        Log.i(TAG, "checkGpsIsOpen: ");
        boolean isOpenGps  = GpsUtil.isOPen(getActivity());
        isOpen = isOpenGps;
        if(!isOpenGps){
            CommonDialog1 dialog = new CommonDialog1(getActivity());
            dialog.setMessage(getResources().getString(R.string.gpsNotifyMsg))
                    .setNegtive(getResources().getString(R.string.cancel))
                    .setTitle(getResources().getString(R.string.notifyTitle))
                    .setSingle(false)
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
    }

    public static final int REQUEST_CODE_OPEN_GPS = 101;
    public static final int REQUEST_ENABLE_BT = 102;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enter_signup;
    }

    @Override
    protected void initView(View view) {
        signupPhoneEditText = (RegexEditText) view.findViewById(R.id.signup_phone);
        signupCodeEditText = (EditText) view.findViewById(R.id.signup_code);
        signupVerifyCodeEditText = (EditText) view.findViewById(R.id.signup_verify_code);
        signupButton = (Button) view.findViewById(R.id.signup_button);
        getCodeSignupTextView = (TextView) view.findViewById(R.id.getCodeSignupTextView);
        scanIcon = (ImageView) view.findViewById(R.id.icon_signup_scan);

        signupCheckbox = (CheckBox) view.findViewById(R.id.signup_terms_checkbox);
        signupPrinciple = (TextView) view.findViewById(R.id.signup_principle);
        signupPrinciple.setOnClickListener(this);
        signupPrivacy = (TextView) view.findViewById(R.id.signup_privacy);
        signupPrivacy.setOnClickListener(this);
        guize_privacy = (TextView) view.findViewById(R.id.guize_privacy);
        guize_privacy.setOnClickListener(this);

        signupPhoneEditText.setOnClickListener(this);
        signupCodeEditText.setOnClickListener(this);
        signupVerifyCodeEditText.setOnClickListener(this);
        signupButton.setOnClickListener(this);
        getCodeSignupTextView.setOnClickListener(this);
        scanIcon.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The invite code field is made non-focusable and given no input type, so the keyboard
        // cannot edit it. It is filled only by the scan result handler further down.
        setEditTextEnable(signupCodeEditText, false); // 设置输入框不可编辑
        signupButton.setEnabled(false); // 初始化为false，即为无法点击的状态

        signupPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The changed text is trimmed, but the other field is only tested for being
                // exactly empty. For example, typing "138" while the code field holds a single
                // space enables the button. Emptying the phone field disables it again.
                if (!s.toString().trim().isEmpty() && !signupVerifyCodeEditText.getText().toString().matches("")) {
                    signupButton.setBackgroundResource(R.drawable.model_shape_roundbtn_blue);
                    signupButton.setEnabled(true);
                } else {
                    signupButton.setBackgroundResource(R.drawable.model_shape_inactive);
                    signupButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        signupVerifyCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Mirror of the phone watcher: the button turns blue and is enabled only while
                // this field has non-blank text and the phone field is not empty.
                if (!s.toString().trim().isEmpty() && !signupPhoneEditText.getText().toString().matches("")) {
                    signupButton.setBackgroundResource(R.drawable.model_shape_roundbtn_blue);
                    signupButton.setEnabled(true);
                } else {
                    signupButton.setBackgroundResource(R.drawable.model_shape_inactive);
                    signupButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // AndroidX requires registerForActivityResult to be called before the fragment is started,
        // so this registration must stay in setup code that runs that early.
        launchScannerActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult o) {
                if (o.getResultCode() == Activity.RESULT_OK) {

                    Intent data = o.getData();
                    if (data == null) {
                        return;
                    }

                    // Reads the "scanResult" string extra from the scanner's reply. A missing or
                    // empty value ends the handler.
                    String scanResult = data.getStringExtra("scanResult");
                    if (TextUtils.isEmpty(scanResult)) {
                        return;
                    }

                    // Results of 10 characters or fewer are ignored, so only strings of at least
                    // 11 characters reach the invite code field.
                    if (scanResult.length() <= 10) {
                        return;
                    }

                    Log.i(TAG, "onActivityResuldt: " + scanResult);
                    // 取扫码结果的最后10位作为邀请码
                    if (scanResult.length() >= 10) {
                        // Keeps the last 10 characters as the invite code. For example, a
                        // 14-character result "ABCD0123456789" gives substring(4), which is
                        // "0123456789".
                        signupCodeEditText.setText(scanResult.substring(scanResult.length() - 10));
                    }
                    // Resets the invite code field's text colour to the normal text colour once a
                    // code has been filled in.
                    signupCodeEditText.setTextColor(getActivity().getBaseContext().getResources().getColor(R.color.text_normal));
                    if (!signupVerifyCodeEditText.getText().toString().matches("")) {
                        signupPhoneEditText.getText().toString().matches("");
                    }
                }
                is_scan=false;
            }
        });
    }

    private void signup() {
        // The terms checkbox must be ticked before any request is sent. Otherwise only a toast is
        // shown.
        if (!signupCheckbox.isChecked()) {
            MyToast.showModelToast(getActivity(), getString(R.string.please_read_terms));
        } else {
            // 调用注册接口
            String url = requestUtil.SIGNUP();

            // Posts the invite code, phone and verification code as body parameters together with
            // a fixed card value of "0". Any of the three text fields may be empty here, including
            // the invite code when nothing was scanned.
            requestUtil.http.async(url)
                    .addBodyPara("invite_code", signupCodeEditText.getText().toString())
                    .addBodyPara("phone", signupPhoneEditText.getText().toString())
                    .addBodyPara("code", signupVerifyCodeEditText.getText().toString())
                    .addBodyPara("card", "0")
                    .setOnResponse(result -> {
                        String res = result.getBody().toString();
                        Log.i("res", res);

                        try {
                            // The reply is expected to hold an int "status" and a string
                            // "message". A missing key or a body that is not JSON throws
                            // JSONException, which is only printed, so the user sees no feedback.
                            JSONObject jo = new JSONObject(res);
                            final int status = jo.getInt("status");
                            final String message = jo.getString("message");

                            // Status 0 is treated as failure and the server's message is shown.
                            // Every other status is handled as success below.
                            if (status == 0) {
                                if (getActivity() == null) {
                                    return;
                                }
                                // UI work is posted with runOnUiThread so it runs on the main
                                // thread whichever thread delivers the response.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyToast.showModelToast(getActivity(), message);
                                    }
                                });
                            } else {
                                // A success reply must contain a "data" object with a "token"
                                // string; without it the JSONException path is taken.
                                JSONObject dataJo = jo.getJSONObject("data");
                                String accessToken = dataJo.getString("token");

                                // 将token保存到本地
                                SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
                                // The token is written before the activity check that follows, so
                                // it is saved even when the fragment has already been detached.
                                preferences.edit().putString("access_token", accessToken).apply();
                                if (getActivity() == null) {
                                    return;
                                }
                                /**
                                 * 设置非第一次登录
                                 */
                                SharedPreferencesUtil.saveFirstLoginBool(getContext(), false);
                                // The target is opened with updateBaby false and back_finish true.
                                // Popping this fragment and finishing the host activity then takes
                                // the sign-up screen out of the back navigation.
                                Intent intent = new Intent(getActivity(), BabyInitActivity.class);
                                intent.putExtra("updateBaby", false);
                                intent.putExtra("back_finish",true);
                                startActivity(intent);
                                getActivity().getSupportFragmentManager().popBackStack();
                                getActivity().finish();

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .setOnException(Throwable::printStackTrace)
                    .post();
        }
    }

    /**
     * Requests a verification code for the typed phone number and sends is_register "1" with it. A
     * phone field that is exactly empty only produces a toast.
     */
    private void getCodeSignupCountdown() {
        // 获取验证码

        if (signupPhoneEditText.getText().toString().matches("")) { // 若手机号码没有输入，弹出提示框
            MyToast.showModelToast(getActivity(), getString(R.string.please_enter_phone));
        } else {
            // 调用接口,输入手机号码发送验证码
            String url = requestUtil.GET_CODE();

            requestUtil.http.async(url)
                    .addBodyPara("phone", signupPhoneEditText.getText().toString())
                    .addBodyPara("is_register", "1")
                    .setOnResponse(result -> {
                        HttpResult.Body body = result.getBody();
                        try {
                            JSONObject jo = new JSONObject(body.toString());
                            final String message = jo.getString("message");
                            int status = jo.getInt("status");

                            // Only status 1 counts as success here, unlike signup, where only 0
                            // counts as failure. Success starts the resend countdown, and any
                            // other status shows the server message.
                            if (status == 1) { // 成功
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getCodeCountdown(getCodeSignupTextView);
                                    }
                                });
                            } else {
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyToast.showModelToast(getActivity(), message);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .setOnException(Throwable::printStackTrace)
                    .post();
        }
    }

    // 获取验证码的倒计时
    public void getCodeCountdown(TextView getCodeTextView) {
        // The code link stays unclickable until onFinish re-enables it, which stops new requests
        // during the countdown.
        getCodeTextView.setClickable(false);
        // The extra 100 ms makes the first tick show "60s" instead of "59s". For example, a first
        // tick with about 60099 ms left gives 60099 / 1000 = 60, and later ticks count down one
        // second at a time.
        new CountDownTimer(60100, 1000) {
            @Override
            public void onTick(long last) {

                // Each tick is skipped once the fragment has no activity. The timer keeps running
                // after the screen closes, but it no longer touches the view.
                if (getActivity() != null) {
                    // The cast applies to last before the division, and the value always fits in
                    // an int because it starts at 60100.
                    getCodeTextView.setText((int) last / 1000 + "s");
                    getCodeTextView.setTextColor(Color.parseColor("#333333"));
                }
            }

            @Override
            public void onFinish() {
                if (getActivity() != null) {
                    getCodeTextView.setText(R.string.get_verified_code);
                    getCodeTextView.setTextColor(getActivity().getBaseContext().getResources().getColor(R.color.loginTheme));
                    getCodeTextView.setClickable(true);
                }

            }
        }.start();
    }

    private void scanQR() {
        // Checks only the CAMERA permission. If it is missing, the fragment's own
        // requestPermissions is used with request code 1, and that result is also passed on to
        // EasyPermissions in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }else {
            is_scan=true;
            Intent intent = new Intent(getActivity(), ScannerActivity.class);
            intent.putExtra("title", "");
            // Launches the scanner with an empty "title" extra. Its reply is handled by the
            // callback registered in initData.
            launchScannerActivity.launch(intent);
        }
    }

    /**
     * Passing false blocks focus, long-press menus and keyboard input all at once. Passing true
     * restores plain text input.
     */
    private void setEditTextEnable(EditText editText, boolean enable) {
        editText.setFocusable(enable);
        editText.setFocusableInTouchMode(enable);
        editText.setLongClickable(enable);
        editText.setInputType(enable ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
    }

    private void hideKeyboard() {
        // Any view in the window would supply a valid token. The phone field is used, and the
        // keyboard is hidden only when the input method reports that it is accepting text.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(signupPhoneEditText.getWindowToken(), 0);
        }
    }

    /**
     * Clears focus from the phone and verification code fields only; the invite code field never
     * takes focus, because initData makes it non-focusable.
     */
    private void loseFocus() {
        signupPhoneEditText.clearFocus();
        signupVerifyCodeEditText.clearFocus();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_signup_scan: // 扫一扫

                // Scanning is refused until the terms checkbox is ticked, matching the check
                // signup makes before registering.
                if (!signupCheckbox.isChecked()){
                    Toast.makeText(getActivity(),"请先阅读并同意用户服务协议，水母星球隐私政策，未成年人个人信息隐私规则后，再扫码。",Toast.LENGTH_LONG).show();

                }else {
                    checkPermission();
                }
                break;

            case R.id.getCodeSignupTextView: // 点击获取验证码
                // Both network actions check connectivity first. When it is missing they return
                // from onClick and show a no-network toast instead of sending a request.
                if (!ToolUtil.isNetworkConnected(getContext())) {// 网络没有连接，提示异常，
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.no_network));
                    return;
                }
                getCodeSignupCountdown();
                break;

            case R.id.signup_button: // 点击注册按钮
                if (!ToolUtil.isNetworkConnected(getContext())) {// 网络没有连接，提示异常，
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.no_network));
                    return;
                }
                // Hides the keyboard and clears focus before posting the sign-up request.
                hideKeyboard();
                loseFocus();
                signup();
                break;

            case R.id.signup_principle: // 点击用户使用协议
                Log.i(TAG, "onCdlick: 22");
                // PrivacyActivity gets an int "type" that picks the document to show: 1 for the
                // user agreement, 2 for the privacy policy and 3 for the minors' privacy rules.
                Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                // 设置数据
                intent.putExtra("type", 1);
                // 启动活动
                startActivity(intent);
                break;

            case R.id.signup_privacy: // 点击隐私政策
                Log.i(TAG, "onCdlick: 22");
                Intent intent2 = new Intent(getActivity(), PrivacyActivity.class);
                // 设置数据
                intent2.putExtra("type", 2);
                // 启动活动
                startActivity(intent2);
                break;

            case R.id.guize_privacy: // 点击未成年儿童个人信息隐私规则
                Log.i(TAG, "onCdlick: 22");
                Intent intent3 = new Intent(getActivity(), PrivacyActivity.class);
                // 设置数据
                intent3.putExtra("type", 3);
                // 启动活动
                startActivity(intent3);
                break;

            // Any view without its own case ends up here, including the phone, invite code and
            // verification code fields.
            default: // 其他区域,点击之后失去editText的焦点
                hideKeyboard();
                loseFocus();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
