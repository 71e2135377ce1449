/*
 * A login screen that signs the user in with a phone number and an SMS code. initView looks up the
 * views and sends every click to onClick, and initData adds two text watchers that turn the login
 * button on only while both fields hold text. From onClick, a code request posts the phone number
 * and, when the server reports success, starts a 60-second countdown on the code link. A login
 * request posts phone and code, and on success saves the returned token, marks the first login as
 * done, opens HpActivity and finishes the hosting activity. Server callbacks return early once the
 * fragment has no activity, and they move toast and countdown work onto the UI thread.
 */
package com.sellelia.focusapp.login.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.HpActivity;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.activity.PrivacyActivity;
import com.sellelia.focusapp.databinding.FragmentEnterLoginBinding;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterLoginFragment extends BaseFragment<FragmentEnterLoginBinding> implements View.OnClickListener {
    private static final String TAG = "EnterLoginFragment";
    private EditText loginPhoneEditText;
    private EditText loginCodeEditText;
    private Button loginButton;
    private LinearLayout login_terms_linearLayout;
    private ConstraintLayout login_fragment_background;
    private CheckBox loginCheckbox;
    private TextView guize_privacy;
    TextView getCodeLoginTextView;

    private SharedPreferences sharedPreferences;

    /**
     * One request helper, shared by the code request and the login request.
     */
    private final RequestUtil requestUtil=new RequestUtil();
    private TextView loginPrinciple;
    private TextView loginPrivacy;

    //初始化布局
    @Override
    protected void initView(View view) {
        loginPhoneEditText = view.findViewById(R.id.login_phone);
        loginCodeEditText = view.findViewById(R.id.login_code);
        loginButton = view.findViewById(R.id.login_button);
        getCodeLoginTextView = view.findViewById(R.id.getCodeLoginTextView);
        login_terms_linearLayout = view.findViewById(R.id.login_terms_linearLayout);
        login_fragment_background = view.findViewById(R.id.login_fragment_background);
        loginCheckbox = view.findViewById(R.id.login_terms_checkbox);
        loginPrinciple = view.findViewById(R.id.login_principle);
        loginPrivacy = view.findViewById(R.id.login_privacy);
        guize_privacy = view.findViewById(R.id.guize_privacy);
        // Every clickable view, including both input fields, the terms row and the background,
        // uses this fragment as its listener, so onClick's switch decides what each tap does.
        guize_privacy.setOnClickListener(this);
        loginPrinciple.setOnClickListener(this);
        loginPrivacy.setOnClickListener(this);
        loginPhoneEditText.setOnClickListener(this);
        loginCodeEditText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        getCodeLoginTextView.setOnClickListener(this);
        login_terms_linearLayout.setOnClickListener(this);
        login_fragment_background.setOnClickListener(this);
    }

    //初始化数据和输入监听
    @Override
    protected void initData() {
        // The login success path later writes the access token to this same preferences file name.
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);

        // The button starts disabled, because the watchers only react once the user types.
        loginButton.setEnabled(false); //设置按钮为不可点击状态

        loginPhoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The field being edited counts only after trimming, while the other field only
                // has to be non-empty. For example, a phone of three spaces keeps the button off,
                // but a code field holding one space still counts as filled while the phone is
                // being typed.
                if (charSequence.toString().trim().length() != 0 && !loginCodeEditText.getText().toString().matches("")) {
                    loginButton.setBackgroundResource(R.drawable.model_shape_roundbtn_blue); //设置按钮样式为可点击状态的样式
                    loginButton.setEnabled(true); //设置按钮为可点击状态
                } else {
                    loginButton.setBackgroundResource(R.drawable.model_shape_inactive); //设置按钮为不可点击状态的样式
                    loginButton.setEnabled(false); //设置按钮为不可点击状态
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        loginCodeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirror of the phone watcher with the roles swapped, so whichever field changes
                // last decides the button state.
                if (charSequence.toString().trim().length() != 0 && !loginPhoneEditText.getText().toString().matches("")) {
                    loginButton.setBackgroundResource(R.drawable.model_shape_roundbtn_blue); //设置按钮样式为可点击状态的样式
                    loginButton.setEnabled(true); //设置按钮为可点击状态
                } else {
                    loginButton.setBackgroundResource(R.drawable.model_shape_inactive); //设置按钮为不可点击状态的样式
                    loginButton.setEnabled(false); //设置按钮为不可点击状态
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //登录
    private void login(){
        // Without the terms checkbox ticked, only a toast is shown and no request is sent.
        if (!loginCheckbox.isChecked()) {
            MyToast.showModelToast(getActivity(), getString(R.string.please_read_terms));
            return;
        }else {
            // Phone and code go as form body parameters. The reply is parsed as JSON with an
            // integer status and a message string.
            requestUtil.http.async(requestUtil.LOGIN())
                    .addBodyPara("phone", loginPhoneEditText.getText().toString())
                    .addBodyPara("code" ,loginCodeEditText.getText().toString())
                    .setOnResponse(httpResult ->{
                        String res=httpResult.getBody().toString();
                        try {
                            JSONObject jb=new JSONObject(res);
                            int  status=jb.getInt("status");
                            String message=jb.getString("message");

                            // A status of 0 means the login was refused, and the server's message
                            // is shown as a toast on the UI thread.
                            if (status==0){
                                if (getActivity() == null)return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //提示登陆失败
                                        MyToast.showModelToast(getActivity(), message);
                                    }
                                });
                            }else{  //登陆成功
                                //获取token值
                                String token=jb.getJSONObject("data").getString("token");
                                // The success branch uses the same null check as the failure
                                // branch.
                                if (getActivity() == null)return;
                                // Any status other than 0 is treated as success. If the data
                                // object or its token is missing, getJSONObject or getString
                                // throws, the catch below handles it, and nothing is saved or
                                // shown.
                                SharedPreferences sp = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putString("access_token",token);
                                // commit writes synchronously, so the token is stored before
                                // HpActivity is started.
                                edit.commit();

                                //存储第一次登陆的bool值
                                SharedPreferencesUtil.saveFirstLoginBool(getContext(),false); //不是第一次登陆

                                //跳转至主页
                                Intent intent = new Intent(getActivity(), HpActivity.class);
                                startActivity(intent);
                                // Finishing the hosting activity takes the login screen off the
                                // back stack, so Back from the home screen does not return here.
                                getActivity().finish();
                            }


                        } catch (JSONException e) {
                            // A body that is not valid JSON, or that lacks status or message, is
                            // only printed. The user gets no toast.
                            e.printStackTrace();
                        }
                    })
                    .setOnException(e ->  e.printStackTrace())
                    .post();

        }
    }

    private void getCodeLoginCountdown() {
        // Only an empty phone field is rejected here. The number's format is not checked before
        // the request.
        if(TextUtils.isEmpty(loginPhoneEditText.getText().toString())){
            MyToast.showModelToast(getActivity(), getString(R.string.please_enter_phone));
            return;
        }else{
            // The code request sends is_register as "0" with the phone number. Unlike the login
            // request, a status of 1 means the code was sent.
            requestUtil.http.async(requestUtil.GET_CODE())
                    .addBodyPara("phone" ,loginPhoneEditText.getText().toString())
                    .addBodyPara("is_register" ,"0")
                    .setOnResponse(httpResult ->{
                        HttpResult.Body body = httpResult.getBody();
                        try {
                            JSONObject jb = new JSONObject(body.toString());
                            String message=jb.getString("message");
                            // Success starts the countdown. Any other status shows the server
                            // message instead.
                            if (jb.getInt("status")==1){
                                if (getActivity() == null)return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //开始验证码倒计时
                                        getCodeCountdown(getCodeLoginTextView);
                                    }
                                });
                            }else{
                                if (getActivity() == null)return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //提示验证码发送失败
                                        MyToast.showModelToast(getActivity(), message);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .setOnException(e ->e.printStackTrace())
                    .post();
        }
    }

    public void getCodeCountdown(TextView textView) {
        // Turning clickability off stops repeat code requests while the countdown runs. onFinish
        // turns it back on.
        textView.setClickable(false); //设置验证码试用不可点击
        // The extra 100 ms makes the first tick show "60s", since about 60100 / 1000 truncates to
        // 60. Later ticks count down through 59, 58 and so on, at 1000 ms intervals.
        CountDownTimer mcountDownTimer = new CountDownTimer(60100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks that fire after the fragment has left its activity change nothing.
                if (getActivity() == null)return;
                // The cast binds before the division, so the long milliseconds become an int
                // first. That is harmless at these sizes: 59100 gives 59.
                textView.setText((int) millisUntilFinished / 1000 + "s");
                textView.setTextColor(Color.parseColor("#333333")); //设置字体颜色为深灰色
            }

            @Override
            public void onFinish() {
                if (getActivity() == null)return;
                // onFinish restores the original label and theme colour and makes the link
                // clickable again, so a new code can be requested.
                textView.setText(R.string.get_verified_code);
                //重新获取验证码
                textView.setTextColor(getActivity().getBaseContext().getResources().getColor(R.color.loginTheme)); //设置字体颜色为主题色
                textView.setClickable(true); //设置验证码可以再次使用
            }
        }.start();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The phone field's window token is used, and since both inputs share one window, this
        // hides the keyboard whichever field has it.
        if (imm.isAcceptingText()){ //如果键盘弹出
            imm.hideSoftInputFromWindow(loginPhoneEditText.getWindowToken(), 0);

        }
    }

    /**
     * 失去焦点
     */
    private void loseFocus(){
        loginPhoneEditText.clearFocus();
        loginCodeEditText.clearFocus();
    }

    @Override
    public void onClick(View view) {
        // Dispatch for every click registered in initView. The code link and the login button both
        // need a network connection first.
        switch (view.getId()){
            //获取验证码
            case R.id.getCodeLoginTextView:

                //判断网络状态
                if (!ToolUtil.isNetworkConnected(getContext())) {
                    MyToast.showModelToast(getActivity(), this.getResources().getString(R.string.no_network));
                    return;
                }

                getCodeLoginCountdown();
                break;
            case R.id.guize_privacy:
                Log.i(TAG, "onCdlick: "+22);
                Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                // Each policy link opens PrivacyActivity with its own type extra. This view sends
                // 3, the usage-principles link 1 and the privacy-policy link 2.
                intent.putExtra("type",3);
                startActivity(intent);
                break;
            case R.id.login_button:

                //判断网络状态
                if (!ToolUtil.isNetworkConnected(getContext())) {
                    MyToast.showModelToast(getActivity(), this.getResources().getString(R.string.no_network));
                    return;
                }

                // The keyboard is hidden and focus cleared before the request, so the screen is
                // settled when the home screen opens.
                hideKeyboard(); //隐藏键盘
                loseFocus(); //失去焦点
                login(); //登录
                break;
                //使用原则
            case R.id.login_principle:
                Log.i(TAG, "onCdlick: "+22);
                Intent intent1 = new Intent(getActivity(), PrivacyActivity.class);
                intent1.putExtra("type",1);
                startActivity(intent1);
                break;
                //隐私政策
            case R.id.login_privacy:
                Log.i(TAG, "onCdlick: "+22);
                Intent intent11 = new Intent(getActivity(), PrivacyActivity.class);
                intent11.putExtra("type",2);
                startActivity(intent11);
                break;
            // Taps on the input fields, the terms row and the background land here. They hide the
            // keyboard and clear focus from both fields.
            default:
                hideKeyboard();
                loseFocus();
                break;
        }

    }
    /**
     * Nothing is loaded lazily. All setup happens in initView and initData.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        // The layout resource for this login screen.
        return R.layout.fragment_enter_login;
    }
}
