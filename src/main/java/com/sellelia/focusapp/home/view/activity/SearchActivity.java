package com.sellelia.focusapp.home.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.course.view.activity.CourseMindFulActivity;
import com.sellelia.focusapp.databinding.SearchActivityBinding;
import com.sellelia.focusapp.home.adapter.MedOtherAdapter;
import com.sellelia.focusapp.home.model.OtherBean;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity<SearchActivityBinding> {

    private static final String TAG = "SearchActivity";
    private final RequestUtil requestUtil=new RequestUtil();
    private SharedPreferences sharedPreferences;
    List<OtherBean.DataDTO> dataLists=new ArrayList<>();
    MedOtherAdapter medOtherAdapter;
    InputMethodManager imm;
    @Override
    protected void initData() {
        GridLayoutManager layoutManager=new GridLayoutManager(this,2);
        dataBindingUtil.recyclerView.setLayoutManager(layoutManager);
        medOtherAdapter = new MedOtherAdapter(this);
        medOtherAdapter.setData(dataLists);
        dataBindingUtil.recyclerView.setAdapter(medOtherAdapter);
        medOtherAdapter.setOnItemClickListener(new MedOtherAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                RingOperator.isBaby=false;
                Intent intent1 = new Intent(SearchActivity.this, CourseMindFulActivity.class);
                intent1.putExtra("mind_id",dataLists.get(position).getId());
                intent1.putStringArrayListExtra("free_identity", (ArrayList<String>) dataLists.get(position).getFree_identity());
                intent1.putExtra("name",dataLists.get(position).getName());

                SearchActivity.this.startActivity(intent1);

                Log.i(TAG, "medOtherAdapter onclick: "+dataLists.get(position).getId());
            }
        });

        dataBindingUtil.editWord.postDelayed(new Runnable() {
            @Override
            public void run() {
                dataBindingUtil.editWord.setFocusable(true);
                dataBindingUtil.editWord.setFocusableInTouchMode(true);
                dataBindingUtil.editWord.requestFocus();
                imm = (InputMethodManager) SearchActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(dataBindingUtil.editWord,0);
            }
        },500);
        dataBindingUtil.deleteContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataBindingUtil.editWord.setText("");

            }
        });

        dataBindingUtil.editWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.toString().length()>0){
                    dataBindingUtil.deleteContent.setVisibility(View.VISIBLE);
                }else {
                    dataBindingUtil.deleteContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        dataBindingUtil.editWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean isSendData=false;

                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    /*隐藏软键盘*/
                    if (imm != null) {
                        if(imm.isActive()){
                            imm.hideSoftInputFromWindow(dataBindingUtil.editWord.getApplicationWindowToken(),0);
                        }
                    }
                    String editData = dataBindingUtil.editWord.getText().toString();
                    String replace = editData.replace(" ", "");
                    if (!"".equals(replace)) {

                        isSendData=true;
                        searchListData(replace);

                    }
                }

                return isSendData;
            }
        });

        dataBindingUtil.searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*隐藏软键盘*/
                if (imm != null) {
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(dataBindingUtil.editWord.getApplicationWindowToken(),0);
                    }
                }

                String s = dataBindingUtil.editWord.getText().toString();
                String replace = s.replace(" ", "");
                if (!"".equals(replace)) {

                    searchListData(replace);

                }
            }
        });


        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void searchListData(String name) {
        Log.i(TAG, "searchListData: "+name);
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        String tokenId=sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        // the search term is passed as an encoded query parameter
        requestUtil.http_v2.async(requestUtil.getSEARCH())
                .addUrlPara("name",name)
                .addHeader("access-token",tokenId)
                .setOnResponse(result -> {
                    String body1=result.getBody().toString();
                    Log.i(TAG, "searchListData: "+body1);
                    try {
                        JSONObject jsonObject=new JSONObject(body1);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {

                            Gson gson = new Gson();
                            OtherBean otherBean = gson.fromJson(body1, OtherBean.class);
                            if (otherBean.getData().size() > 0) {
                                if(dataLists.size()>0){
                                    dataLists.clear();
                                }

                                dataLists = otherBean.getData();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dataBindingUtil.loadView.setVisibility(View.GONE);
                                        dataBindingUtil.listRoot.setVisibility(View.VISIBLE);
                                        dataBindingUtil.noData.setVisibility(View.GONE);

                                        medOtherAdapter.setData(dataLists);


                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dataBindingUtil.loadView.setVisibility(View.GONE);
                                        dataBindingUtil.listRoot.setVisibility(View.GONE);
                                        dataBindingUtil.noData.setVisibility(View.VISIBLE);

                                    }
                                });
                            }
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    MyToast.showModelToast(SearchActivity.this,message);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
                        e.printStackTrace();
                    }

                })
                .setOnException(e -> {
                    e.printStackTrace();
                    runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
                })
                .get();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);

    }

    @Override
    protected int getLayoutId() {
        Window window=getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        return R.layout.search_activity;
    }
}
