/*
 * Stores a Context given at construction in a private field that has no accessor, and its
 * Companion has no members.
 */
package app.coupon.notify;

import android.content.Context;

public final class ContextHolder {
    private final Context context;
    public static final Companion Companion = new Companion();

    public ContextHolder(Context context) {
        this.context = context;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
