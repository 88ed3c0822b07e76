package com.core.sdk.widget.textview;

import com.core.sdk.widget.textview.callback.OnTextClick;

/**
 * One piece of a SpannableTextView: its text, and optionally a colour, an underline and a click.
 */
public class Slice {
    final String text;
    final Integer textColor;
    final boolean underline;
    final OnTextClick onTextClick;

    private Slice(Builder builder) {
        text = builder.text;
        textColor = builder.textColor;
        underline = builder.underline;
        onTextClick = builder.onTextClick;
    }

    public static class Builder {
        private final String text;
        private Integer textColor;
        private boolean underline;
        private OnTextClick onTextClick;

        public Builder(String text) {
            this.text = text;
        }

        /**
         * @param textColor a colour value; without one the view's text colour is used
         */
        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder underline() {
            this.underline = true;
            return this;
        }

        public Builder setOnTextClick(OnTextClick onTextClick) {
            this.onTextClick = onTextClick;
            return this;
        }

        public Slice build() {
            return new Slice(this);
        }
    }
}
