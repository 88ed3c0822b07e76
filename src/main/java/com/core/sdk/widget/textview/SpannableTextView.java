/*
 * Joins the text of queued Slice objects into one spannable string and applies each slice's
 * colour, underline and click handler to exactly that slice's range. addSlice and removeAllSlice
 * only change the list; the screen changes only when display() rebuilds the whole text, so later
 * changes need another display() call.
 */
package com.core.sdk.widget.textview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView made of slices: addSlice() them, then display() shows them one after the other.
 */
public class SpannableTextView extends TextView {
    private final List<Slice> mSlices = new ArrayList<>();

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlice(Slice slice) {
        mSlices.add(slice);
    }

    public void removeAllSlice() {
        mSlices.clear();
    }

    public void display() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        boolean clickable = false;
        for (final Slice slice : mSlices) {
            // start and end bracket the text just appended; slices "Agree to " and "Terms" give
            // ranges 0–9 and 9–14, so a tap on "Terms" calls only its own handler.
            int start = text.length();
            text.append(slice.text);
            int end = text.length();
            if (slice.onTextClick != null) {
                clickable = true;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        slice.onTextClick.onTextClick(widget, slice);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Colour and underline come from the slice only.
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (slice.textColor != null) {
                text.setSpan(new ForegroundColorSpan(slice.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (slice.underline) {
                text.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(text);
        if (clickable) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
