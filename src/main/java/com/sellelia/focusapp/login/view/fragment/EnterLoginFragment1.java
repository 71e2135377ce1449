/*
 * Implements the phone-and-verification-code login screen as a fragment. Both input fields' text
 * watchers keep the login button enabled only while both fields hold text, and onClick routes
 * every tap by view id. Requesting a code starts a 60-second countdown on the "get code" label and
 * posts the phone number. A login first requires the terms checkbox and then posts phone and code.
 * A successful reply saves the returned token, clears the first-login flag, opens HpActivity and
 * finishes the hosting activity, while onPause wipes the inputs and the checkbox.
 */
package com.sellelia.focusapp.login.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.HpActivity;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for all interactive views, so the fields below are shared
 * between onCreateView, the click handlers and the network callbacks.
 */
public class EnterLoginFragment1 extends Fragment implements View.OnClickListener{

    private EditText loginPhoneEditText;
    private EditText loginCodeEditText;
    private Button loginButton;

    private TextView getCodeLoginTextView;

    private LinearLayout login_terms_linearLayout;
    private androidx.constraintlayout.widget.ConstraintLayout login_fragment_background;
    private CheckBox loginCheckbox;

    /**
     * One RequestUtil instance serves both the code request and the login request.
     */
    private final RequestUtil requestUtil = new RequestUtil();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_enter_login,container,false);


        loginPhoneEditText = viewGroup.findViewById(R.id.login_phone);
        loginCodeEditText = viewGroup.findViewById(R.id.login_code);
        loginButton = viewGroup.findViewById(R.id.login_button);
        getCodeLoginTextView = viewGroup.findViewById(R.id.getCodeLoginTextView);
        login_terms_linearLayout = viewGroup.findViewById(R.id.login_terms_linearLayout);
        login_fragment_background = viewGroup.findViewById(R.id.login_fragment_background);
        loginCheckbox = viewGroup.findViewById(R.id.login_terms_checkbox);


        // Every one of these views dispatches to onClick, which tells them apart by id.
        loginPhoneEditText.setOnClickListener(this);
        loginCodeEditText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        getCodeLoginTextView.setOnClickListener(this);
        login_terms_linearLayout.setOnClickListener(this);
        login_fragment_background.setOnClickListener(this);

        // 初始化登录按钮为不可用
        loginButton.setEnabled(false); //按钮使不可用

        //为账号编辑框添加内容变化监听
        loginPhoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在文本输入框输入值后立马调用此方法
                if (s.toString().trim().length()==0 || loginCodeEditText.getText().toString().matches("")) {
                    loginButton.setBackgroundResource(R.drawable.model_shape_inactive);
                    loginButton.setEnabled(false); //按钮使不可用
                } else {
                    loginButton.setBackgroundResource(R.drawable.model_shape_roundbtn_blue);
                    loginButton.setEnabled(true); //按钮可用
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //为验证码编辑框添加内容变化监听
        loginCodeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the phone watcher: the edited field is trimmed and the phone field
                // must be non-empty as typed.
                if (s.toString().trim().length()==0 || loginPhoneEditText.getText().toString().matches("")) {
                    loginButton.setBackgroundResource(R.drawable.model_shape_inactive);
                    loginButton.setEnabled(false); //按钮使不可用
                } else {
                    loginButton.setBackgroundResource(R.drawable.model_shape_roundbtn_blue);
                    loginButton.setEnabled(true); //按钮可用
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return viewGroup;

    }


    //登录按钮的事件
    private void login(){
        // Ticking the terms checkbox is a precondition, and no request is sent without it.
        if(!loginCheckbox.isChecked()){
            MyToast.showModelToast(getActivity(), getString(R.string.please_read_terms));
            return;
        }
       // Field text is sent as typed, with no trimming or format check.
       requestUtil.http.async(requestUtil.LOGIN()).addBodyPara("phone",loginPhoneEditText.getText().toString())
               .addBodyPara("code",loginCodeEditText.getText().toString())
               .setOnResponse(result -> {
                       String res = result.getBody().toString();
                       Log.i("res","login response received");
                       try {
                           JSONObject object = new JSONObject(res);
                           // A status of 0 means failure, and its message is shown as-is; any
                           // other status is treated as success.
                           int status = object.getInt("status");
                           String message = object.getString("message");
                           if(status == 0){
                               //失败
                               if(getActivity() == null)return;
                               // The response callback is not assumed to run on the UI thread, so
                               // the toast is posted there.
                               getActivity().runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       MyToast.showModelToast(getActivity(),message);
                                   }
                               });
                           }else{
                               // A success reply must contain data.token; if it is missing, a
                               // JSONException is thrown and caught below, leaving the user on
                               // this screen with no message.
                               String token  = object.getJSONObject("data").getString("token");
                               // The activity is read once; if the fragment is no longer attached
                               // when the response arrives, nothing is done.
                               FragmentActivity activity = getActivity();
                               if(activity == null)return;
                               // The token is stored under "access_token" in the
                               // "com.sellelia.focusapp" preferences file, and commit writes it
                               // synchronously before the next screen starts.
                               SharedPreferences sp = activity.getSharedPreferences("com.sellelia.focusapp",Context.MODE_PRIVATE);
                               @SuppressLint("CommitPrefEdits")
                               SharedPreferences.Editor edit = sp.edit();
                               edit.putString("access_token",token);
                               edit.commit();
                               //设置第一次登陆
                               SharedPreferencesUtil.saveFirstLoginBool(activity, false);
                               //跳转到主页
                               Intent intent = new Intent(activity,HpActivity.class);
                               // HpActivity is started before this activity is finished, so the
                               // app switches straight to the home page.
                               activity.startActivity(intent);
                               FragmentManager fragmentManager = activity.getSupportFragmentManager();
                               fragmentManager.popBackStack();
                               activity.finish();
                           }
                       } catch (JSONException e) {
                           // A malformed body is only logged, and the UI gives no feedback.
                           e.printStackTrace();
                       }
               }).setOnException(e -> {
                    // Network failures are only logged, and no toast reaches the user.
                    e.printStackTrace(); //请求异常回调
       })
               .post();

    }

    /**
     * An empty phone field produces a prompt and neither starts the countdown nor sends a request.
     */
    private void getCodeLoginCountdown(){
        //手机号为空时提示输入
        if (loginPhoneEditText.getText().toString().matches("")) {
            MyToast.showModelToast(getActivity(), getString(R.string.please_enter_phone));
        } else {
            TextView num = getCodeLoginTextView;
            // The countdown starts before the request is sent and runs whatever the server
            // replies, so the label stays unclickable for the full minute even on failure.
            getCodeCountdown(num);


            //请求发送验证码
            requestUtil.http.async(requestUtil.GET_CODE())
                    .addBodyPara("phone",loginPhoneEditText.getText().toString())
                    .addBodyPara("is_register","0")
                    .setOnResponse(result -> {
                            // The server's message is shown whether the code was sent or not,
                            // because no status is checked here.
                            HttpResult.Body body = result.getBody();
                            try {
                                JSONObject object = new JSONObject(body.toString());
                                String message = object.getString("message");
                                if(getActivity() == null)return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyToast.showModelToast(getActivity(), message);
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    }).setOnException(e -> {
                e.printStackTrace(); //请求异常回调
            })
                    .post();
        }
    }
    //获得验证码倒计时60s，期间不可再次点击
    public void getCodeCountdown(TextView num) {

        // Disabling clicks stops repeat code requests until onFinish turns them back on.
        num.setClickable(false);
        // The extra 100 ms keeps the first tick at 60 seconds instead of 59 when the first reading
        // comes in just under 60000 ms.
        new CountDownTimer(60100, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks that arrive after the fragment is detached are ignored.
                if(getActivity() == null)return;
                // The cast applies before the division, so 45300 ms becomes 45 and the label reads
                // "45S".
                num.setText((int) millisUntilFinished / 1000 + "S");
                num.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onFinish() {
                if(getActivity() == null)return;
                num.setText(R.string.get_verified_code);
                // Restores the theme colour that replaced the grey used during the countdown.
                num.setTextColor(getActivity().getBaseContext().getResources().getColor(R.color.loginTheme));
                // The label becomes clickable again only when the timer finishes, and a detached
                // fragment returns earlier, leaving it disabled.
                num.setClickable(true);
            }
        }.start();
    }


    @Override
    public void onClick(View view) {
        // The login button closes the keyboard and clears focus before sending the request.
        if(view.getId() == R.id.getCodeLoginTextView){
            //获取验证码语句
            getCodeLoginCountdown();
        }else if(view.getId() == R.id.login_button){
            //登录语句
            hideKeyboard();
            loseFocus();
            login();
        }else if(view.getId() == R.id.login_phone || view.getId() == R.id.login_code || view.getId() == R.id.login_terms_linearLayout){
            // Taps on the inputs or the terms row are deliberately left alone so that the keyboard
            // stays open.
            ;
        }else {
            // Any other registered view, here the background, dismisses the keyboard and clears
            // focus.
            hideKeyboard();
            loseFocus();
        }
    }

    //关闭软键盘
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when an input method is currently taking text, using the phone
        // field's window token for the fragment's window.
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(loginPhoneEditText.getWindowToken(), 0);
        }
    }

    //失去焦点
    private void loseFocus(){
        loginPhoneEditText.clearFocus();
        loginCodeEditText.clearFocus();

    }

    @Override
    public void onPause() {
        super.onPause();
        //实现二级页面退出后，输入框和复选框清空和取消
        loginPhoneEditText.setText("");
        loginCodeEditText.setText("");
        if(loginCheckbox.isChecked()){
            loginCheckbox.setChecked(false);
        }

    }
}
