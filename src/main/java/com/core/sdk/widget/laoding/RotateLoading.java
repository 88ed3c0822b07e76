/*
 * Draws a 270-degree arc that moves 10 degrees each frame while started. start() and stop() only
 * flip a flag and request a redraw. onDraw keeps requesting redraws only while the flag is set, so
 * stop() ends the loop and leaves the view blank.
 */
package com.core.sdk.widget.laoding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A turning arc, drawn between start() and stop().
 */
public class RotateLoading extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mAngle;
    private boolean mStarted;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#F6B500"));
    }

    /**
     * @param color a colour value, not a resource id
     */
    public void setLoadingColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void start() {
        mStarted = true;
        invalidate();
    }

    public void stop() {
        mStarted = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mStarted) {
            return;
        }
        // The stroke is centred on the oval's edge, so insetting by half its width keeps it inside
        // the view; at density 2 the stroke is 6px and the inset 3px.
        float inset = mPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mOval, mAngle, 270, false, mPaint);
        mAngle = (mAngle + 10) % 360;
        // Draws the next turn on the next frame.
        invalidate();
    }
}
