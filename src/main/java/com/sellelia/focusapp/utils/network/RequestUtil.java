package com.sellelia.focusapp.utils.network;

import com.ejlchina.okhttps.HTTP;
import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's backend access: one okhttps client per API version and the path of each endpoint,
 * relative to the client's base address. Responses are {status, message, data}.
 */
public class RequestUtil {

    /** The backend address: this machine unless -Dfocusapp.backend says otherwise. */
    public static String BASE_URL = System.getProperty("focusapp.backend", "http://127.0.0.1:8090");
    /** The live EEG stream (WebSocket) of a training session. */
    public static String SOCKET_URL = System.getProperty("focusapp.socket", "ws://127.0.0.1:8091");
    /** Public URL prefix of uploaded files; the upload key is appended. */
    public static String qiniuyunUrl = BASE_URL + "/files/";

    /**
     * Client for version 1 of the API.
     */
    public HTTP http;
    public HTTP http_v2;
    public HTTP http_v3;
    public HTTP http_v4;

    public RequestUtil() {
        // The URL is rebuilt from BASE_URL here, and so are the clients. A later change to
        // BASE_URL only reaches instances created after it.
        qiniuyunUrl = BASE_URL + "/files/";
        http = client(1);
        http_v2 = client(2);
        http_v3 = client(3);
        http_v4 = client(4);
    }

    private static HTTP client(int version) {
        return HTTP.builder().baseUrl(BASE_URL + "/api/v" + version + "/").build();
    }

    /** Sent as access-token before login; the backend refuses it for private reads. */
    public static String DEFAULT_TOKEN() {
        return "";
    }

    /** An UploadManager whose upload host is the backend (files are then under qiniuyunUrl). */
    public static UploadManager uploadManager() {
        String host = BASE_URL.replaceFirst("^https?://", "");
        // The SDK's extras: upload logs and the start-up prefetch are off, its zone query goes to
        // the backend; the upload client resolves names with the system resolver.
        Config.isRecord = false;
        // These are process-wide statics of the SDK, so every call sets them for all upload
        // managers.
        Config.isUpload = false;
        Config.preQueryHost = host;
        try {
            // This is a static field, so get(null) reads it. It is set before the manager below is
            // built.
            Field prefetch = UploadManager.class.getDeclaredField("atomicLocalPrefetch");
            prefetch.setAccessible(true);
            ((AtomicBoolean) prefetch.get(null)).set(true);
        } catch (ReflectiveOperationException ignored) {
            // another SDK version: nothing to switch off
        }
        return new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host + "/upload"}))
                .dns(name -> Arrays.asList(InetAddress.getAllByName(name)))
                .useHttps(BASE_URL.startsWith("https")).build());
    }

    // Paths. A getter used as {X}{id} and as {X}/{id} ends with "/" (the backend reads "//" as "/").
    public String GET_CODE() { return "code"; }
    public String LOGIN() { return "login"; }
    public String SIGNUP() { return "signup"; }
    public String USER() { return "user"; }
    public String FILL_BABY() { return "baby"; }
    public String ADD_DEVICE() { return "device/"; }
    public String getUPDATE_BABY() { return "baby_select"; }
    public String getCHECKCODE() { return "code_check"; }
    public String getOUT_LOGIN() { return "logout"; }
    public String getUSERINFO() { return "userinfo"; }
    public String getMINE() { return "mine"; }
    public String getSETUP() { return "setup"; }
    public String getADDRESS() { return "address"; }
    public String getFEEDBACK() { return "feedback"; }
    public String getMESSAGE() { return "message"; }
    public String getTOKEN() { return "upload_token"; }
    public String getDEVICES() { return "devices"; }
    public String getUPGRADE() { return "firmware"; }
    public String getVERSION() { return "version"; }
    public String getHOME() { return "home"; }
    public String getMUSIC_URL() { return "music"; }
    public String getCOURSE() { return "course"; }
    public String getRECEIVE() { return "receive"; }
    public String getRECOMMEND() { return "recommend"; }
    public String getSEARCH() { return "search"; }
    public String getDETAIL() { return "section"; }
    public String getEDUCATE() { return "educate"; }
    public String getADD() { return "video_record"; }
    public String getVIDEO() { return "video"; }
    public String getTRAIN() { return "train"; }
    public String getStartGames() { return "game"; }
    public String getRECORD() { return "record"; }
    public String getLIST() { return "record_list"; }
    public String getCALENDAR() { return "calendar"; }
    public String getGetrank() { return "rank"; }
    public String getRATIO() { return "ratio"; }
    public String getSUM() { return "summary"; }
    public String getEVALUATE() { return "evaluate"; }
    public String getSET() { return "plan"; }
    public String getSIGN() { return "sign"; }
    public String getBIND() { return "class_bind"; }
    public String getCOURSE_WORK() { return "work"; }
    public String getWORK_RANK() { return "work_rank"; }
    public String getGOODS() { return "goods"; }
    public String getCHECK() { return "vip_check"; }
    public String getCHOOSE() { return "coupon_choose"; }
    public String getCOUPON() { return "coupon"; }
    public String getORDER() { return "order"; }
    public String getSCAN() { return "card"; }
    public String getVOLUNTEER() { return "volunteer"; }
    public String getEVALGOODS() { return "eval_goods"; }
    public String getEVALORDER() { return "eval_order"; }
    public String getCHECKORDER() { return "eval_order_check"; }
    public String getGETUSER() { return "eval_user"; }
    public String getEVALGAME() { return "eval_game"; }
    public String getREPORT() { return "eval_report"; }
    public String getREPORTLIST() { return "eval_reports"; }
}
