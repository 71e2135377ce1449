/*
 * Shows a confirm-style dialog whose texts and layout are chosen through chained setters, before
 * or between showings. The setters only store values. refreshView copies them onto the views at
 * the end of onCreate and again after every show, so changes made while the dialog is hidden
 * appear the next time it is shown. Button taps only forward to the listener and do not close the
 * dialog.
 */
package com.sellelia.focusapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sellelia.focusapp.R;

/**
 * Notice dialog with a title, a message and one or two buttons, set up builder-style before
 * show(). setSingle(true) hides the negative button. Texts left unset fall back to "确定" /
 * "取消"; an empty title hides the title line.
 */
public class CommonDialog1 extends Dialog {

    private TextView titleTv;
    private TextView messageTv;
    private Button negtiveBn;
    private Button positiveBn;
    private View columnLineView;

    private String title;
    private String message;
    private String positive;
    private String negtive;
    private boolean isSingle = false;
    /**
     * May stay null; each button then does nothing when tapped.
     */
    public OnClickBottomListener onClickBottomListener;

    public CommonDialog1(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common1);
        // Taps outside the window do not dismiss it; the back key is left at the Dialog default.
        setCanceledOnTouchOutside(false);
        titleTv = findViewById(R.id.common1_title);
        messageTv = findViewById(R.id.common1_message);
        negtiveBn = findViewById(R.id.common1_negtive);
        positiveBn = findViewById(R.id.common1_positive);
        columnLineView = findViewById(R.id.common1_column_line);
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
        refreshView();
    }

    private void refreshView() {
        // Before onCreate the views do not exist yet, so the stored values wait for the first
        // show.
        if (titleTv == null) return;
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageTv.setText(message);
        positiveBn.setText(TextUtils.isEmpty(positive) ? "确定" : positive);
        negtiveBn.setText(TextUtils.isEmpty(negtive) ? "取消" : negtive);
        // setSingle(true) hides both the negative button and the divider line and leaves the
        // positive button alone.
        negtiveBn.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        columnLineView.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), which creates the views on the first call, so the latest setter
        // values are applied each time.
        refreshView();
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    public CommonDialog1 setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence). Other CharSequence
     * types reach the Dialog method, which does not update the field refreshView reads.
     */
    public CommonDialog1 setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog1 setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog1 setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog1 setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public CommonDialog1 setSingle(boolean single) {
        isSingle = single;
        return this;
    }
}
