// Stand-in for Android-PickerView's OptionsPickerView (library not served here): the caller's layout above
// up to three linked wheels (level 2 follows level 1, level 3 follows levels 1 and 2); returnData() reports
// the wheel positions to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final OnOptionsSelectListener listener;
    private final LinearLayout root;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final Dialog dialog;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, boolean isDialog, int layoutRes, CustomListener customListener) {
        this.listener = listener;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) customListener.customLayout(custom);
        }
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setWrapSelectorWheel(false);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            final int level = i;
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> refresh(level + 1));
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(row);
        if (isDialog) {
            dialog = new Dialog(context);
            dialog.setContentView(root);
        } else {
            dialog = null;
        }
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(wheels[0], options1);
        refresh(1);
    }

    /** Refills the wheels from level `from` on after a wheel above them moved. */
    private void refresh(int from) {
        int o1 = wheels[0].getValue(), o2 = wheels[1].getValue();
        if (from <= 1) {
            fill(wheels[1], options2 == null || o1 >= options2.size() ? null : options2.get(o1));
            o2 = 0;
        }
        if (from <= 2) {
            List<List<T>> level3 = options3 == null || o1 >= options3.size() ? null : options3.get(o1);
            fill(wheels[2], level3 == null || o2 >= level3.size() ? null : level3.get(o2));
        }
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        String[] texts = new String[items == null || items.isEmpty() ? 1 : items.size()];
        texts[0] = "";
        for (int i = 0; items != null && i < items.size(); i++) texts[i] = textOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    /** An item's getPickerViewText() where it has one, else its toString(). */
    private static String textOf(Object item) {
        // Any public getPickerViewText() method is found by reflection and used; the library reads
        // that text only from items that implement its IPickerViewData interface and uses
        // toString() for the rest.
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    public Dialog getDialog() { return dialog; }

    /** Reports the current wheel positions to the listener. */
    public void returnData() {
        // The listener gets the whole picker view as v, while the library passes the view whose
        // click triggered the selection.
        if (listener != null) listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), root);
    }

    public void dismiss() {
        // Without a dialog this does nothing, while the library's dismiss() also removes a picker
        // that is not a dialog from the window it was added to.
        if (dialog != null) dialog.dismiss();
    }
}
