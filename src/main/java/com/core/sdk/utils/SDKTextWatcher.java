/*
 * Adapts TextWatcher to a single callback: changeNext runs after each edit, and the text itself is
 * not passed on.
 */
package com.core.sdk.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Calls TextWatcherNext.changeNext after each change of the text.
 */
public class SDKTextWatcher implements TextWatcher {

    private final TextWatcherNext next;

    public SDKTextWatcher(TextWatcherNext next) {
        this.next = next;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after the Editable is updated, so the callback can read the field's new text.
        next.changeNext();
    }

    public interface TextWatcherNext {
        void changeNext();
    }
}
