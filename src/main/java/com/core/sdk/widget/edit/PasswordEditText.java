package com.core.sdk.widget.edit;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.core.sdk.utils.SDKRes;

/**
 * A password field, hidden at first, with an eye icon on the right that shows or hides the text.
 */
public class PasswordEditText extends EditText {
    private boolean mShown;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        update();
    }

    private void update() {
        setInputType(InputType.TYPE_CLASS_TEXT | (mShown ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        setCompoundDrawablesWithIntrinsicBounds(0, 0,
                SDKRes.getResId(getContext(), mShown ? "icon_yzx_top_pw_show" : "icon_yzx_top_pw_hide", "drawable"), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap on the icon (the right padding area) switches between shown and hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= getWidth() - getTotalPaddingRight()) {
            mShown = !mShown;
            update();
            setSelection(length());
            return true;
        }
        return super.onTouchEvent(event);
    }
}
