/*
 * Shows a two-button dialog styled by R.style.CustomDialog and forwards a tap on either image
 * button to one caller-supplied listener: the first button calls ontop and the second calls
 * onbottom. The listener can be set before or after show, because each click reads the field at
 * the moment of the tap.
 */
package com.sellelia.focusapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sellelia.focusapp.R;

public class CommonDialog extends Dialog {

    private ImageView button1;
    private ImageView button2;
    public OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        setCanceledOnTouchOutside(true);
        // initView must run before initEvent, or the click listeners would be attached to null
        // button fields.
        initView();
        initEvent();
    }

    private void initEvent() {

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing else and the dialog stays open.
                if (onClickBottomListener != null) {
                    onClickBottomListener.ontop();
                }
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onbottom();
                }
            }
        });
    }

    public interface OnClickBottomListener {

        void  ontop();
        void onbottom();

    }

    /**
     * 设置两个按钮的回调
     */
    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        // Returning this lets the call be chained, e.g. new
        // CommonDialog(ctx).setOnClickBottomListener(l).show().
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    @Override
    public void show() {
        super.show();
    }
    /*
     * 初始化界面控件
     */
    private void initView() {
        button1 =  findViewById(R.id.imageview1);
        button2 = findViewById(R.id.imageview2);
    }
}
