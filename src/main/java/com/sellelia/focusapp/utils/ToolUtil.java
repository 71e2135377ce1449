/*
 * Static helpers shared across the app: a click throttle, network and storage checks, dp-to-pixel
 * conversion, image sizing, loading and saving, WeChat image sharing, number and date formatting,
 * version lookup and permission arrays. It also owns the address picker data. initJsonData parses
 * assets/province.json with Gson and rebuilds three static lists that stay index-aligned, so
 * options2Items.get(i) holds the cities of province i and options3Items.get(i).get(j) holds the
 * areas of city j. Saved images pass through withExtension and writeBitmap, and all server time
 * texts pass through formatSeconds.
 */
package com.sellelia.focusapp.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.view.RoundCornersTransformation;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

/** Shared helpers: clicks, network, sizes, images, dates, versions, permissions, address lists. */
public class ToolUtil {

    /** Camera, location and storage: the photo and Bluetooth features below Android 12. */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** Android 12 and newer: camera, location and the Bluetooth scan/connect permissions. */
    public static final String[] PERMISSIONS_12 = {Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
    public static final String[] CAMERAPERMISSIONS = {Manifest.permission.CAMERA};

    /** Address picker lists: provinces, their cities, and the areas of each city. */
    public static List<AddressBean> options1Items = new ArrayList<>();
    /**
     * Holds one list of city names per province, in the same order as options1Items.
     */
    public static List<List<String>> options2Items = new ArrayList<>();
    /**
     * Holds one list of area names per city; each inner list has at least one entry once
     * initJsonData has run.
     */
    public static List<List<List<String>>> options3Items = new ArrayList<>();

    /**
     * Length in milliseconds of the window used by throttleClick.
     */
    private static final long CLICK_WINDOW_MS = 1000;
    /**
     * The same id is passed to both createWXAPI and registerApp in shareWeixin.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /** Runs action on the first tap of each 1 s window and drops the taps inside it. */
    public static void throttleClick(View view, final Action1<Void> action) {
        view.setOnClickListener(new View.OnClickListener() {
            // Each listener keeps its own last-run time, and -1 marks that the action has not run
            // yet. elapsedRealtime is used because it is not moved by changes to the wall clock.
            private long last = -1;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // Example: taps at 0, 400 and 1200 ms run, drop and run. A dropped tap does not
                // update last, so the window counts from the last tap that ran.
                if (last >= 0 && now - last < CLICK_WINDOW_MS) return;
                last = now;
                // The action gets null as its Void argument.
                action.call(null);
            }
        });
    }

    /**
     * A null context, a missing service or no active network all give false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Resources resources, int dp) {
        // applyDimension's result is truncated, so 10 dp at density 2.75 gives 27, one less than
        // dp2px for the same input.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static boolean hasSdcard() {
        // Only a read-write mount counts; a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Width divided by height, 1 for an empty bitmap. */
    public static float getImageAspectRatio(Bitmap bitmap) {
        // A null bitmap also gives 1, so callers never divide by zero.
        if (bitmap == null || bitmap.getHeight() == 0) return 1f;
        return (float) bitmap.getWidth() / bitmap.getHeight();
    }

    /** Sets the view's height so that its width (screen width before layout) keeps the ratio. */
    public static void setImageViewAspectRatio(Context context, ImageView imageView, float ratio) {
        // A zero or negative ratio would give an infinite or negative height, so the view is left
        // unchanged.
        if (ratio <= 0) return;
        // Before layout getWidth() is 0, so the screen width is used as the expected width.
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : getWindowWidth(context);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp == null) return;
        // Example: width 1080 and ratio 1.5 give a height of 720.
        lp.height = (int) (width / ratio);
        imageView.setLayoutParams(lp);
    }

    public static void loadImage(Context context, ImageView imageView, RoundCornersTransformation transformation, String url) {
        // Glide loads asynchronously, tied to the context's lifecycle, and applies the
        // rounded-corner transformation before setting the image.
        Glide.with(context).load(url).bitmapTransform(transformation).into(imageView);
    }

    public static void loadImage1(Context context, ImageView imageView, RoundCornersTransformation transformation, int resId) {
        Glide.with(context).load(resId).bitmapTransform(transformation).into(imageView);
    }

    /** Writes the bitmap to the app's picture folder and returns the file, or null on failure. */
    public static File saveBitmapToFile(Context context, Bitmap bitmap, String name, Bitmap.CompressFormat format) {
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files folder is used then.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        return writeBitmap(bitmap, new File(dir, withExtension(name, format)), format);
    }

    /** Saves an image resource to the public Pictures folder and tells the gallery about it. */
    public static void saveDrawableById(Activity activity, int resId, String name, Bitmap.CompressFormat format) {
        // decodeResource gives null for a resource it cannot decode, which leads to the failure
        // toast.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
        // Unlike saveBitmapToFile, this writes to the shared Pictures folder.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = bitmap == null ? null : writeBitmap(bitmap, new File(dir, withExtension(name, format)), format);
        if (file == null) {
            MyToast.showModelToast(activity, "保存失败");
            return;
        }
        // The media scanner broadcast makes the gallery index the new file.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        MyToast.showModelToast(activity, "已保存到相册");
    }

    private static String withExtension(String name, Bitmap.CompressFormat format) {
        // Any dot counts as an extension, so "a.b" stays as is. "poster" becomes "poster.png" for
        // PNG or "poster.jpg" for JPEG, and any other format adds ".webp".
        if (name.contains(".")) return name;
        return name + (format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp");
    }

    private static File writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        File dir = file.getParentFile();
        // A missing parent folder is created, and failing to create it returns null before any
        // write.
        if (dir != null && !dir.exists() && !dir.mkdirs()) return null;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps JPEG and WEBP at full quality; PNG is lossless and ignores it.
            bitmap.compress(format, 100, out);
            out.flush();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Shares an image file to WeChat: type 1 to a chat, 2 to Moments. */
    public static void shareWeixin(Activity activity, int type, File file) {
        // A null or missing file returns without contacting WeChat.
        if (file == null || !file.exists()) return;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(file.getAbsolutePath());
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding at one eighth of each side keeps the thumbnail bitmap small.
        options.inSampleSize = 8;
        Bitmap thumb = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (thumb != null) {
            // Example: a 960x1280 file decodes to 120x160 and is scaled to 120 by 120*160/120 =
            // 160. The Math.max calls keep a zero width from dividing by zero and a zero height
            // from giving a zero-sized bitmap.
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, Math.max(1, 120 * thumb.getHeight() / Math.max(1, thumb.getWidth())), true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each request's transaction string different.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // Any type other than 2 goes to a chat.
        req.scene = type == 2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /** Signal amplitude of a packet: the gap between attention and relaxation. */
    public static int getAmp(int att, int med) {
        // The order does not matter: att 70 and med 40 give 30, and so do att 40 and med 70.
        return Math.abs(att - med);
    }

    public static int getArrayMaxData(int[] data) {
        // An empty array gives 0. Starting from the first element keeps all-negative arrays
        // correct, e.g. {-5, -2} gives -2.
        int max = data.length > 0 ? data[0] : 0;
        for (int value : data) {
            if (value > max) max = value;
        }
        return max;
    }

    /** The number with one decimal place, e.g. 89 gives "89.0". */
    public static String getFloatOne(int value) {
        // Locale.US forces a dot as the decimal separator whatever the device language.
        return String.format(Locale.US, "%.1f", (float) value);
    }

    /** A number text without trailing zeros, e.g. "8.50" gives "8.5" and "8.0" gives "8". */
    public static String setTrimZero(String value) {
        if (value == null) return "";
        try {
            // "100" stays "100" because toPlainString avoids "1E+2". An empty or non-numeric text
            // is returned unchanged.
            return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** Millisecond time as "yyyy-MM-dd". */
    public static String timeTODate(long millis) {
        // Uses the device time zone, and each call gets its own formatter, so concurrent calls
        // share no SimpleDateFormat state.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** Server time in seconds as "yyyy-MM-dd"; an empty or non-numeric text is returned as it is. */
    public static String timeTODate(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd");
    }

    /** Server time in seconds as "yyyy.MM.dd" (coupon lists). */
    public static String timeTODate1(String seconds) {
        return formatSeconds(seconds, "yyyy.MM.dd");
    }

    public static String timeTODate1(long seconds) {
        return formatSeconds(String.valueOf(seconds), "yyyy.MM.dd");
    }

    /** Birth time in seconds as its year, e.g. "2016". */
    public static String timeTODateYear(int seconds) {
        return formatSeconds(String.valueOf(seconds), "yyyy");
    }

    /** Firmware release time (seconds) as "yyyy-MM-dd". */
    public static String firmtimeTODate(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd");
    }

    public static String firmtimeTODate(long seconds) {
        return formatSeconds(String.valueOf(seconds), "yyyy-MM-dd");
    }

    private static String formatSeconds(String seconds, String pattern) {
        // Null stays null and blank text is returned unchanged.
        if (seconds == null || seconds.trim().isEmpty()) return seconds;
        try {
            long value = Long.parseLong(seconds.trim());
            // The seconds are multiplied by 1000 to get the milliseconds Date expects, and the
            // device time zone is used.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(value * 1000L));
        } catch (NumberFormatException e) {
            // Text that is not a whole number is returned unchanged.
            return seconds;
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A failed lookup or a missing versionName gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Gives 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** Dialog shown when a firmware upgrade fails; the caller sets its title and exit button. */
    public static Dialog initFireWareFailDialog(Activity activity) {
        return MyDialog.nonCancelDialog(activity, R.layout.dialog_fireware_fail);
    }

    /**
     * Fills the address picker lists from assets/province.json (provinces, their cities and the
     * areas of each city). A city without areas gets one empty area so the picker columns line up.
     */
    public static synchronized void initJsonData(Context context) {
        List<AddressBean> provinces;
        // The asset is read as UTF-8, and the reader is closed even when parsing fails.
        try (Reader reader = new InputStreamReader(context.getAssets().open("province.json"), "UTF-8")) {
            provinces = new Gson().fromJson(reader, new TypeToken<List<AddressBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            // On any read or parse error the three lists keep their previous contents.
            return;
        }
        // Gson gives null for an empty file, which also leaves the lists unchanged.
        if (provinces == null) return;
        List<List<String>> cities = new ArrayList<>();
        List<List<List<String>>> areas = new ArrayList<>();
        for (AddressBean province : provinces) {
            List<String> cityNames = new ArrayList<>();
            List<List<String>> cityAreas = new ArrayList<>();
            // A province without cities still adds an empty city list and an empty area list, so
            // indices stay aligned with options1Items.
            if (province.city != null) {
                for (AddressBean.City city : province.city) {
                    cityNames.add(city.name);
                    List<String> areaNames = new ArrayList<>();
                    // Example: a city with no area list gets [""], so the third picker column has
                    // one blank entry rather than none.
                    if (city.area == null || city.area.isEmpty()) {
                        areaNames.add("");
                    } else {
                        areaNames.addAll(city.area);
                    }
                    cityAreas.add(areaNames);
                }
            }
            cities.add(cityNames);
            areas.add(cityAreas);
        }
        // The new lists are assigned only after all three are built. The method is synchronized,
        // so two calls cannot build at once.
        options1Items = provinces;
        options2Items = cities;
        options3Items = areas;
    }

    /** One province of assets/province.json. */
    public static class AddressBean {
        /**
         * Gson fills these fields by matching JSON keys of the same names, so a province's cities
         * sit under the "city" key.
         */
        public String name;
        public List<City> city;

        public String getPickerViewText() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }

        /**
         * Each city carries its name and a list of area names, which may be absent in the JSON.
         */
        public static class City {
            public String name;
            public List<String> area;
        }
    }
}
