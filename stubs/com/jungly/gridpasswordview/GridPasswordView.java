/*
 * Stand-in for com.jungly:gridpasswordview's GridPasswordView (not served by the Maven registry):
 * a six-digit hidden numeric password field, with only what VerificationSignPwdDialogActivity
 * calls (layout inflation and getPassWord).
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class GridPasswordView extends EditText {

    private static final int PASSWORD_LENGTH = 6;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setSingleLine(true);
    }

    /**
     * The digits typed so far, at most six.
     */
    public String getPassWord() {
        return getText().toString();
    }
}
