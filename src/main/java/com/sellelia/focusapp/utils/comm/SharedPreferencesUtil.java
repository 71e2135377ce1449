/*
 * Keeps small app settings and cached images in Android SharedPreferences. Each setting has a
 * save/get pair that opens its own preferences file by name, so a getter must use the same file
 * and key as its saver. Getters return a default when nothing has been saved; for the first-time
 * flags that default is true. Bitmaps are stored as Base64 text of PNG bytes in two separate
 * files, so one key can hold a different image in each. Every save calls commit, which writes
 * synchronously on the calling thread.
 */
package com.sellelia.focusapp.utils.comm;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class SharedPreferencesUtil {

    /**
     * File for bitmaps written by putBitmap and read by getBitmap.
     */
    private static final String MY_PREFERENCE = "set";
    /**
     * File for start-screen bitmaps, kept apart from MY_PREFERENCE so keys cannot clash.
     */
    private static final String MY_PREFERENCE_START = "start_set";

    /**
     * ---------------图片缓存---------------
     */

    public static void putBitmap(Context context, String key, Bitmap bitmap) {
        SharedPreferences sp = context.getSharedPreferences(MY_PREFERENCE, Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; a null bitmap throws
        // NullPointerException here, before anything is written.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Base64.DEFAULT inserts line breaks, which Base64.decode accepts when getBitmap reads the
        // text back.
        String bitmapString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        SharedPreferences.Editor editor = sp.edit();
        // Writing to an existing key replaces the earlier image.
        editor.putString(key, bitmapString);
        editor.commit();
    }

    public static Bitmap getBitmap(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(MY_PREFERENCE, Context.MODE_PRIVATE);
        // A missing key gives "", which decodes to zero bytes; BitmapFactory then returns null, so
        // the caller gets null and no exception.
        String bitmapString = sp.getString(key, "");
        byte[] bitmapArray = Base64.decode(bitmapString.getBytes(), Base64.DEFAULT);
        Bitmap bi = BitmapFactory.decodeStream(new ByteArrayInputStream(bitmapArray));
        if(bi!=null){
            return bi;
        }
        return null;
    }

    /**
     * ---------------启动页图片---------------
     */

    public static void putStartBitmap(Context context, String key, Bitmap bitmap) {
        SharedPreferences sp = context.getSharedPreferences(MY_PREFERENCE_START, Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Uses the same encoding as putBitmap, but writes to the start-screen file.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        String bitmapString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, bitmapString);
        editor.commit();
    }

    public static Bitmap getStartBitmap(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(MY_PREFERENCE_START, Context.MODE_PRIVATE);
        // As in getBitmap, a missing key ends in a null return.
        String bitmapString = sp.getString(key, "");
        byte[] bitmapArray = Base64.decode(bitmapString.getBytes(), Base64.DEFAULT);
        Bitmap bi = BitmapFactory.decodeStream(new ByteArrayInputStream(bitmapArray));
        if(bi!=null){
            return bi;
        }
        return null;
    }

    /**
     * ---------------首页跳转到训练界面---------------
     */

    public static void saveFirstHomeJumpTrainBool(Context context, boolean first) {
        // Opens an editor, writes one key and commits, replacing any value saved before.
        SharedPreferences.Editor sp = context.getSharedPreferences("first_home_train_app", Context.MODE_PRIVATE).edit();
        sp.putBoolean("home_train", first);
        sp.commit();
    }

    public static boolean getFirstHomeJumpTrainBool(Context context) {
        // Returns true until a value has been saved with saveFirstHomeJumpTrainBool.
        return context.getSharedPreferences("first_home_train_app", Context.MODE_PRIVATE).getBoolean("home_train", true);
    }

    /**
     * ---------------第一次开启app跳过---------------
     */

    public static void saveFirstSkipBool(Context context, boolean first) {
        SharedPreferences.Editor sp = context.getSharedPreferences("first_skip_app", Context.MODE_PRIVATE).edit();
        sp.putBoolean("first_skip", first);
        sp.commit();
    }

    public static boolean getFirstSkipBool(Context context) {
        // Returns true until saveFirstSkipBool has stored a value.
        return context.getSharedPreferences("first_skip_app", Context.MODE_PRIVATE).getBoolean("first_skip", true);
    }


    /**
     * ---------------第一次启动app---------------
     */

    public static void saveFirstLoginBool(Context context, boolean first) {
        SharedPreferences.Editor sp = context.getSharedPreferences("first_app", Context.MODE_PRIVATE).edit();
        sp.putBoolean("first", first);
        sp.commit();
    }

    public static boolean getFirstLoginBool(Context context) {
        // Returns true until saveFirstLoginBool has stored a value.
        return context.getSharedPreferences("first_app", Context.MODE_PRIVATE).getBoolean("first", true);
    }

    /**
     * ---------------孩子ID，默认值为0---------------
     */

    public static void saveBobyId(Context context, int bobyId) {
        SharedPreferences.Editor sp = context.getSharedPreferences("Boby_id", Context.MODE_PRIVATE).edit();
        sp.putInt("id", bobyId);
        sp.commit();
    }

    public static int getBobyId(Context context) {
        // Returns 0 until saveBobyId has stored an id.
        return context.getSharedPreferences("Boby_id", Context.MODE_PRIVATE).getInt("id", 0);
    }

    /**
     * ---------------用户ID，默认值为0 ---------------
     */

    public static void saveUserId(Context context, int userId) {
        SharedPreferences.Editor sp = context.getSharedPreferences("User_Id", Context.MODE_PRIVATE).edit();
        sp.putInt("user_id", userId);
        sp.commit();
    }

    public static int getUserId(Context context) {
        // Returns 0 until saveUserId has stored an id.
        return context.getSharedPreferences("User_Id", Context.MODE_PRIVATE).getInt("user_id", 0);
    }

    /**
     * ---------------孩子的年龄---------------
     */

    public static void saveBabyAge(Context context,String age,String time) {
        SharedPreferences.Editor sp = context.getSharedPreferences("BabyAge", Context.MODE_PRIVATE).edit();
        // The caller's age string is the key and time is the value, so getBabyAge must be given
        // the same age string to read the value back.
        sp.putString(age, time);
        sp.commit();
    }

    public static String getBabyAge(Context context, String age) {
        // Returns "" for a key that was never saved.
        return context.getSharedPreferences("BabyAge", Context.MODE_PRIVATE).getString(age, "");
    }

    /**
     * ---------------用户电话---------------
     */

    public static void savePhone(Context context,String phone) {
        SharedPreferences.Editor sp = context.getSharedPreferences("User_PHONE", Context.MODE_PRIVATE).edit();
        sp.putString("user_phone", phone);
        sp.commit();
    }

    public static String getPhone(Context context) {
        // Returns "" until savePhone has stored a number.
        return context.getSharedPreferences("User_PHONE", Context.MODE_PRIVATE).getString("user_phone", "");
    }

    /**
     * ---------------游戏记录id---------------
     */

    public static void saveGameRecordId(Context context,String recordId) {
        SharedPreferences.Editor sp = context.getSharedPreferences("GAME_RECORD", Context.MODE_PRIVATE).edit();
        sp.putString("game_record_id", recordId);
        sp.commit();
    }

    public static String getGameRecordId(Context context) {
        // Returns "" until saveGameRecordId has stored an id.
        return context.getSharedPreferences("GAME_RECORD", Context.MODE_PRIVATE).getString("game_record_id", "");
    }

    /**
     * --------------第一次绑定指环------------
     */

    public static void saveFirstRing(Context context, boolean fir) {
        SharedPreferences.Editor sp = context.getSharedPreferences("FIRST_ADD_RING", Context.MODE_PRIVATE).edit();
        sp.putBoolean("first_ring", fir);
        sp.commit();
    }

    public static boolean getFirstRing(Context context) {
        // Returns true until saveFirstRing has stored a value.
        return context.getSharedPreferences("FIRST_ADD_RING", Context.MODE_PRIVATE).getBoolean("first_ring", true);
    }

    /**
     * --------------第一次绑定玩具------------
     */

    public static void saveFirstToy(Context context, boolean fir) {
        SharedPreferences.Editor sp = context.getSharedPreferences("FIRST_ADD_TOY", Context.MODE_PRIVATE).edit();
        sp.putBoolean("first_toy", fir);
        sp.commit();
    }

    public static boolean getFirstToy(Context context) {
        // Returns true until saveFirstToy has stored a value.
        return context.getSharedPreferences("FIRST_ADD_TOY", Context.MODE_PRIVATE).getBoolean("first_toy", true);
    }

    /**
     * --------------GPS------------
     */

    public static void saveGps(Context context, boolean isGps) {
        SharedPreferences.Editor sp = context.getSharedPreferences("first_gps", Context.MODE_PRIVATE).edit();
        sp.putBoolean("gps", isGps);
        sp.commit();
    }

    public static boolean getGps(Context context) {
        // Returns true until saveGps has stored a value.
        return context.getSharedPreferences("first_gps", Context.MODE_PRIVATE).getBoolean("gps", true);
    }

    public static void saveFirstSeven(Context context, boolean fir) {
        SharedPreferences.Editor sp = context.getSharedPreferences("FIRST_TO_SEVEN", Context.MODE_PRIVATE).edit();
        sp.putBoolean("first_seven", fir);
        sp.commit();
    }

    public static boolean getFirstSeven(Context context) {
        // Returns true until saveFirstSeven has stored a value.
        return context.getSharedPreferences("FIRST_TO_SEVEN", Context.MODE_PRIVATE).getBoolean("first_seven", true);
    }

    /**
     * --------------第一次进入app的权限判断------------
     */

    public static void saveFirstPermission(Context context, boolean fir) {
        SharedPreferences.Editor sp = context.getSharedPreferences("FIRST_TO_PERMISSION", Context.MODE_PRIVATE).edit();
        sp.putBoolean("first_permission", fir);
        sp.commit();
    }

    public static boolean getFirstPermission(Context context) {
        // Returns true until saveFirstPermission has stored a value.
        return context.getSharedPreferences("FIRST_TO_PERMISSION", Context.MODE_PRIVATE).getBoolean("first_permission", true);
    }

    /**
     * --------------指环灯的开关------------
     */

    public static void saveLedStatus(Context context, int status) {
        SharedPreferences.Editor sp = context.getSharedPreferences("BLE_LED_SWITCH_STATUS", Context.MODE_PRIVATE).edit();
        // Stored as an int, not a boolean, so any int status is accepted.
        sp.putInt("switch_led", status);
        sp.commit();
    }

    public static int getLedStatus(Context context) {
        // Returns 1 until saveLedStatus has stored a status.
        return context.getSharedPreferences("BLE_LED_SWITCH_STATUS", Context.MODE_PRIVATE).getInt("switch_led", 1);
    }


    /**
     * --------------是否已获得权限------------
     */

    public static void saveOkPermission(Context context, boolean fir) {
        SharedPreferences.Editor sp = context.getSharedPreferences("APP_Permisstion", Context.MODE_PRIVATE).edit();
        sp.putBoolean("have_permission", fir);
        sp.commit();
    }

    public static boolean getOkPermission(Context context) {
        // Unlike the first-time flags, this defaults to false until a value is saved.
        return context.getSharedPreferences("APP_Permisstion", Context.MODE_PRIVATE).getBoolean("have_permission", false);
    }

    /**
     * --------------是否点击拒绝 ------------
     */

    public static void saveOkIsRefuse(Context context, boolean fir) {
        SharedPreferences.Editor sp = context.getSharedPreferences("APP_ISREFUSE_Permisstion", Context.MODE_PRIVATE).edit();
        sp.putBoolean("is_refuse", fir);
        sp.commit();
    }

    public static boolean getOkIsRefuse(Context context) {
        // Defaults to false until saveOkIsRefuse stores a value.
        return context.getSharedPreferences("APP_ISREFUSE_Permisstion", Context.MODE_PRIVATE).getBoolean("is_refuse", false);
    }


}
