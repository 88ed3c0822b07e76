/*
 * Shows a full-screen alert built from a layout looked up by name, with a title, a message and up
 * to two buttons. Each call inflates a new view and builds a new dialog, so nothing is shared
 * between calls. Either button first dismisses the dialog and then runs its optional callback. The
 * cancel button can be hidden entirely.
 */
package com.core.sdk.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.core.sdk.utils.SDKRes;
import com.core.sdk.widget.CustomDialog;

public class YZXAltManagerDialog {

    /**
     * A null label gets a built-in default, but an empty string is shown as it is. Either Runnable
     * may be null, and then its button only closes the dialog.
     */
    public static void showDialog(Context context, boolean isShowCancel, String title, String content, String submit, String cancel,
                                  final Runnable rsubmit, final Runnable rcancel) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View view = LayoutInflater.from(context)
                .inflate(SDKRes.getResId(context, "yzx_top_alt_dialog", "layout"), null);
        Button cancelBtn = view.findViewById(SDKRes.getId(context, "yzx_top_dialog_cancel"));
        TextView titleText = view.findViewById(SDKRes.getId(context, "yzx_top_dialog_title"));
        TextView contentText = view.findViewById(SDKRes.getId(context, "yzx_top_dialog_content"));
        Button submitBtn = view.findViewById(SDKRes.getId(context, "yzx_top_dialog_submit"));
        titleText.setText(title);
        contentText.setText(content);
        submitBtn.setText(submit == null ? "确定" : submit);
        cancelBtn.setText(cancel == null ? "取消" : cancel);
        if (isShowCancel) {
            cancelBtn.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden cancel button takes no room in the layout.
            cancelBtn.setVisibility(View.GONE);
        }
        // The dialog is built before the listeners are attached, because both listeners close over
        // this final reference.
        final CustomDialog customDialog = builder.cancelTouchout(false)
                .view(view).widthpx(ViewGroup.LayoutParams.MATCH_PARENT).heightpx(ViewGroup.LayoutParams.MATCH_PARENT).style(SDKRes.getResId(context, "dialog", "style")).build();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so anything the callback opens appears
                // after this dialog is already closing.
                customDialog.dismiss();
                if (rcancel != null) {
                    rcancel.run();
                }
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                if (rsubmit != null) {
                    rsubmit.run();
                }
            }
        });
        customDialog.show();
    }
}
