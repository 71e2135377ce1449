/*
 * Shows a month calendar that marks the days which have records, lists the records for the initial
 * view, a scrolled month or a tapped day, and opens ReportActivity for a tapped record. initData
 * runs getCalendarData once, then sends month changes to getScrollMedListData and day taps to
 * getMedListData. All three query the same calendar endpoint and differ only in the timestamp, the
 * isDay flag and which views they refresh. currentList holds the marked days, recordLists the
 * adapter's rows and currentClickData the last tapped day. Calendar marks are redrawn from these
 * after each removeAdd call, and network callbacks reach the views only through runOnUiThread or
 * the handler.
 */
package com.sellelia.focusapp.home.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.ejlchina.okhttps.AHttpTask;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ActivityMultiChoose1Binding;
import com.sellelia.focusapp.home.adapter.CalendarRecordAdapter;
import com.sellelia.focusapp.home.model.CurrentSelectCalendar;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.view.WrapContentLinearLayoutManager;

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
import sun.bob.mcalendarview.vo.DateData;

public class CalendarActivity1 extends BaseActivity<ActivityMultiChoose1Binding> {

    private static final String TAG = "CalendarActivity1";
    /**
     * Supplies the endpoint URL, the fallback token and the http_v2 client used by all three
     * loaders.
     */
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Assigned in initData before the first request; every loader reads the access_token from it
     * for the access-token header, so no loader may run before that assignment.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Last tapped day, null until the first tap; onMonthChange and case 999 repaint it in the
     * selection colour #7078FF while other record days get #46D5A4.
     */
    private DateData currentClickData;
    /**
     * Rows shown by recordAdapter; each successful response points this field at the server's list
     * and hands that list to the adapter on the UI thread, and item clicks index into it by
     * position.
     */
    List<CurrentSelectCalendar.DataDTO.ListDTO> recordLists = new ArrayList<>();
    CalendarRecordAdapter recordAdapter;
    /**
     * Month and year behind the title; onMonthChange and getCalendarData set them from the view or
     * the data, the previous/next buttons step currentMonth, and parseDataToCalendar overwrites
     * currentMonth with each parsed month.
     */
    int currentMonth = 0;
    int currentYear = 0;
    /**
     * Days that have records. getScrollMedListData replaces them with the days of the scrolled
     * month.
     */
    List<DateData> currentList = new ArrayList<>();
    /**
     * Created during construction on the main thread, so it delivers to the main looper and its
     * cases may touch views even when sent from network callbacks. Each code marks dates in
     * calendarExp: #7078FF for the tapped day, #46D5A4 for a day with records, and MarkStyle(10,
     * 0) for today when it has no record.
     */
    Handler handler = new Handler() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Marks one date in the tapped-day colour.
                case 111:
                    DateData resultCurrentDay = (DateData) msg.obj;
                    dataBindingUtil.calendarExp.markDate(resultCurrentDay.setMarkStyle(new MarkStyle(MarkStyle.BACKGROUND, Color.parseColor("#7078FF"))));
                    break;
                // Marks every date of the list in the record colour, logging each day.
                case 222:
                    List<DateData> resultMonthsList = (List<DateData>) msg.obj;
                    for (DateData dat : resultMonthsList) {
                        Log.i(TAG, "handleMesdsage: " + dat.getDay());
                        dataBindingUtil.calendarExp.markDate(dat.setMarkStyle(new MarkStyle(MarkStyle.BACKGROUND, Color.parseColor("#46D5A4"))));
                    }
                    break;
                // Sent by getCalendarData for today when today is not among the record days.
                case 333:
                    DateData currMonth = (DateData) msg.obj;
                    dataBindingUtil.calendarExp.markDate(currMonth.setMarkStyle(new MarkStyle(10, 0)));
                    break;
                // Sent by getCalendarData once for each record day.
                case 444:
                    DateData results = (DateData) msg.obj;
                    dataBindingUtil.calendarExp.markDate(results.setMarkStyle(new MarkStyle(MarkStyle.BACKGROUND, Color.parseColor("#46D5A4"))));
                    break;
                // Sent by getCalendarData when the response has no dates; removeAdd runs before
                // today is marked, so today's mark is drawn after it.
                case 555:
                    dataBindingUtil.calendarExp.getMarkedDates().removeAdd();
                    DateData currMonths = (DateData) msg.obj;
                    dataBindingUtil.calendarExp.markDate(currMonths.setMarkStyle(new MarkStyle(10, 0)));
                    break;
                // Marks one date in the record colour.
                case 666:
                    DateData result = (DateData) msg.obj;
                    dataBindingUtil.calendarExp.markDate(result.setMarkStyle(new MarkStyle(MarkStyle.BACKGROUND, Color.parseColor("#46D5A4"))));
                    break;
                // Sent 100 ms after getScrollMedListData refills currentList. The payload is the
                // live currentList object, so it is read as it stands at delivery. An entry equal
                // to the tapped day keeps the selection colour; every other entry gets the record
                // colour.
                case 999:
                    List<DateData> result1 = (List<DateData>) msg.obj;
                    Log.i(TAG, "getScrollMedListData结果: " + result1.size());
                    for (DateData res : result1) {
                        // With no tap yet, every entry takes the record colour.
                        if (currentClickData != null) {
                            if (res.getYear() == currentClickData.getYear() &&
                                    res.getMonth() == currentClickData.getMonth() &&
                                    res.getDay() == currentClickData.getDay()) {
                                Log.i(TAG, "getScrollMedListData结果: 点击一样的");
                                dataBindingUtil.calendarExp.markDate(res.setMarkStyle(new MarkStyle(MarkStyle.BACKGROUND, Color.parseColor("#7078FF"))));
                            } else {
                                Log.i(TAG, "getScrollMedListData结果: 点击不一样的");
                                dataBindingUtil.calendarExp.markDate(res.setMarkStyle(new MarkStyle(MarkStyle.BACKGROUND, Color.parseColor("#46D5A4"))));
                            }
                        } else {
                            Log.i(TAG, "getScrollMedListData结果: 没有点击");
                            dataBindingUtil.calendarExp.markDate(res.setMarkStyle(new MarkStyle(MarkStyle.BACKGROUND, Color.parseColor("#46D5A4"))));
                        }
                    }

                    // After a scroll that returned dates, this is where the loader is hidden; the
                    // no-dates case hides it inside getScrollMedListData.
                    dataBindingUtil.loadView.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Sets the status bar to #f5f5f5 with dark icons (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) as a side
     * effect before returning the layout, so this window styling runs whenever the layout id is
     * requested.
     */
    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#f5f5f5"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.activity_multi_choose1;
    }

    /**
     * Starts the first full load, then wires the calendar, the month buttons, the back arrow and
     * the record list.
     */
    @Override
    protected void initData() {
        sharedPreferences = this.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        // Sends the current time in whole seconds as a string with isDay 0; example: 12345678 ms
        // becomes "12345". A month scroll also sends isDay 0, while a day tap sends 1.
        getCalendarData(0, ""+System.currentTimeMillis()/1000L);

        dataBindingUtil.calendarExp
                .setOnDateClickListener(new OnExpDateClickListener())
                .setOnMonthScrollListener(new OnMonthScrollListener() {
                    @Override
                    public void onMonthScroll(float positionOffset) {

                    }

                    // Receives the month the view now shows and uses it as a 1-based month for the
                    // title and the timestamp. Marks are redrawn in a fixed order: removeAdd
                    // first, then the tapped day, then today. The record days arrive later through
                    // getScrollMedListData and case 999.
                    @Override
                    public void onMonthChange(int year, int month) {
                        Log.i(TAG, "onMonthChange: " + year + ":" + month + "__" + dataBindingUtil.calendarExp.getMarkedDates().getAll().size());
                        dataBindingUtil.calendarExp.getMarkedDates().removeAdd();
                        if (currentClickData != null) {
                            dataBindingUtil.calendarExp.markDate(currentClickData.setMarkStyle(new MarkStyle(MarkStyle.BACKGROUND, Color.parseColor("#7078FF"))));
                        }
                        Calendar calendar = Calendar.getInstance();
                        // currentList still holds the previously loaded month here, so today is
                        // drawn as a record day only if that earlier data contains it; otherwise
                        // it is drawn in MarkStyle(10, 0).
                        int tempIndex = listHaveDataCurrentDay(calendar);
                        if (tempIndex == -1) {
                            DateData current = new DateData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                            dataBindingUtil.calendarExp.markDate(current.setMarkStyle(new MarkStyle(10, 0)));
                        } else {
                            DateData current = new DateData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                            dataBindingUtil.calendarExp.markDate(current.setMarkStyle(new MarkStyle(MarkStyle.BACKGROUND, Color.parseColor("#46D5A4"))));
                        }
                        currentYear = year;
                        currentMonth = month;
                        updateDateTitle(year, month);
                        // Uses the first day of the shown month at local midnight; for month 3 of
                        // year Y the string is "Y-3-1", which dateToStamp accepts because its
                        // numeric fields also parse a single digit.
                        String tempDate = dateToStamp(currentYear + "-" + currentMonth + "-1");
                        // isDay 0 with the month's first day asks for that month's dates and
                        // records.
                        getScrollMedListData(0, tempDate);
                    }
                });
        // A tap stores the day, redraws the marks and loads that day's records with isDay 1. If
        // the tapped day is a record day, all of currentList is re-marked with that entry in the
        // selection colour. Otherwise the tapped day is marked first and the record days after it.
        dataBindingUtil.calendarExp.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(View view, DateData date) {
                currentClickData = date;
                dataBindingUtil.calendarExp.getMarkedDates().removeAdd();
                // When no record days are loaded, only the tapped day is marked.
                if (currentList.size() > 0) {
                    int tempIndex = listHaveData(date);
                    if (tempIndex != -1) {
                        // Example: currentList holds the 3rd, 8th and 20th and the 8th is tapped;
                        // tempIndex is 1, so index 1 gets #7078FF and indices 0 and 2 get #46D5A4.
                        for (int i = 0; i < currentList.size(); i++) {
                            if (tempIndex == i) {
                                Log.i(TAG, "onDateClicdk: 44");
                                dataBindingUtil.calendarExp.markDate(currentList.get(tempIndex).setMarkStyle(new MarkStyle(MarkStyle.BACKGROUND, Color.parseColor("#7078FF"))));
                            } else {
                                Log.i(TAG, "onDateClicdk: 55");
                                dataBindingUtil.calendarExp.markDate(currentList.get(i).setMarkStyle(new MarkStyle(MarkStyle.BACKGROUND, Color.parseColor("#46D5A4"))));
                            }
                        }
                    } else {
                        Log.i(TAG, "onDateClicdk: 66");
                        dataBindingUtil.calendarExp.markDate(date.setMarkStyle(new MarkStyle(MarkStyle.BACKGROUND, Color.parseColor("#7078FF"))));
                        for (DateData dat : currentList) {
                            Log.i(TAG, "onDateClicdk: " + dat.getDay());
                            dataBindingUtil.calendarExp.markDate(dat.setMarkStyle(new MarkStyle(MarkStyle.BACKGROUND, Color.parseColor("#46D5A4"))));
                        }
                    }
                } else {
                    dataBindingUtil.calendarExp.markDate(date.setMarkStyle(new MarkStyle(MarkStyle.BACKGROUND, Color.parseColor("#7078FF"))));
                    Log.i(TAG, "onDateClick: 空");
                }

                // Today is marked again after removeAdd and the record days; it counts as a record
                // day only if currentList contains it.
                Calendar calendar = Calendar.getInstance();
                int tempIndex = listHaveDataCurrentDay(calendar);
                if (tempIndex == -1) {
                    Log.i(TAG, "dfsddf: "+tempIndex);
                    DateData current = new DateData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                    dataBindingUtil.calendarExp.markDate(current.setMarkStyle(new MarkStyle(10, 0)));
                } else {
                    Log.i(TAG, "dfsddf: "+tempIndex);
                    DateData current = new DateData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                    dataBindingUtil.calendarExp.markDate(current.setMarkStyle(new MarkStyle(MarkStyle.BACKGROUND, Color.parseColor("#46D5A4"))));
                }

                //                点击获取数据
                String tempDate = dateToStamp(date.getYear() + "-" + date.getMonth() + "-" + date.getDay());
                Log.i(TAG, "getMedListData onClidck: " + date.getYear() + "-" + date.getMonth() + "-" + date.getDay() + "___" + tempDate);
                // Sends the tapped day's local midnight in seconds with isDay 1; this request
                // changes only the record list, and the marks stay as drawn above.
                getMedListData(1, tempDate);
            }
        });
        // Steps currentMonth without touching currentYear and moves the view to day 0 of that
        // month. When the view reports the change, onMonthChange overwrites currentYear and
        // currentMonth with the view's own values.
        dataBindingUtil.lastCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentMonth--;
                dataBindingUtil.calendarExp.travelTo(new DateData(currentYear, currentMonth, 0).setMarkStyle(new MarkStyle(MarkStyle.BACKGROUND, 0)));
                updateDateTitle(currentYear, currentMonth);
            }
        });
        // Same as the previous-month button, one month forward.
        dataBindingUtil.nextCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentMonth++;
                dataBindingUtil.calendarExp.travelTo(new DateData(currentYear, currentMonth, 0).setMarkStyle(new MarkStyle(MarkStyle.BACKGROUND, 0)));
                updateDateTitle(currentYear, currentMonth);
            }
        });
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
//        设置记录列表
        dataBindingUtil.recordList.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recordAdapter = new CalendarRecordAdapter(this);
        recordAdapter.setData(recordLists);
        dataBindingUtil.recordList.setAdapter(recordAdapter);
        // Opens ReportActivity for the tapped row with three extras: record_id as a string, a mode
        // and a complete flag.
        recordAdapter.setOnItemClickListener(new CalendarRecordAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                Intent intent = new Intent(CalendarActivity1.this, ReportActivity.class);
                // pos indexes recordLists, the same list that was last given to the adapter.
                intent.putExtra("record_id", "" + recordLists.get(pos).getGame_record_id());
                // mode is 2 when the row's device_id equals the R.string.mx text and 1 otherwise.
                if (recordLists.get(pos).getDevice_id().equals(getResources().getString(R.string.mx))) {
                    intent.putExtra("mode", 2);
                } else {
                    intent.putExtra("mode", 1);
                }
                // complete is 0 when real_time is below 15 and 1 otherwise; example: 14 gives 0
                // and 15 gives 1.
                if (recordLists.get(pos).getReal_time() < 15) {
                    intent.putExtra("complete", 0);
                } else {
                    intent.putExtra("complete", 1);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Loads all record days and records for the first view. It fills currentList from the
     * response's date strings and queues marks through the handler. Then, on the UI thread, it
     * shows the records, the day count and the month of the first record day. The loader is hidden
     * on success, on a JSON error and on a network exception; a status other than 1 only shows the
     * server's message.
     */
    private void getCalendarData(int isDay, String timeStamp) {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // Falls back to DEFAULT_TOKEN when no access_token has been stored.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "getCalendarData: " + requestUtil.getCALENDAR() + "?timeStamp=" + timeStamp + "&isDay=" + isDay);
        // Same endpoint and query shape as the other two loaders; the final get() sends the
        // request.
        AHttpTask httpTask = requestUtil.http_v2.async(requestUtil.getCALENDAR() + "?timeStamp=" + timeStamp + "&isDay=" + isDay);
        httpTask.addHeader("access-token", token).setOnResponse(result -> {
            String resultBody = result.getBody().toString();
            Log.i(TAG, "getCalendarData: " + resultBody);

            try {
                JSONObject jsonObject = new JSONObject(resultBody);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                // status 1 is the success case: the whole body is then mapped by Gson. Any other
                // status shows message as a toast.
                if (status == 1) {
                    CurrentSelectCalendar currentSelectCalendar = new Gson().fromJson(resultBody, CurrentSelectCalendar.class);
                    // Empties the old list object before the field is pointed at the server's
                    // list; the adapter receives the new list on the UI thread below.
                    if (recordLists.size() > 0) {
                        recordLists.clear();
                    }
                    recordLists = currentSelectCalendar.getData().getList();
                    List<String> date = currentSelectCalendar.getData().getDate();
                    Log.i(TAG, "getCalendarData: " + date.toString());
                    // Each date entry is split on '-' into year, month and day, so it needs at
                    // least three numeric parts; a non-numeric part throws NumberFormatException,
                    // which the JSONException handler below does not catch.
                    if (date.size() > 0) {
                        if (currentList.size() > 0) {
                            currentList.clear();
                        }
                        for (String temp : date) {
                            String[] tts = temp.split("-");
                            parseDataToCalendar(tts[0], tts[1], tts[2]);
                        }
//                        添加当天数据
                        Calendar calendar = Calendar.getInstance();
                        // Today gets the no-record style through 333 only when none of the parsed
                        // days is today; otherwise 444 marks it in the record colour along with
                        // the rest.
                        int tempCurrentState = listHaveDataCurrentDay(calendar);
                        Log.i(TAG, "dfdf: " + tempCurrentState);
                        if (tempCurrentState == -1) {
                            DateData current = new DateData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                            Message message1 = Message.obtain();
                            message1.what = 333;
                            message1.obj = current;
                            handler.sendMessage(message1);
                        }

                        // One 444 message per record day, queued on the main looper in list order.
                        for (DateData data : currentList) {
                            Message message1 = Message.obtain();
                            message1.what = 444;
                            message1.obj = data;
                            handler.sendMessage(message1);
                        }
                    } else {
                        // With no dates, case 555 runs removeAdd and marks only today.
                        Calendar calendar = Calendar.getInstance();
                        DateData current = new DateData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                        Message message1 = Message.obtain();
                        message1.what = 555;
                        message1.obj = current;
                        handler.sendMessage(message1);
                        Log.i(TAG, "getCalendarData: 没有数据");
                    }
                    // Posted after the handler messages; both are handled on the main thread,
                    // where the views and currentYear/currentMonth are updated.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recordAdapter.setData(recordLists);
                            if (date.size() > 0) {
                                // The counter shows the number of record days, not the number of
                                // records.
                                dataBindingUtil.num.setText("" + date.size());
//                                检测是否有数据以及有哪些数据
                                dataBindingUtil.recordList.setVisibility(View.VISIBLE);
                                dataBindingUtil.noData.setVisibility(View.GONE);
                                // The title follows the first record day, not today, and this
                                // replaces the month that parseDataToCalendar left in
                                // currentMonth. Example: dates ["Y-2-5", "Y-4-1"] leave
                                // currentMonth 4 after parsing, then set it to 2 and title month
                                // two.
                                currentYear = currentList.get(0).getYear();
                                currentMonth = currentList.get(0).getMonth();
                                updateDateTitle(currentList.get(0).getYear(), currentList.get(0).getMonth());
                            } else {
                                dataBindingUtil.num.setText("0");
//                                获取当前显示月
                                Calendar calendar = Calendar.getInstance();
                                currentYear = calendar.get(Calendar.YEAR);
                                currentMonth = calendar.get(Calendar.MONTH) + 1;
                                updateDateTitle(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                                dataBindingUtil.recordList.setVisibility(View.GONE);
                                dataBindingUtil.noData.setVisibility(View.VISIBLE);
                            }
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showModelToast(CalendarActivity1.this, message);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
            }
        }).setOnException(HttPException -> {
            HttPException.printStackTrace();
            runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
        }).get();
    }

    /**
     * Loads the records of one tapped day (isDay 1) and swaps them into the list. It reads no
     * dates and sends no handler messages, so calendar marks and the day counter stay unchanged.
     * An empty list shows the noData view instead.
     */
    private void getMedListData(int isDay, String timeStamp) {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "getMedListData: " + requestUtil.getCALENDAR() + "?timeStamp=" + timeStamp + "&isDay=" + isDay);
        AHttpTask httpTask = requestUtil.http_v2.async(requestUtil.getCALENDAR() + "?timeStamp=" + timeStamp + "&isDay=" + isDay);
        httpTask.addHeader("access-token", token).setOnResponse(response -> {
            String resultBody = response.getBody().toString();
            Log.i(TAG, "getMedListData: " + resultBody);

            try {
                JSONObject jsonObject = new JSONObject(resultBody);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                if (status == 1) {
                    CurrentSelectCalendar currentSelectCalendar = new Gson().fromJson(resultBody, CurrentSelectCalendar.class);
                    // Same pattern as getCalendarData: empty the old list, then point the field at
                    // the response's list.
                    if (recordLists.size() > 0) {
                        recordLists.clear();
                    }
                    recordLists = currentSelectCalendar.getData().getList();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recordAdapter.setData(recordLists);
                            if (recordLists.size() > 0) {
                                dataBindingUtil.recordList.setVisibility(View.VISIBLE);
                                dataBindingUtil.noData.setVisibility(View.GONE);
                            } else {
                                dataBindingUtil.recordList.setVisibility(View.GONE);
                                dataBindingUtil.noData.setVisibility(View.VISIBLE);
                            }
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showModelToast(CalendarActivity1.this, message);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).setOnException(HttPException -> {
            HttPException.printStackTrace();
            runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
        }).get();
    }

    /**
     * Loads the dates and records of the month whose first day is timeStamp (isDay 0) after a
     * month change. With dates, currentList is rebuilt on the UI thread and case 999 draws the
     * marks 100 ms later. Without dates, the loader is hidden directly. A second UI runnable then
     * sets the day counter, the adapter and the list or noData view.
     */
    private void getScrollMedListData(int isDay, String timeStamp) {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        AHttpTask httpTask = requestUtil.http_v2.async(requestUtil.getCALENDAR() + "?timeStamp=" + timeStamp + "&isDay=" + isDay);
        httpTask.addHeader("access-token", token).setOnResponse(response -> {
            String resultBody = response.getBody().toString();
            Log.i(TAG, "getScrollMedListData: " + resultBody);

            try {
                JSONObject jsonObject = new JSONObject(resultBody);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                if (status == 1) {
                    CurrentSelectCalendar currentSelectCalendar = new Gson().fromJson(resultBody, CurrentSelectCalendar.class);
                    if (recordLists.size() > 0) {
                        recordLists.clear();
                    }
                    recordLists = currentSelectCalendar.getData().getList();
                    List<String> date = currentSelectCalendar.getData().getDate();
                    Log.i(TAG, "getScrollMedListData: " + date.size());
                    if (date.size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the scrolled month's days are kept, so a revisited month
                                // adds no duplicates.
                                currentList.clear();
                                for (String temp : date) {
                                    Log.i(TAG, "getScrollMedListData 每一个: " + temp);
                                    String[] tts = temp.split("-");
                                    parseDataToCalendar(tts[0], tts[1], tts[2]);
                                }
                                // currentList itself is the payload, so case 999 iterates this
                                // same object; a refill before delivery changes what it draws.
                                Message message1 = Message.obtain();
                                message1.what = 999;
                                message1.obj = currentList;
                                // The 100 ms delayed message is among those onDestroy removes if
                                // the activity is destroyed first.
                                handler.sendMessageDelayed(message1, 100);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataBindingUtil.loadView.setVisibility(View.GONE);
                            }
                        });
                        Log.i(TAG, "getScrollMedListData: 没有数据");
                    }

                    // Posted after the runnable above, so the main thread rebuilds currentList
                    // before it updates the counter and the records.
                    runOnUiThread(new Runnable() {
                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public void run() {
                            if (date.size() > 0) {
                                dataBindingUtil.num.setText(date.size() + "");
                            } else {
                                dataBindingUtil.num.setText("0");
                            }
                            recordAdapter.setData(recordLists);
                            if (recordLists.size() > 0) {
                                dataBindingUtil.recordList.setVisibility(View.VISIBLE);
                                dataBindingUtil.noData.setVisibility(View.GONE);
                            } else {
                                dataBindingUtil.recordList.setVisibility(View.GONE);
                                dataBindingUtil.noData.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showModelToast(CalendarActivity1.this, message);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).setOnException(HttPException -> {
            HttPException.printStackTrace();
            runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
        }).get();
    }

    /**
     * Turns one server date into a DateData appended to currentList, and also writes its month to
     * currentMonth, so after a loop currentMonth holds the last parsed month. Example: parts "Y",
     * "04", "9" give month 4 and day 9, since parseInt accepts the leading zero.
     */
    private void parseDataToCalendar(String year, String month, String day) {
        DateData dateData = new DateData(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
        currentMonth = Integer.parseInt(month);
        currentList.add(dateData);
        Log.i(TAG, "getScrollMedListData: currentList.add");
    }

    /**
     * Linear search of currentList by year, month and day. It returns the index of the first match
     * or -1, so with duplicate entries only the first index is found. Example: a list of the 3rd
     * and 8th searched for the 8th gives 1.
     */
    private int listHaveData(DateData date) {
        int index = -1;
        for (int i = 0; i < currentList.size(); i++) {
            if (currentList.get(i).getYear() == date.getYear() && currentList.get(i).getMonth() == date.getMonth() && currentList.get(i).getDay() == date.getDay()) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Same search against today's date from calendar; Calendar.MONTH is 0-based while the DateData
     * months here are 1-based, so MONTH 0 is compared as 1. Callers only check whether the result
     * is -1.
     */
    private int listHaveDataCurrentDay(Calendar calendar) {
        int index = -1;
        for (int i = 0; i < currentList.size(); i++) {
            if (currentList.get(i).getYear() == calendar.get(Calendar.YEAR) && currentList.get(i).getMonth() == calendar.get(Calendar.MONTH) + 1 && currentList.get(i).getDay() == calendar.get(Calendar.DATE)) {
                index = i;
                break;
            }
        }

        return index;
    }


    /**
     * 将时间转换为时间戳
     */
    public String dateToStamp(String s) {
        // Parses s as yyyy-MM-dd in the default time zone and returns that midnight as whole
        // seconds since the epoch, as a string. The format is lenient by default, so out-of-range
        // values roll over: month 13 becomes January of the next year, and day 0 becomes the last
        // day of the previous month. An unparseable string yields the current time in seconds.
        String res;
        Date date = new Date();

        //    设置要获取到什么样的时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            //    获取String类型的时间
            date = simpleDateFormat.parse(s);
            long ts = date.getTime() / 1000;
            //    给时间戳赋值
            res = String.valueOf(ts);
        } catch (ParseException e) {
            res = String.valueOf(System.currentTimeMillis() / 1000);
            e.printStackTrace();
        }
        return res;
    }

    //更新当前显示月标题
    final void updateDateTitle(int year, int month) {
        // The title is the year, 年, the month numeral and 月. monthStr starts as 一, so month 1 and
        // any value outside 2–12, such as 0 or 13, all show 一. Example: (Y, 11) gives Y年十一月.
        String monthStr = "一";
        switch (month) {
            case 2:
                monthStr = "二";
                break;
            case 3:
                monthStr = "三";
                break;
            case 4:
                monthStr = "四";
                break;
            case 5:
                monthStr = "五";
                break;
            case 6:
                monthStr = "六";
                break;
            case 7:
                monthStr = "七";
                break;
            case 8:
                monthStr = "八";
                break;
            case 9:
                monthStr = "九";
                break;
            case 10:
                monthStr = "十";
                break;
            case 11:
                monthStr = "十一";
                break;
            case 12:
                monthStr = "十二";
                break;
        }
        dataBindingUtil.title.setText(year + "年" + monthStr + "月");
    }


    /**
     * Empties currentList and runs removeAdd on the view's marks. It then removes every pending
     * handler message, since a null token matches all, so a delayed 999 cannot reach the views
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentList != null) {
            currentList.clear();
        }
        dataBindingUtil.calendarExp.getMarkedDates().removeAdd();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
