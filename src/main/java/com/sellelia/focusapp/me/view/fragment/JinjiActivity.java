/*
 * Shows a fixed list of twelve jinji levels and marks the one named by the promo extra. initView
 * reads the nao_xishu, promo and chazhi strings from the launching intent into header text views.
 * initData then builds the rows with getDatas, hands them to a JinjiAdapter in a vertical list and
 * wires the back arrow. getDatas compares each row title with promo, so promo has to be read from
 * the intent before getDatas runs.
 */
package com.sellelia.focusapp.me.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.JinjiActivityBinding;
import com.sellelia.focusapp.me.view.fragment.adapter.JinjiAdapter;
import com.sellelia.focusapp.me.view.fragment.bean.JinjiBean;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.dkplayer.app.MyApplication;

public class JinjiActivity extends BaseActivity<JinjiActivityBinding> {
    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;
    private String naoXishu, promo = "", chazhi = "";
    /**
     * The three arrays start with twelve empty slots and are replaced wholesale in getDatas. The
     * icon, title and xishu at one index describe one row, so the arrays must keep equal length
     * and matching order.
     */
    private String[] strings = new String[12];
    private int[] icons = new int[12];
    private String[] xishus = new String[12];
    private List<JinjiBean> datas = new ArrayList<>();

    /**
     * Lets content draw under the status bar. API 21 and up gets the layout-fullscreen and stable
     * flags, with a transparent bar drawn by the window. API 19 and 20 fall back to the
     * translucent-status window flag, and below 19 nothing changes.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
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

    @Override
    protected void initData() {
        getDatas();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.list.setLayoutManager(linearLayoutManager);
        JinjiAdapter adapter = new JinjiAdapter(MyApplication.getInstance());
        dataBindingUtil.list.setAdapter(adapter);
        // datas was filled by getDatas at the top of this method, so the adapter receives all
        // twelve rows at once.
        adapter.setData(datas);
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Gives the status bar a solid colour from the resource id passed as color, clearing the
     * translucent-status flag first so the colour can take effect. The light-status-bar flag is
     * ORed into the current visibility, so layout flags set earlier are kept. Does nothing below
     * API 21.
     */
    public void initSystemBar(Context context, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, color));
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initSystemBar(this, R.color.rant);
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
        Intent intent = getIntent();
        naoXishu = intent.getStringExtra("nao_xishu");
        promo = intent.getStringExtra("promo");
        chazhi = intent.getStringExtra("chazhi");
        // Concatenating with "" means a missing extra shows as the text null.
        dataBindingUtil.promo.setText("" + promo);
        dataBindingUtil.xishu.setText("" + naoXishu);
        dataBindingUtil.chazhi.setText("" + chazhi);
    }

    private void getDatas() {
        icons = new int[]{R.drawable.tsmy, R.drawable.xqyx, R.drawable.xzjy, R.drawable.jxws, R.drawable.bfdz, R.drawable.xjjz, R.drawable.xjzhg, R.drawable.mlzfz, R.drawable.ylds, R.drawable.kcyxs, R.drawable.ccyxs, R.drawable.yzytl};
        strings = new String[]{getResources().getString(R.string.tsmx), getResources().getString(R.string.xqyx),
                getResources().getString(R.string.xzjy), getResources().getString(R.string.jxws), getResources().getString(R.string.bfdz), getResources().getString(R.string.xjjz),
                getResources().getString(R.string.xjzhg), getResources().getString(R.string.mlzfz), getResources().getString(R.string.ylds), getResources().getString(R.string.kcyxs),
                getResources().getString(R.string.ccyxs), getResources().getString(R.string.yyztt)};
        xishus = new String[]{"10", "200", "600", "1200", "2500", "4200", "5800",
                "7000", "8500", "11000", "14000", "16000"};
        // The loop runs to strings.length, so icons and xishus need at least as many entries. Row
        // i takes index i of each array, e.g. row 0 pairs R.drawable.tsmy with R.string.tsmx and
        // "10".
        for (int i = 0; i < strings.length; i++) {
            JinjiBean bean = new JinjiBean();
            bean.setIcon(icons[i]);
            bean.setTitle(strings[i]);
            bean.setXishu(xishus[i]);
            datas.add(bean);
        }
        // Picks the header image: the first title equal to promo supplies its icon, decoded into a
        // bitmap. If promo is null or matches no title, equals returns false every time and
        // levelImage keeps what the layout gave it.
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(promo)){
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), icons[i]);
                dataBindingUtil.levelImage.setImageBitmap(bitmap);
                break;
            }
        }

    }

    @Override
    protected int getLayoutId() {
        // The window flags are applied each time the layout id is requested, before the id is
        // returned.
        fullScreen(this);
        return R.layout.jinji_activity;
    }
}
