/*
 * Phone-type text field whose only input filter is itself. Each edit is tried on a copy of the
 * text and kept only if that copy is empty or matches the mobile-number pattern.
 */
package com.sellelia.focusapp.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Pattern;

/**
 * Phone number field: input that would not fit a mobile number (a 1 followed by up to ten
 * digits) is rejected as it is typed.
 */
public class RegexEditText extends AppCompatEditText implements InputFilter {

    private static final Pattern MOBILE = Pattern.compile("1\\d{0,10}");

    public RegexEditText(Context context) {
        this(context, null);
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RegexEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_PHONE);
        setFilters(new InputFilter[]{this});
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would be after the edit: the kept prefix, then the inserted span,
        // then the kept suffix.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || MOBILE.matcher(result).matches()) {
            // Returning null keeps the edit as typed, while returning an empty string discards it.
            // For example, typing 2 into an empty field yields "2", which fails the pattern.
            return null;
        }
        return "";
    }
}
