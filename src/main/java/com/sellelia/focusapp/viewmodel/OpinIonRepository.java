/*
 * Builds the LiveData contents for a feedback screen. It produces a list of six labels read from
 * string resources, and a list of Opinion items in which type 0 is a camera placeholder decoded
 * from the opin_camera drawable and type 1 holds a picked bitmap. getInitData and
 * getInitOpinionData publish fresh lists. The two add methods append an image to a list the caller
 * passes in, then put the placeholder back only while the list is under a limit of 10 or 4. The
 * two MutableLiveData fields are created once and returned on every call, so observers see each
 * later setValue.
 */
package com.sellelia.focusapp.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.bean.Opinion;

import java.util.ArrayList;
import java.util.List;

public class OpinIonRepository {
    private static final String TAG = "OpinIonRepository";
    /**
     * Returned by getInitData, whose setValue replaces the whole label list on every call.
     */
    private MutableLiveData<List<String>> contentData=new MutableLiveData<>();

    /**
     * Six slots, filled in fixed order by getInitData and then copied one by one into a new list.
     */
    private String[] texts=new String[6];

    /**
     * Shared by all three Opinion methods, so observers get the value set by whichever of them ran
     * last.
     */
    private MutableLiveData<List<Opinion>> fileDatas=new MutableLiveData<>();

    public OpinIonRepository() {

    }

    /**
     * Reads the labels through the given Context's resources; setValue is the LiveData main-thread
     * setter, so this runs on the main thread.
     */
    public MutableLiveData<List<String>> getInitData(Context context){
        List<String> data=new ArrayList<>();
        texts[0]=context.getResources().getString(R.string.gnjy);
        texts[1]=context.getResources().getString(R.string.czty);
        texts[2]=context.getResources().getString(R.string.jmsm);
        texts[3]=context.getResources().getString(R.string.ymst);
        texts[4]=context.getResources().getString(R.string.zhwt);
        texts[5]=context.getResources().getString(R.string.qtfk);

        for (int i=0;i<texts.length;i++){
            data.add(texts[i]);
        }
        contentData.setValue(data);
        return contentData;
    }

    /**
     * Starts the image list with the placeholder alone, so a fresh screen shows a single camera
     * tile.
     */
    public MutableLiveData<List<Opinion>> getInitOpinionData(Context context){

        List<Opinion> datas=new ArrayList<>();
        Opinion opinion=new Opinion();
        opinion.setBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.opin_camera));
        opinion.setType(0);
        datas.add(opinion);
        fileDatas.setValue(datas);
        return fileDatas;
    }

    /**
     * Expects the caller to have removed the trailing placeholder already, and mutates that same
     * list before publishing it. Example: 8 images plus the new one makes 9, which is under 10, so
     * the placeholder returns and the list holds 10 entries. With 9 images the new one makes 10
     * and no placeholder follows, so at most 10 images fit.
     */
    public MutableLiveData<List<Opinion>> addOpinionData(Context context,List<Opinion> opinions, Bitmap bitmap) {
        Log.i(TAG, "addOpinionData: "+opinions.size());
        Opinion opinion1=new Opinion();
        opinion1.setBitmap(bitmap);
        opinion1.setType(1);
        opinions.add(opinion1);
        // append the camera placeholder again while there is still room
        if(opinions.size()<10){

            Opinion opinion=new Opinion();
            opinion.setBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.opin_camera));
            opinion.setType(0);
            opinions.add(opinion);
        }

        fileDatas.setValue(opinions);
        return fileDatas;
    }

    /**
     * Same steps as addOpinionData with a limit of 4: 2 images plus the new one makes 3 and the
     * placeholder follows; 3 plus the new one makes 4 and it does not, so at most 4 images fit.
     */
    public MutableLiveData<List<Opinion>> addOpinionDataYijian(Context context,List<Opinion> opinions, Bitmap bitmap) {
        Log.i(TAG, "addOpinionData: "+opinions.size());
        Opinion opinion1=new Opinion();
        opinion1.setBitmap(bitmap);
        opinion1.setType(1);
        opinions.add(opinion1);
        // append the camera placeholder again while there is still room
        if(opinions.size()<4){

            Opinion opinion=new Opinion();
            opinion.setBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.opin_camera));
            opinion.setType(0);
            opinions.add(opinion);
        }

        fileDatas.setValue(opinions);
        return fileDatas;
    }

}
