/*
 * Shows a month calendar in the header of a list, with the records returned by the calendar
 * endpoint below it, and lets the user change month, pick a day and open a record's report.
 * initData wires the views and listeners, then sends a first request for the current time. The
 * three request methods build the same URL shape from a timestamp in seconds and an isDay flag,
 * and each passes the reply to its own callback. onResponse and onResponses rebuild currentList,
 * the dates that have records, and mark them through DataHandler, while onResponse1 only replaces
 * the record list. The listeners, callbacks and handler all share recordLists, currentList,
 * currentYear/currentMonth and the static calendarExp and currentClickData.
 */
package com.sellelia.focusapp.home.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ejlchina.okhttps.HttpResult;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.adapter.BaseAdapter;
import com.sellelia.focusapp.adapter.CalendarLineManager;
import com.sellelia.focusapp.databinding.ActivityMultiChooseBinding;
import com.sellelia.focusapp.home.adapter.ItemTouchHelperAdapter;
import com.sellelia.focusapp.home.model.CurrentSelectCalendar;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnExpDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;

public class CalendarActivity extends BaseActivity<ActivityMultiChooseBinding> {
    private final static String TAG = "CalendarActivity";

    /**
     * Supplies the http client, the calendar URL and the fallback token used when no access_token
     * is stored.
     */
    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;
    /**
     * Adapter over recordLists whose position 0 is the header holding the calendar, so record i
     * sits at adapter position i + 1.
     */
    ItemTouchHelperAdapter itemTouchHelperAdapter;
    /**
     * Header label showing how many dates, not records, the last initial or month-level reply
     * contained.
     */
    TextView num;
    // 当前记录列表
    List<CurrentSelectCalendar.DataDTO.ListDTO> recordLists = new ArrayList<>();
    // 日历变量
    private static ExpCalendarView calendarExp;
    private TextView title;
    /**
     * Arrow buttons in the header that step currentMonth by one and move the calendar.
     */
    private ImageView lastCalendar, nextCalendar;
    /**
     * The shown year and its 1-based month; the arrow buttons step currentMonth, and onMonthChange
     * and onResponse overwrite both.
     */
    int currentMonth = 0, currentYear = 0;

    /**
     * Dates with records from the latest initial or month-level reply; the click listener, both
     * today checks and message 999 read it.
     */
    List<DateData> currentList = new ArrayList<>();

    /**
     * Applies calendar marks that the response callbacks post as messages; created in initData
     * before any request is sent.
     */
    private DataHandler handler;
    /**
     * Last date the user tapped, static so that DataHandler's 999 case and onMonthChange can give
     * that day #7078FF again after the marks are rebuilt.
     */
    private static DateData currentClickData ;
    // 获取头部视图
    private View getHeaderView() {
        // Passing the list's parent gives the root layout params of that parent's type, while
        // attachToRoot false leaves adding the view to the adapter.
        View view = getLayoutInflater().inflate(R.layout.item_header, (ViewGroup) dataBindingUtil.recordList.getParent(),
                false);
        // The inflated params are copied into MarginLayoutParams so a 1dp bottom margin can
        // separate the header from the first record.
        ViewGroup.MarginLayoutParams layoutParams =
                new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        layoutParams.bottomMargin = ToolUtil.dpToPx(getResources(), 1);
        view.setLayoutParams(layoutParams);
        return view;
    }


    /**
     * Besides naming the layout, this sets a light status bar color and
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so status bar icons and text are drawn dark against it.
     */
    @Override
    protected int getLayoutId() {
        //修改字体为黑色
        Window window = getWindow();
        //设置状态栏颜色
        window.setStatusBarColor(Color.parseColor("#f5f5f5"));
        View decorView = getWindow().getDecorView();
        //设置状态栏中字体的颜色为黑色
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.activity_multi_choose;
    }


    /**
     * Order matters here: preferences and handler come first because the requests and callbacks
     * use them, then adapter and header, then the first request, then the calendar and arrow
     * listeners.
     */
    @Override
    protected void initData() {
        // 创建缓存
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
        //初始化handler
        handler = new DataHandler(this);
        // 初始化适配器
        itemTouchHelperAdapter = new ItemTouchHelperAdapter(recordLists);
        // 设置布局管理器
        CalendarLineManager linearLayoutManager = new CalendarLineManager(this);
        dataBindingUtil.recordList.setLayoutManager(linearLayoutManager);

        // 设置头部视图
        View headerView = getHeaderView();
        // The calendar, counter, title and arrows live in the inflated header rather than in the
        // activity layout, so they are looked up on headerView.
        calendarExp = headerView.findViewById(R.id.calendar_exp);
        num = headerView.findViewById(R.id.num);
        title = headerView.findViewById(R.id.title);

        lastCalendar = headerView.findViewById(R.id.last_calendar);
        nextCalendar = headerView.findViewById(R.id.next_calendar);

        // 设置适配器头部
        itemTouchHelperAdapter.addHeaderView(headerView);
        dataBindingUtil.recordList.setAdapter(itemTouchHelperAdapter);

        dataBindingUtil.recordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        //  点击返回
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置条目点击监听
        itemTouchHelperAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Adapter positions are shifted by the header, so positions 1 to size map to
                // records through position - 1.
                if (position > recordLists.size()) {
                    return;
                }
                Log.i(TAG, "onItemClick: "+position);
                // Opens ReportAdultActivity with the record id as a string and an int complete
                // flag.
                Intent intent = new Intent(CalendarActivity.this, ReportAdultActivity.class);
                intent.putExtra("record_id",""+ recordLists.get(position-1).getGame_record_id());
                // real_time below 15 sends complete 0, otherwise 1; a real_time of 14 gives 0, one
                // of 15 gives 1.
                if(recordLists.get(position-1).getReal_time() < 15) {
                    intent.putExtra("complete",0);
                }else {
                    intent.putExtra("complete",1);
                }
                startActivity(intent);
            }
        });

        // 初始化 获取当前数据列表
        getCalendarData(0, "" + System.currentTimeMillis() / 1000L);

        // 设置日历监听
        calendarExp.setOnDateClickListener(new OnExpDateClickListener())
                .setOnMonthScrollListener(new OnMonthScrollListener() {
                    @Override
                    public void onMonthChange(int year, int month) {
                        Log.i(TAG, "onMonthChange: "+year+":"+month+"__"+calendarExp.getMarkedDates().getAll().size());

                        // removeAdd is called on the marked dates and then every mark is set
                        // again: the tapped day here, today below, and the month's record dates
                        // once onResponses posts message 999.
                        calendarExp.getMarkedDates().removeAdd();
                        // 点击的确认标记
                        if(currentClickData != null) {
                            calendarExp.markDate(
                                    currentClickData.setMarkStyle(new MarkStyle(1, Color.parseColor("#7078FF")))
                            );
                        }
                        // 判断列表是否有当前 今日的数据
                        Calendar instance = Calendar.getInstance();

                        // currentList still holds the previous reply's dates at this point, since
                        // the new month's request is only sent below; today gets MarkStyle(10, 0)
                        // when it has no record there, otherwise #46D5A4.
                        int i = listHaveDataCurrentDay(instance);
                        // 如果不存在
                        if (i == -1) {
                            DateData today = new DateData(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DATE));
                            calendarExp.markDate(today.setMarkStyle(new MarkStyle(10, 0)));
                        } else {
                            DateData today = new DateData(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DATE));
                            calendarExp.markDate(today.setMarkStyle(new MarkStyle(1, Color.parseColor("#46D5A4"))));
                        }

                        // Keeps the month the calendar reports so the arrow buttons step from it.
                        currentYear = year;
                        currentMonth = month;

                        updateDateTitle(year, month);

                        // 定义当前的年月获取网络请求
                        String dateToStamp = dateToStamp(currentYear + "-" + (currentMonth) + "-1");
                        // Requests the whole month (isDay 0) from the timestamp of its first day;
                        // for month 5 the string is year-5-1, which the yyyy-MM-dd parser accepts
                        // with a one-digit month.
                        getScrollMedListData(0, dateToStamp);

                    }

                    @Override
                    public void onMonthScroll(float positionOffset) {
                    }
                });

        // 点击日历条目
        calendarExp.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(View view, DateData date) {
                // The tap is stored before re-marking so message 999 and onMonthChange can restore
                // its #7078FF color later.
                currentClickData = date;
                calendarExp.getMarkedDates().removeAdd();

                // 更新标记颜色 -1 未在列表 ，否则刷新另外的标记颜色
                if (currentList.size() > 0) {
                    // With record dates loaded, a tapped record date gets #7078FF and every other
                    // record date #46D5A4; a tapped day without records gets #7078FF and all
                    // record dates #46D5A4; with no record dates only the tapped day is marked.
                    int i = listHaveData(date);
                    if (i != -1) {
                        // Walks indexes so the entry at i can be told from the rest; with three
                        // record dates and i = 1, index 1 gets #7078FF and indexes 0 and 2 get
                        // #46D5A4.
                        for (int j = 0; j < currentList.size(); j++) {
                            if (i == j) {
                                Log.i(TAG, "onDateClicdk: 44");
                                // 当前点击日期的下标
                                calendarExp.markDate(
                                        currentList.get(i).setMarkStyle(new MarkStyle(1, Color.parseColor("#7078FF")))
                                );
                            } else {
                                Log.i(TAG, "onDateClicdk: 55");
                                calendarExp.markDate(
                                        currentList.get(j).setMarkStyle(new MarkStyle(1, Color.parseColor("#46D5A4")))
                                );
                            }
                        }
                    } else {
                        Log.i(TAG, "onDateClicdk: 66");
                        calendarExp.markDate(
                                date.setMarkStyle(new MarkStyle(1, Color.parseColor("#7078FF")))
                        );
                        for (DateData  data: currentList) {
                            Log.i(TAG, "onDateClicdk: "+data.getDay());
                            calendarExp.markDate(
                                    data.setMarkStyle(new MarkStyle(1, Color.parseColor("#46D5A4")))
                            );
                        }
                    }
                } else {
                    // 直接显示
                    calendarExp.markDate(
                            date.setMarkStyle(new MarkStyle(1, Color.parseColor("#7078FF")))
                    );
                    Log.i(TAG, "onDateClick: 空");
                }

                // 判断列表是否有当前今日的数据
                Calendar instance = Calendar.getInstance();

                // Today is marked after the tapped and record dates, with the same two styles as
                // in onMonthChange.
                int i2 = listHaveDataCurrentDay(instance);
                // 如果不存在
                if (i2 == -1) {
                    Log.i(TAG, "dfsddf: "+i2);
                    DateData today = new DateData(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DATE));
                    calendarExp.markDate(today.setMarkStyle(new MarkStyle(10, 0)));
                }else {
                    Log.i(TAG, "dfsddf: "+i2);
                    DateData today = new DateData(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DATE));
                    calendarExp.markDate(today.setMarkStyle(new MarkStyle(1, Color.parseColor("#46D5A4"))));
                }
                // 获取当前条目数据列表
                String selTime = date.getYear() + "-" + date.getMonth() + "-" + date.getDay();
                // 转为时间戳
                String dateToStamp = dateToStamp(selTime);
                Log.i(TAG, "getMedListData onClidck: " + date.getYear() + "-" + date.getMonth() + "-" + date.getDay()+"___"+dateToStamp);
                // Fetches only the tapped day (isDay 1); onResponse1 swaps the record list and
                // leaves the calendar marks as set above.
                getMedListData(1, dateToStamp);
            }
        });


        //点击事件
        lastCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentYear is not changed here, so the year stays whatever onMonthChange or
                // onResponse last stored.
                currentMonth--;
                // 往前跳一个月
                calendarExp.travelTo(new DateData(currentYear, currentMonth, 0).setMarkStyle(new MarkStyle(1, 0)));
                // 修改标题

                updateDateTitle(currentYear, currentMonth);

            }
        });
        nextCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the previous-month button: steps currentMonth up, moves the calendar
                // and retitles with the stored year.
                currentMonth++;

                // 往后跳一个月
                calendarExp.travelTo(new DateData(currentYear, currentMonth, 0).setMarkStyle(new MarkStyle(1, 0)));
                // 修改标题
                updateDateTitle(currentYear, currentMonth);

                }
            });


    }

    // 定义获取时间戳方法

    public String dateToStamp(String s) {
        // Parses a year-month-day string in the device's default time zone and returns whole
        // seconds as text, truncating; a parsed time of 1500 ms becomes "1". An unparseable string
        // prints its stack trace and falls back to the current time in seconds.
        String res;
        String pattern = "yyyy-MM-dd";//日期格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        long ms;
        try {
            date = simpleDateFormat.parse(s);
            ms = date.getTime() / 1000;
        } catch (ParseException e) {
            ms =System.currentTimeMillis() / 1000;
            e.printStackTrace();
        }
       return ms + "";
    }



    // 获取当前年月 及列表信息
    private void getCalendarData(int isDay, String selTime) {
        // The loading view stays up until onResponse succeeds or the exception handler hides it
        // and shows noData.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // The saved access_token goes in the access-token header; DEFAULT_TOKEN is used when none
        // is stored.
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        Log.i(TAG, "getCalendarData: " + requestUtil.getCALENDAR() + "?timeStamp=" + selTime + "&isDay=" + isDay);

        // All three requests hit the same endpoint and differ only in timeStamp, isDay and the
        // callback that parses the reply.
        requestUtil.http_v2.async(requestUtil.getCALENDAR() + "?timeStamp=" + selTime + "&isDay=" + isDay)
                .addHeader("access-token", access_token)
                .setOnResponse(this::onResponse)
                .setOnException(e -> {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        dataBindingUtil.noData.setVisibility(View.VISIBLE);
                    });
                })
                .get();
    }


    // 网络请求回调
    private void onResponse(HttpResult result) {
        // The body is read twice: JSONObject for status and message, then Gson maps the whole text
        // to CurrentSelectCalendar only when status is 1.
        String s = result.getBody().toString();
        Log.i(TAG, "getCalendarData: " + s);
        try {
            JSONObject object = new JSONObject(s);
            int status = object.getInt("status");
            String message = object.getString("message");
            // Any status other than 1 shows message in a toast and leaves lists, marks and the
            // loading view unchanged.
            if (status == 1) {
                CurrentSelectCalendar currentSelectCalendar = new Gson().fromJson(s, CurrentSelectCalendar.class);
                // 获取条目数量列表
                if (recordLists.size() > 0) {
                    recordLists.clear();
                }
                // recordLists now points at the list Gson built, which is why it is handed to the
                // adapter again through setNewData on the main thread.
                recordLists = currentSelectCalendar.getData().getList();
                // Each entry is a year-month-day string that the loop below splits on '-' into
                // three numeric parts.
                List<String> dates = currentSelectCalendar.getData().getDate();
                Log.i(TAG, "getCalendarData: " + dates.toString());
                // 判断结果数据列表
                if (dates.size() > 0) {
                    // 存在数据
                    if (currentList.size() > 0) {
                        currentList.clear();
                    }
                    // 解析数据
                    for (String a : dates) {
                        // An entry with fewer than three parts makes split[2] throw
                        // ArrayIndexOutOfBoundsException, and a non-numeric part makes
                        // Integer.parseInt throw NumberFormatException; the JSONException handler
                        // catches neither.
                        String[] split = a.split("-");
                        parseDataToCalendar(split[0], split[1], split[2]);
                    }
                    // 判断当前是否有今日数据

                    Calendar instance = Calendar.getInstance();

                    // Today without a record gets MarkStyle(10, 0) through message 333; today with
                    // a record is marked #46D5A4 by the 444 loop below.
                    int i =  listHaveDataCurrentDay(instance);
                    Log.i(TAG, "dfdf: "+i);
                    // 如果不存在
                    if (i == -1) {
                        DateData today = new DateData(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DATE));
                        Message message1 = Message.obtain();
                        message1.what = 333;
                        message1.obj = today;
                        handler.sendMessage(message1);
                    }

                    // One 444 message per record date; the handler marks each with #46D5A4 on its
                    // looper, in list order.
                    for (DateData data : currentList) {
                        Message message1 = Message.obtain();
                        message1.what = 444;
                        message1.obj = data;
                        handler.sendMessage(message1);
                    }
                } else {
                    // 初始化标记当前时间

                    Calendar instance = Calendar.getInstance();

                    // With no record dates, message 555 makes the handler call removeAdd and then
                    // mark only today with MarkStyle(10, 0).
                    DateData today = new DateData(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DATE));
                    Message message1 = Message.obtain();
                    message1.what = 555;
                    message1.obj = today;
                    handler.sendMessage(message1);
                    Log.i(TAG, "getCalendarData: 没有数据");
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        itemTouchHelperAdapter.setNewData(recordLists);
                        if (dates.size() > 0) {
                            // The counter is the number of dates with records, not the number of
                            // records.
                            num.setText("" + dates.size());

                            // 显示列表
                            dataBindingUtil.recordList.setVisibility(View.VISIBLE);
                            dataBindingUtil.noData.setVisibility(View.GONE);
                            // 更新日历显示日期
                            currentYear = currentList.get(0).getYear();
                            currentMonth = currentList.get(0).getMonth();
                            updateDateTitle(currentList.get(0).getYear(), currentList.get(0).getMonth());

                        } else {
                            num.setText("0");
                            // 更新日历显示日期
                            Calendar instance = Calendar.getInstance();
                            currentYear = instance.get(Calendar.YEAR);
                            currentMonth = instance.get(Calendar.MONTH) + 1;

                            updateDateTitle(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1);
                            dataBindingUtil.noData.setVisibility(View.VISIBLE);
                        }


                        // Hidden here on success; the exception handler is the only other path
                        // that hides it for this request.
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyToast.showModelToast(CalendarActivity.this, message);
                    }
                });
            }
        } catch (JSONException e) {
            // A malformed body is only logged; no list, mark or view changes.
            e.printStackTrace();
        }
    }

    // 网络请求回调
    private void onResponses(HttpResult result) {
        // Handles month changes: like onResponse it replaces recordLists and the counter, but it
        // rebuilds currentList on the main thread and leaves the title to onMonthChange.
        String s = result.getBody().toString();
        Log.i(TAG, "getScrollMedListData: " + s);
        try {
            JSONObject object = new JSONObject(s);
            int status = object.getInt("status");
            String message = object.getString("message");
            if (status == 1) {
                CurrentSelectCalendar currentSelectCalendar = new Gson().fromJson(s, CurrentSelectCalendar.class);
                // 获取条目数量列表
                if (recordLists.size() > 0) {
                    recordLists.clear();
                }
                recordLists = currentSelectCalendar.getData().getList();
                List<String> dates = currentSelectCalendar.getData().getDate();
                Log.i(TAG, "getScrollMedListData: " + dates.size());
                if (dates.size() > 0) {
                    // currentList is read on the main thread, so it is changed there too.
                    runOnUiThread(() -> {
                        // As in onResponse, currentList is cleared first so it holds only the
                        // dates of the scrolled month.
                        currentList.clear();
                        for (String a : dates) {
                            Log.i(TAG, "getScrollMedListData 每一个: " + a);
                            String[] split = a.split("-");
                            parseDataToCalendar(split[0], split[1], split[2]);
                        }
                        Message message1 = Message.obtain();
                        message1.what = 999;
                        // The handler gets currentList itself, not a copy, so case 999 marks
                        // whatever the list holds when it runs 100 ms later.
                        message1.obj = currentList;
                        handler.sendMessageDelayed(message1, 100);
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A month without dates keeps only the tapped-day and today marks that
                            // onMonthChange already set.
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                        }
                    });
                    Log.i(TAG, "getScrollMedListData: 没有数据");
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The counter comes from the dates array while list visibility follows
                        // recordLists; the two are separate arrays in the reply.
                        if (dates.size() > 0) {
                            num.setText("" + dates.size());
                        } else {
                            num.setText("0");
                        }
                        itemTouchHelperAdapter.setNewData(recordLists);
                        if (recordLists.size() > 0) {
                            // 显示列表
                            dataBindingUtil.recordList.setVisibility(View.VISIBLE);
                            dataBindingUtil.noData.setVisibility(View.GONE);
                        } else {
                            dataBindingUtil.noData.setVisibility(View.VISIBLE);
                        }

                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyToast.showModelToast(CalendarActivity.this, message);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取当前条目数据列表
    private void getScrollMedListData(int isDay, String selTime) {
        // Loading view shown until onResponses finishes or the exception handler hides it; unlike
        // getCalendarData's handler, this one does not show noData.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v2.async(requestUtil.getCALENDAR() + "?timeStamp=" + selTime + "&isDay=" + isDay)

                .addHeader("access-token", access_token)
                .setOnResponse(this::onResponses)
                .setOnException(e -> {
                    e.printStackTrace();
                    runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
                })
                .get();
    }

    // 获取当前条目数据列表
    private void getMedListData(int isDay, String selTime) {
        // Same request shape for a single day; the reply goes to onResponse1, and a failure only
        // hides the loading view.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        Log.i(TAG, "getMedListData: " + requestUtil.getCALENDAR() + "?timeStamp=" + selTime + "&isDay=" + isDay);
        requestUtil.http_v2.async(requestUtil.getCALENDAR() + "?timeStamp=" + selTime + "&isDay=" + isDay)

                .addHeader("access-token", access_token)
                .setOnResponse(this::onResponse1)
                .setOnException(e -> {
                    e.printStackTrace();
                    runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
                })
                .get();
    }

    // 网络请求回调
    private void onResponse1(HttpResult result) {
        // Handles single-day replies: only the record list is read, and currentList, the counter,
        // the title and the calendar marks stay as they were.
        String s = result.getBody().toString();
        Log.i(TAG, "getMedListData: " + s);
        try {
            JSONObject object = new JSONObject(s);
            int status = object.getInt("status");
            String message = object.getString("message");
            if (status == 1) {
                CurrentSelectCalendar currentSelectCalendar = new Gson().fromJson(s, CurrentSelectCalendar.class);
                // 获取条目数量列表
                if (recordLists.size() > 0) {
                    recordLists.clear();
                }
                recordLists = currentSelectCalendar.getData().getList();
                Log.i(TAG, "getMedListData: " + recordLists.size());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        itemTouchHelperAdapter.setNewData(recordLists);
                        // Records show the list and hide noData; an empty day only shows noData.
                        if (recordLists.size() > 0) {
                            Log.i(TAG, "getMedListData: "+"有数据");
                            // 显示列表
                            dataBindingUtil.recordList.setVisibility(View.VISIBLE);
                            dataBindingUtil.noData.setVisibility(View.GONE);
                        } else {
                            Log.i(TAG, "getMedListData: "+"没数据");
                            dataBindingUtil.noData.setVisibility(View.VISIBLE);
                        }

                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyToast.showModelToast(CalendarActivity.this, message);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // 解析日期为calendar数据

    private void parseDataToCalendar(String year, String month, String day) {

        // The month stays 1-based as the server sends it, matching DateData use elsewhere;
        // duplicates are not filtered, so a date repeated in the reply appears and is marked
        // twice.
        DateData first = new DateData(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
        // currentMonth follows each parsed date, so after the loop it holds the last date's month;
        // onResponse then sets it from the first date on the main thread.
        currentMonth = Integer.parseInt(month);

        Log.i(TAG, "parseDataToCalendar: " + "增加数据");
        currentList.add(first);
    }

    // 判断列表是否存在该数据
    private int listHaveData(DateData data) {
        // Linear search by year, month and day returning the first matching index, or -1 when
        // nothing matches or the list is empty.
        for (int i = 0; i < currentList.size(); i++) {
            if(currentList.get(i).getYear() == data.getYear() && currentList.get(i).getMonth() == data.getMonth() &&  currentList.get(i).getDay() == data.getDay()) {
                return i;
            }
        }
        return -1;
    }

    // 判断列表是否存在的当前日期的数据
    private int listHaveDataCurrentDay(Calendar instance) {
        for (int i = 0; i < currentList.size(); i++) {
            // Calendar.MONTH starts at 0, so + 1 matches DateData's 1-based months; in March MONTH
            // is 2 and is compared as 3.
            if(currentList.get(i).getYear() == instance.get(Calendar.YEAR)
                    && currentList.get(i).getMonth() == instance.get(Calendar.MONTH)+1
                    &&  currentList.get(i).getDay() == instance.get(Calendar.DATE)) {
                return i;
            }
        }
        return -1;
    }

    // 修改日历标题
    final void updateDateTitle(int year, int month) {
        // "一" is the default, so month 1 and any value outside 2 to 12, including 0 or 13, show
        // "一"; updateDateTitle(y, 11) sets y + "年十一月".
        String monTh = "一";
        switch (month) {
            case 2:
                monTh = "二";
                break;
            case 3:
                monTh = "三";
                break;
            case 4:
                monTh = "四";
                break;
            case 5:
                monTh = "五";
                break;
            case 6:
                monTh = "六";
                break;
            case 7:
                monTh = "七";
                break;
            case 8:
                monTh = "八";
                break;
            case 9:
                monTh = "九";
                break;
            case 10:
                monTh = "十";
                break;
            case 11:
                monTh = "十一";
                break;
            case 12:
                monTh = "十二";
                break;
        }
        title.setText(year+"年" + monTh + "月");
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        // Empties the shared date list, calls removeAdd on the static calendar's marks, then
        // removeCallbacksAndMessages(null) drops every pending message, including a delayed 999,
        // so none runs after destroy.
        super.onDestroy();
        if(currentList != null) {
            currentList.clear();
        }
        calendarExp.getMarkedDates().removeAdd();

        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Static and holding the activity only through a WeakReference, so queued messages do not keep
     * the activity reachable; it returns early once the activity is gone and reaches the calendar
     * through the static calendarExp and currentClickData.
     */
    private static class DataHandler extends Handler {

        private WeakReference<CalendarActivity> mWeakReference;

        public DataHandler(CalendarActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            CalendarActivity calendarFragment = mWeakReference.get();
            if (calendarFragment == null) {
                return;
            }
            // Each what code picks a marking: 333 and 555 give today MarkStyle(10, 0), 555 after
            // calling removeAdd; 444 and 666 give one date #46D5A4; 111 gives #7078FF; 222 and 999
            // loop over a list.
            switch (msg.what) {
                case 111:
                    // 当前点击位置标记颜色
                    DateData datePc = (DateData) msg.obj;
                    calendarExp.markDate(
                            datePc.setMarkStyle(new MarkStyle(1, Color.parseColor("#7078FF")))
                    );

                    break;
                case 222:
                    // 循环刷新
                    List<DateData> dateData = (List<DateData>) msg.obj;
                    for (DateData g: dateData) {
                        Log.i(TAG, "handleMesdsage: "+g.getDay());
                            calendarExp.markDate(
                                    g.setMarkStyle(new MarkStyle(1, Color.parseColor("#46D5A4")))
                            );

                    }
                    break;
                case 333:
                    // 当前日期标记颜色 0
                    DateData date = (DateData) msg.obj;
                    Log.i(TAG, "handleMessdage:33__ "+date.getDay());
                    calendarExp.markDate(
                            date.setMarkStyle(new MarkStyle(10, 0))
                    );

                    break;
                case 444:
                    // 循环刷新
                    DateData a = (DateData) msg.obj;
                    Log.i(TAG, "handleMessdage:44__ "+a.getDay());
                    calendarExp.markDate(
                            a.setMarkStyle(new MarkStyle(1, Color.parseColor("#46D5A4")))
                    );

                    break;
                case 555:
                    // 标记当前日期没有数据
                    calendarExp.getMarkedDates().removeAdd();
                    DateData date2 = (DateData) msg.obj;
                    calendarExp.markDate(
                            date2.setMarkStyle(new MarkStyle(10, 0))
                    );
                    break;
                case 666:
                    // 刷新循环
                    DateData da = (DateData) msg.obj;
                    calendarExp.markDate(
                            da.setMarkStyle(new MarkStyle(1, Color.parseColor("#46D5A4")))
                    );
                    break;
                case 999:
                  // Each date gets #7078FF if it equals currentClickData by year, month and day,
                  // otherwise #46D5A4, and every date gets #46D5A4 before any tap; with the tap on
                  // day 12 and dates on days 3 and 12, day 3 gets #46D5A4 and day 12 gets #7078FF.
                  List<DateData> list = (List<DateData>) msg.obj;
                  Log.i(TAG, "getScrollMedListData结果: "+list.size());
                    for (DateData b : list) {
                        if(currentClickData != null) {
                            if(b.getYear() == currentClickData.getYear()
                                    && b.getMonth() == currentClickData.getMonth()
                                    &&b.getDay() == currentClickData.getDay()) {
                                Log.i(TAG, "getScrollMedListData结果: "+"点击一样的");
                                calendarExp.markDate(
                                        b.setMarkStyle(new MarkStyle(1, Color.parseColor("#7078FF")))
                                );
                            }else {
                                Log.i(TAG, "getScrollMedListData结果: "+"点击不一样的");
                                calendarExp.markDate(
                                        b.setMarkStyle(new MarkStyle(1, Color.parseColor("#46D5A4")))
                                );
                            }

                        }else {
                            Log.i(TAG, "getScrollMedListData结果: "+"没有点击");
                            calendarExp.markDate(
                                    b.setMarkStyle(new MarkStyle(1, Color.parseColor("#46D5A4")))
                            );
                        }

                    }
                    break;
            }
        }
    }


}
