/*
 * Lists the user's babies, lets the user pick one, and makes that baby the current one on the
 * server and in local storage. initView reads the preferences and the title extra, and initData
 * builds the RecyclerView adapter and the listeners. onResume reloads the list through getBaby, so
 * babies added or edited in other screens appear on return. Tapping a row only moves the
 * highlight; the start button calls qieHuanBaby, which posts the choice and, on success, saves the
 * id, notifies the switch and refresh listeners and closes the screen. Both requests send the
 * stored access token as a header.
 */
package com.sellelia.focusapp.login.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ejlchina.okhttps.AHttpTask;
import com.ejlchina.okhttps.HttpResult;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ActivityAddBabyBinding;
import com.sellelia.focusapp.home.adapter.BabyAdapter;
import com.sellelia.focusapp.home.listener.QiehuanBabyListener;
import com.sellelia.focusapp.home.model.BabyBean;
import com.sellelia.focusapp.listener.JumpBabyFreshListener;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpBabyActivity extends BaseActivity<ActivityAddBabyBinding> implements View.OnClickListener {
    private SharedPreferences sharedPreferences;
    private static final String TAG = "BabyInitActivity";
    private RequestUtil requestUtil = new RequestUtil();
    private String title;
    BabyAdapter adapter;
    /**
     * Each successful getBaby replaces this list wholesale, and the adapter positions used by the
     * edit listener and qieHuanBaby index into whichever list is current.
     */
    List<BabyBean.DataDTO> lists = new ArrayList<>();
    JumpBabyFreshListener jumpBabyFreshListener;
    QiehuanBabyListener qiehuanBabyListener;
    /**
     * selectPosition marks the row whose id matches the saved baby id, while currentSelectPosition
     * follows the user's taps and is what the start button submits. Both stay 0 until getBaby
     * finds a matching row.
     */
    int selectPosition = 0;//已保存宝宝所在的位置
    int currentSelectPosition = 0;//当前选择的宝宝位置

    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        dataBindingUtil.recyView.setLayoutManager(manager);
        adapter = new BabyAdapter(this);
        jumpBabyFreshListener=new JumpBabyFreshListener(getApplicationContext());
        dataBindingUtil.recyView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BabyAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                adapter.setSelect(position);
                currentSelectPosition = position;
                // The start button gets qiehuanbaby_selected_shape only when the tapped row
                // differs from the saved row. For example, with the saved baby in row 1, tapping
                // row 2 gives the selected shape, and tapping row 1 again restores
                // qiehuanbaby_select_shape.
                if (selectPosition != position) {
                    dataBindingUtil.startTextView.setBackgroundResource(R.drawable.qiehuanbaby_selected_shape);
                } else {
                    dataBindingUtil.startTextView.setBackgroundResource(R.drawable.qiehuanbaby_select_shape);
                }

            }
        });
        adapter.setOnEditClickListener(new BabyAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(int position) {
                // Passes the row's id, age, sex and name to BabyEditActivity; when the user comes
                // back, onResume reloads the list.
                Intent intent = new Intent(JumpBabyActivity.this, BabyEditActivity.class);
                intent.putExtra("id", lists.get(position).getId());
                intent.putExtra("age", lists.get(position).getAge());
                intent.putExtra("sex", lists.get(position).getSex());
                intent.putExtra("name", lists.get(position).getName());
                startActivity(intent);
            }
        });
        qiehuanBabyListener = new QiehuanBabyListener(getApplicationContext());
        dataBindingUtil.addBaby.setOnClickListener(this);
        dataBindingUtil.backArrowImageView.setOnClickListener(this);
        dataBindingUtil.startTextView.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        getBaby();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_baby) {
            Intent intent = new Intent(this, BabyInitActivity.class);
            // Opens BabyInitActivity with updateBaby true and back_finish false. The new baby
            // shows up when onResume reloads the list on return.
            intent.putExtra("updateBaby", true);
            intent.putExtra("back_finish", false);
            startActivity(intent);

        } else if (id == R.id.backArrowImageView) {
            finish();
        } else if (id == R.id.startTextView) {
            qieHuanBaby(currentSelectPosition);
        }
    }

    private void qieHuanBaby(int position) {
        // Does nothing if the list is empty or not yet loaded, since position 0 is used by default.
        if (position < 0 || position >= lists.size()) {
            return;
        }
        Log.i(TAG, "qieHuanBaby: " + position + "_id_" + lists.get(position).getId());
        // sharedPreferences is set in initView. If no token is stored, requestUtil.DEFAULT_TOKEN()
        // is sent instead.
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        AHttpTask aHttpTask = requestUtil.http.async(requestUtil.getUPDATE_BABY())
                .addHeader("access-token", access_token)
                .addBodyPara("id", "" + lists.get(position).getId());
        aHttpTask.setOnResponse(result -> {
            HttpResult.Body body = result.getBody();
            try {
                JSONObject jsonObject = new JSONObject(body.toString());
                Log.i(TAG, "qieHuanBaby: " + jsonObject.toString());
                // The message is read before the status check. A body without a message key
                // therefore throws JSONException, which skips both branches.
                String message = jsonObject.getString("message");
                // Only status 1 counts as success. Any other status shows the server's message as
                // a toast and leaves the screen open.
                if (jsonObject.getInt("status") == 1) {
                    Log.i(TAG, "保存的babyid " + lists.get(position).getId());
                    // The id is stored before the listeners are notified and the screen closes.
                    SharedPreferencesUtil.saveBobyId(getApplicationContext(), lists.get(position).getId());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            qiehuanBabyListener.toQiehuan(true);//listener 通知切换宝宝
                            jumpBabyFreshListener.toFresh(true);//listener 通知刷新
                            finish();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showModelToast(JumpBabyActivity.this, message);
                        }
                    });

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).setOnException(e -> e.printStackTrace()).post();
    }

    private void getBaby() {
        // Same token lookup as qieHuanBaby; the get() call at the end sends the request
        // asynchronously.
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        AHttpTask aHttpTask = requestUtil.http.async(requestUtil.FILL_BABY())
                .addHeader("access-token", access_token);
        aHttpTask.setOnResponse(result -> {
            HttpResult.Body body = result.getBody();
            String ressd = body.toString();
            Log.i("ressd", ressd);
            Gson gson = new Gson();
            // Gson maps the whole body onto BabyBean. Only status 1 replaces the list; any other
            // status shows the server's message.
            BabyBean babyBean = gson.fromJson(ressd, BabyBean.class);
            if (babyBean.getStatus() == 1) {
                lists = babyBean.getData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setData(lists);
                        // The loop runs over every row without breaking, so if two rows had the
                        // saved id, the last one would win. If no row matches, the earlier
                        // positions are kept.
                        for (int i = 0; i < lists.size(); i++) {
                            if (lists.get(i).getId() == SharedPreferencesUtil.getBobyId(getApplicationContext())) {
                                selectPosition = i;
                                adapter.setSelect(i);
                                currentSelectPosition = i;
                            }
                        }

                    }
                });
            } else {
                try {
                    // Called from the network thread; if the toast fails there, a plain Toast is
                    // posted to the UI thread.
                    MyToast.showModelToast(JumpBabyActivity.this, babyBean.getMessage());
                } catch (Exception e) {
                    runOnUiThread(() -> Toast.makeText(JumpBabyActivity.this, babyBean.getMessage(), Toast.LENGTH_SHORT).show());
                }

            }
        }).setOnException(e -> e.printStackTrace()).get();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The access token is read from this preferences file, and it must be open before onResume
        // calls getBaby.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        // getStringExtra returns null when the extra is missing, and the concatenation turns that
        // into the visible text "null".
        dataBindingUtil.titleTextView.setText("" + title);

    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout id, this sets the status bar colour and dark status-bar
        // icons each time it is called.
        Window window = getWindow();
        //设置状态栏颜色
        window.setStatusBarColor(Color.parseColor("#F0F4F3"));
        View decorView = window.getDecorView();
        //设置状态栏字体黑色
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.activity_add_baby;
    }
}
