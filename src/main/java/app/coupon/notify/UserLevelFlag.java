/*
 * Turns a numeric user level into a premium flag once, at construction. Levels 0, 1 and 2 clear
 * the flag, and every other value, including 9999, sets it. The flag cannot change after that, and
 * isPremium only reads it.
 */
package app.coupon.notify;

public final class UserLevelFlag {
    public static final Companion Companion = new Companion();
    private boolean premium;

    /**
     * The nested checks fall through to enablePremium for any level outside 0 to 2, so for example
     * 5 and 9999 both end up premium.
     */
    public UserLevelFlag(int level) {
        if (level != 0) {
            if (level != 1) {
                if (level != 2) {
                    if (level != 9999) {
                        enablePremium();
                        return;
                    } else {
                        enablePremium();
                        return;
                    }
                }
                clearPremiumForLevel2();
                return;
            }
            clearPremiumForLevel1();
            return;
        }
        clearPremiumForLevel0();
    }

    private final void clearPremiumForLevel0() {
        this.premium = false;
    }

    private final void clearPremiumForLevel1() {
        this.premium = false;
    }

    private final void clearPremiumForLevel2() {
        this.premium = false;
    }

    private final void enablePremium() {
        this.premium = true;
    }

    public final boolean isPremium() {
        return this.premium;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
