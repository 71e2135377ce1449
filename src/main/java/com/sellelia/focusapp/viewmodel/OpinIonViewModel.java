/*
 * Holds the feedback screen's state for an activity: the label list, the image list and a content
 * string, with list building delegated to an OpinIonRepository. initTypeData and initOpinionData
 * replace the fields with the repository's LiveData objects. The add methods read the current
 * image list from fileDatas, so initOpinionData has to run before them. Each add drops the
 * trailing camera placeholder, then the repository appends the image and decides whether the
 * placeholder returns.
 */
package com.sellelia.focusapp.viewmodel;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.bean.Opinion;

import java.util.List;

public class OpinIonViewModel extends AndroidViewModel {

    /**
     * initTypeData swaps this field for the repository's LiveData, so getContentData returns a
     * different object before and after that call.
     */
    private MutableLiveData<List<String>> contentData=new MutableLiveData<>();
    /**
     * Also swapped, by initOpinionData and by each add call, for the repository's shared LiveData.
     */
    private MutableLiveData<List<Opinion>> fileDatas=new MutableLiveData<>();

    private OpinIonRepository repository=new OpinIonRepository();

    /**
     * Written only by initIndexData through setValue, which has to be called on the main thread.
     */
    private MutableLiveData<String> contentIndex = new MutableLiveData<>();

    public OpinIonViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<String> getContentIndex() {
        return contentIndex;
    }

    public void initIndexData(String data){
        contentIndex.setValue(data);
    }

    public MutableLiveData<List<String>> getContentData() {
        return contentData;
    }

    public void initTypeData(Context context){
        contentData= repository.getInitData(context);
    }



    public MutableLiveData<List<Opinion>> getFileDatas() {
        return fileDatas;
    }

    public void initOpinionData(Context context){
        fileDatas=repository.getInitOpinionData(context);
    }

    /**
     * Treats the last item as the camera placeholder. An empty list makes the remove call throw,
     * and so does a null value before initOpinionData, when getValue returns null.
     */
    public void addOpinionData(Context context,Bitmap bitmap) {
        List<Opinion> opinions = fileDatas.getValue();
        // drop the trailing camera placeholder before adding the new image
        opinions.remove(opinions.size()-1);
        fileDatas=repository.addOpinionData(context,opinions,bitmap);
    }

    /**
     * Same steps as addOpinionData, but the repository caps this list at 4 images.
     */
    public void addOpinionDataYijian(Context context,Bitmap bitmap) {
        List<Opinion> opinions = fileDatas.getValue();
        opinions.remove(opinions.size()-1);
        fileDatas=repository.addOpinionDataYijian(context,opinions,bitmap);
    }

    /**
     * Appends a placeholder to the current list with no size check and republishes the same list
     * object.
     */
    public void addOpinionDataByRemoveCamera(Context context) {
        List<Opinion> opinions = fileDatas.getValue();
        Opinion opinion=new Opinion();
        opinion.setBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.opin_camera));
        opinion.setType(0);
        opinions.add(opinion);
        fileDatas.setValue(opinions);
    }

}
