/*
 * Renders a view into a new ARGB bitmap of the view's current size.
 */
package com.core.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a laid-out view into a bitmap.
 */
public class SDKSnapshot {

    private final View view;

    public SDKSnapshot(View view) {
        this.view = view;
    }

    public Bitmap apply() {
        // A width or height of 0, as in a view not yet laid out, makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
