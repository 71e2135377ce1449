/*
 * Static helpers that reshape strings and arrays and map codes to toy types, image indices and
 * score messages. strToStrArrWithTwo cuts hex text into two-character pieces, which OrderFactory
 * sums for its checksum. getToyType returns two-digit codes whose integer values match the cases
 * in getToyImageId.
 */
package com.sellelia.focusapp.utils.comm;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DataOperator {

    private static final String TAG = "DataOperator";

    public static ArrayList<String> transJsonArrToArrList(JSONArray jArr, String strKey) throws JSONException {
        int i =0;
        ArrayList<String> strAL = new ArrayList<String>();
        for(;i<jArr.length();i++){
            // Throws JSONException if an element is not an object or has no strKey; values keep
            // the array's order, and an empty array gives an empty list.
            String string = jArr.getJSONObject(i).getString(strKey);
            strAL.add(string);
        }

        return strAL;
    }

    /**
     * 根据玩具码获取玩具类型
     */
    public static String getToyType(String toyCode){
        String toyType = "";
        // Codes shorter than two characters throw StringIndexOutOfBoundsException; an unknown
        // prefix returns "".
        String substring = toyCode.substring(0, 2);
        if (substring.equals("SW")){
            toyType = "01";
        }else if (substring.equals("KL")){
            toyType = "02";
        }else if (substring.equals("PP")){
            toyType = "05";
        }else if (substring.equals("UF")){
            toyType = "09";
        }else if (substring.equals("SC")){
            toyType = "04";
        }else if (substring.equals("SU")){
            toyType = "06";
        }
        return toyType;
    }

    public static String removeItemFromStrArr(String strArr, int index){
        // Drops the two characters that start at index: "AABBCC" with index 2 gives "AACC". index
        // + 2 must not exceed the length, or substring throws.
        String substring = strArr.substring(0, index);
        String substring1 = strArr.substring(index + 2, strArr.length());
        StringBuffer sb = new StringBuffer();
        sb.append(substring);
        sb.append(substring1);
        Log.i(TAG, "sendToyUUiddCmd:转换后： "+sb.toString());
        return sb.toString();
    }

    public static String[] concatStrArr(String[] strArr1,String[] strArr2){
        int length1 = strArr1.length;
        int length2 = strArr2.length;
        // The result holds all of strArr1 and then all of strArr2: {"a"} and {"b","c"} give
        // {"a","b","c"}.
        String[] resultArr = new String[length1+length2];

        System.arraycopy(strArr1,0,resultArr,0,length1);
        System.arraycopy(strArr2,0,resultArr,length1,length2);
        return resultArr;
    }

    public static String[] strToStrArrWithTwo(String str) {
        StringBuffer tempSB = new StringBuffer(str);
        // The step is 3 because each insert makes the buffer one longer, so a comma falls after
        // every second original character: "ABCDE" becomes "AB,CD,E" and splits into AB, CD, E.
        for (int i = 2; i < tempSB.length(); i += 3) {
            tempSB.insert(i, ',');
        }
        return tempSB.toString().split(",");
    }

    /**
     * 将字符串数组合并为1个字符串
     */
    public static String strArrToStr(String[] strArr) {
        String result = "";
        for (int i = 0, length = strArr.length; i < length; i++) {
            result += strArr[i];
        }
        return result;
    }

    public static String getAttMsg(int course) {
        String attMsg = "";
        // The tests run in order, so a score of 0 or below fails the first test and gets the
        // "under 60" message; scores above 100 return "".
        if (course>=1 && course<40){
            attMsg = "专注力不足";
        }else if (course<60){
            attMsg = "一般专注";
        }else if (course>=60 && course<80){
            attMsg = "高度专注";
        }else if (course>=80 && course<=100){
            attMsg = "深度专注";
        }

        return attMsg;
    }

    public static int getToyImageId(int toyType) {
        int iv = 0;
        // Type 1, which getToyType gives for "SW", and any other type not listed return 0.
        switch (toyType) {
            case 2:
                iv = 5;
                break;
            case 6:
                iv = 2;
                break;
            case 4:
                iv = 1;
                break;
            case 5:
                iv = 4;
                break;
            case 9:
                iv = 3;
                break;
        }
        return iv;
    }

    public static String getMedMsg(int relax) {
        String relaxMsg = "";
        // Uses the same bands as getAttMsg: 0 or below gets the second message, and above 100
        // gives "".
        if (relax>=1 && relax<40){
            relaxMsg = "放松度不足";
        }else if (relax<60){
            relaxMsg = "一般放松";
        }else if (relax>=60 && relax<80){
            relaxMsg = "高度放松";
        }else if (relax>=80 && relax<=100){
            relaxMsg = "深度放松";
        }
        return relaxMsg;
    }
}
