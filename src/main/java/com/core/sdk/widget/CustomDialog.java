package com.core.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * A dialog showing one view, built with its Builder.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Builder builder) {
        super(builder.context, builder.style);
        setContentView(builder.view);
        // Not cancelable means neither the back key nor a touch outside closes it.
        setCancelable(builder.cancelTouchout);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = builder.width;
        params.height = builder.height;
        getWindow().setAttributes(params);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelTouchout;
        private View view;
        private int width;
        private int height;
        private int style;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder cancelTouchout(boolean cancelTouchout) {
            this.cancelTouchout = cancelTouchout;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        /**
         * Width in px; -1 is match parent.
         */
        public Builder widthpx(int width) {
            this.width = width;
            return this;
        }

        /**
         * Height in px; -1 is match parent.
         */
        public Builder heightpx(int height) {
            this.height = height;
            return this;
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
