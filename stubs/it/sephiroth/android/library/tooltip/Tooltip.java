// Stand-in for it.sephiroth.android.library.tooltip.Tooltip (target-tooltip-library, not served):
// a short text in a popup below or above an anchor view, closed by a touch or after a delay.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {

    private Tooltip() {
    }

    /** Where the tooltip shows relative to its anchor: below it. */
    public enum Gravity {
        /**
         * Only BOTTOM exists here, and show() never reads the gravity; the library also offers
         * TOP, LEFT, RIGHT and CENTER.
         */
        BOTTOM
    }

    /** A touch anywhere closes the tooltip and still reaches the view under it. */
    public enum ClosePolicy {
        TOUCH_ANYWHERE_NO_CONSUME
    }

    /** Ignored here: the tooltip does not float. */
    public enum AnimationBuilder {
        DEFAULT
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    public static final class Builder {
        final int id;
        View anchor;
        Gravity gravity = Gravity.BOTTOM;
        ClosePolicy closePolicy = ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME;
        long showDuration;
        CharSequence text;
        long activateDelay;
        int styleId;
        AnimationBuilder animation;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        /** A duration of 0 keeps the tooltip until a touch closes it. */
        public Builder closePolicy(ClosePolicy policy, long showDuration) {
            this.closePolicy = policy;
            this.showDuration = showDuration;
            return this;
        }

        public Builder text(Resources resources, int resId) {
            this.text = resources.getString(resId);
            return this;
        }

        /** Touches before this delay do not close the tooltip. */
        public Builder activateDelay(long millis) {
            this.activateDelay = millis;
            return this;
        }

        /** A style with android:textColor and android:background for the text. */
        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animation) {
            this.animation = animation;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public static final class TooltipView {
        private final Builder builder;
        private final TextView textView;
        private final PopupWindow popup;
        private long shownAt;

        TooltipView(Context context, Builder builder) {
            this.builder = builder;
            textView = new TextView(context);
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setText(builder.text);
            if (builder.styleId != 0) {
                TypedArray style = context.obtainStyledAttributes(builder.styleId,
                        new int[]{android.R.attr.background, android.R.attr.textColor});
                textView.setBackground(style.getDrawable(0));
                if (style.hasValue(1)) {
                    textView.setTextColor(style.getColorStateList(1));
                }
                style.recycle();
            }
            popup = new PopupWindow(textView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(true);
            popup.setTouchInterceptor((v, event) -> {
                if (System.currentTimeMillis() - shownAt >= builder.activateDelay) {
                    hide();
                }
                return false;
            });
        }

        /** Nothing shows without an anchor attached to a window. */
        public void show() {
            View anchor = builder.anchor;
            if (anchor == null || anchor.getWindowToken() == null) {
                return;
            }
            shownAt = System.currentTimeMillis();
            popup.showAsDropDown(anchor);
            if (builder.showDuration > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(this::hide, builder.showDuration);
            }
        }

        public void hide() {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}
