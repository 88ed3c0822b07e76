/*
 * Keeps one floating image button on an activity's decor view; tapping it starts
 * YZXUserCenterActivity from that same activity. The shared instance holds the current button, so
 * initFloatWindow removes the previous one before adding a new one. removeFloatWindow detaches the
 * button from whatever parent it has and clears the field.
 */
package com.core.sdk.widget.floatwindow.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.core.sdk.ui.YZXUserCenterActivity;
import com.core.sdk.utils.SDKRes;

/**
 * The floating button on the game's screen that opens the user centre.
 */
public class FloatWindowHelper {
    private static final FloatWindowHelper INSTANCE = new FloatWindowHelper();
    private ImageView mFloat;

    public static FloatWindowHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Puts the button on the left edge of the activity's window, replacing any button shown before.
     */
    public void initFloatWindow(final Activity activity) {
        // Removing first matters because the field is then overwritten; otherwise an earlier
        // button would stay on screen with nothing left pointing to it.
        removeFloatWindow();
        mFloat = new ImageView(activity);
        mFloat.setImageResource(SDKRes.getResId(activity, "icon_yzx_top_float_left", "drawable"));
        mFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, YZXUserCenterActivity.class));
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mFloat, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void removeFloatWindow() {
        if (mFloat != null) {
            ((ViewGroup) mFloat.getParent()).removeView(mFloat);
            mFloat = null;
        }
    }
}
