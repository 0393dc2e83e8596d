/*
 * Holds one of two results: a shared Met singleton, or NotMet carrying an int reason code. NotMet
 * compares, hashes and prints by that reason alone, so two NotMet values with the same code are
 * equal.
 */
package app.mycoupon.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ConstraintResult {

    /**
     * The marker is ignored; subclasses pass null to reach the private constructor.
     */
    public ConstraintResult(DefaultConstructorMarker marker) {
        this();
    }

    private ConstraintResult() {}

    public static final class Met extends ConstraintResult {
        public static final Met INSTANCE = new Met();

        private Met() { super(null); }
    }

    public static final class NotMet extends ConstraintResult {
        private final int reason;

        public NotMet(int reason) {
            super(null);
            this.reason = reason;
        }

        public final int getReason() {
            return reason;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof NotMet)) return false;
            NotMet other = (NotMet) obj;
            return reason == other.reason;
        }

        @Override
        public int hashCode() {
            // The reason itself is the hash, consistent with equals comparing only the reason.
            return reason;
        }

        @Override
        public String toString() {
            return "ConstraintsNotMet(reason=" + reason + ")";
        }
    }
}
