package com.core.sdk.widget.textview.callback;

import android.view.View;

import com.core.sdk.widget.textview.Slice;

/**
 * A tap on a clickable slice.
 */
public interface OnTextClick {
    void onTextClick(View widget, Slice slice);
}
