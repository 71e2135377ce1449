/*
 * Shows the saved addresses as text rows. Each onResume sends a GET with the stored token, turns
 * every address object into a two-line string and swaps the adapter's list on the UI thread. The
 * list view and an empty-state view toggle on whether any row came back, so a failed status both
 * toasts the server message and shows the empty state. A network error toasts and leaves the list
 * as it was.
 */
package com.sellelia.focusapp.me.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.AddressActivityBinding;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的收货地址: lists the saved addresses (GET on the address path that AddAddressActivity posts
 * to) and opens AddAddressActivity; the list is reloaded whenever the screen shows again.
 */
public class MyAddressActivity extends BaseActivity<AddressActivityBinding> {

    private static final String TAG = "MyAddressActivity";
    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;
    /**
     * Created with the activity and kept for its whole life; each load replaces its entire list
     * rather than appending to it.
     */
    private final AddressAdapter addressAdapter = new AddressAdapter();

    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#f5f5f5"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.address_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
    }

    @Override
    protected void initData() {
        dataBindingUtil.titleTextView.setText("我的收货地址");
        dataBindingUtil.backArrowImageView.setOnClickListener(v -> finish());
        dataBindingUtil.addressRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        dataBindingUtil.addressRecyclerview.setAdapter(addressAdapter);
        // No result is expected back from the add screen, because onResume reloads the list when
        // this screen shows again.
        ToolUtil.throttleClick(dataBindingUtil.addAddress, v -> startActivity(new Intent(MyAddressActivity.this, AddAddressActivity.class)));
    }

    /**
     * Reloading here refreshes the list after returning from AddAddressActivity; each resume
     * issues a new request, and nothing cancels an earlier one still in flight.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAddress();
    }

    private void getAddress() {
        // Falls back to requestUtil's default token when none has been stored.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getADDRESS())
                .addHeader("access-token", token)
                .setOnResponse((HttpResult result) -> {
                    String s = result.getBody().toString();
                    Log.i(TAG, "getAddress: " + s);
                    try {
                        JSONObject json = new JSONObject(s);
                        int status = json.getInt("status");
                        String message = json.getString("message");
                        // rows starts empty and is filled only on status 1, so any other status
                        // ends with an empty list on screen.
                        List<String> rows = new ArrayList<>();
                        if (status == 1) {
                            // data is the list of addresses, or the one saved address.
                            JSONArray data = json.optJSONArray("data");
                            // Example: data [{…},{…}] gives two rows, a single object {…} is
                            // wrapped into a one-element array, and a missing data key or one of
                            // another type gives an empty array and no rows.
                            if (data == null) {
                                data = new JSONArray();
                                if (json.optJSONObject("data") != null) data.put(json.getJSONObject("data"));
                            }
                            for (int i = 0; i < data.length(); i++) {
                                // getJSONObject throws if an element is not an object; the catch
                                // below swallows that, so neither the rows nor a toast appear and
                                // the previous list stays.
                                JSONObject a = data.getJSONObject(i);
                                // Each row is name, two spaces and phone, then a newline and
                                // province, city, area and detail joined with no separator;
                                // optString yields empty text for a missing key, so a missing
                                // phone leaves the name followed by two spaces.
                                rows.add(a.optString("name") + "  " + a.optString("phone") + "\n"
                                        + a.optString("province") + a.optString("city") + a.optString("area") + a.optString("detail"));
                            }
                        }
                        // status, message and rows are effectively final, which lets this lambda
                        // capture them.
                        runOnUiThread(() -> {
                            if (status != 1) MyToast.showModelToast(MyAddressActivity.this, message);
                            addressAdapter.setData(rows);
                            // Exactly one of the list and noList is visible: no rows shows noList,
                            // and one or more rows shows the list.
                            dataBindingUtil.addressRecyclerview.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
                            dataBindingUtil.noList.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    // On a network failure the previous rows stay as they were and only a toast
                    // appears.
                    e.printStackTrace();
                    runOnUiThread(() -> MyToast.showModelToast(MyAddressActivity.this, getResources().getString(R.string.error_net)));
                })
                .get();
    }

    /** One text row per address: receiver and phone, then the full address. */
    static class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Starts empty so getItemCount is 0 before the first load; setData keeps the caller's list
         * object itself rather than a copy.
         */
        private List<String> rows = new ArrayList<>();

        void setData(List<String> rows) {
            this.rows = rows;
            // Every row is rebound, since the new list may differ in any position and in length.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are plain TextViews built in code rather than from a layout file: full width,
            // wrapped height, 16dp padding on every side and a 1dp bottom margin between rows.
            TextView textView = new TextView(parent.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = ToolUtil.dp2px(parent.getContext(), 1);
            textView.setLayoutParams(params);
            int padding = ToolUtil.dp2px(parent.getContext(), 16);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setBackgroundColor(Color.WHITE);
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; it
            // holds the TextView as itemView, which onBindViewHolder casts back to set the text.
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
