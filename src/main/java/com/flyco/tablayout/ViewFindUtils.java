package com.flyco.tablayout;

import android.util.SparseArray;
import android.view.View;

/**
 * 查找 View 的工具，增加一个缓存，需要容器View支持下setTag操作
 */

public class ViewFindUtils {

    /**
     * 查找View，需要容器 view 支持 setTag 操作
     * @param container 容器
     * @param id 容器中子view的资源ID
     * @param <T> 范型 {@link View} 的子类
     * @return 缓存中 id 按找到的 view
     */
    public static<T extends View> T hold(View container, int id){
        // The cache lives in the container's tag, so any other object already stored there makes
        // this cast throw ClassCastException.
        SparseArray<View> viewCaches = (SparseArray<View>) container.getTag();
        if(viewCaches == null){
            viewCaches = new SparseArray<>();
            container.setTag(viewCaches);
        }
        View view = viewCaches.get(id);
        if(view == null){
            view = container.findViewById(id);
            // A null result is stored too, but get then returns null again, so a missing id is
            // searched for on every call.
            viewCaches.put(id, view);
        }
        return (T) view;
    }

    /**
     * 查找View
     * @param container 容器
     * @param id 容器中子view的资源ID
     * @param <T> 范型 {@link View} 的子类
     * @return 找到的 view
     */
    public static<T extends View> T find(View container, int id){
        return (T) container.findViewById(id);
    }
}
