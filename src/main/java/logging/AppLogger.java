/*
 * Sends all log output to android.util.Log under one fixed tag, so filtering on that tag shows
 * only the app's messages. The static methods forward to the shared LogWriter, which holds one
 * method per level.
 */
package logging;

import android.util.Log;

/**
 * The app's one log. The code calls it as static methods (AppLogger.info(...)) and through the
 * writer instance {@link #Logger} (Logger.debug(...)); both write to android.util.Log.
 */
public final class AppLogger {

    private static final String TAG = "MyCoupon";

    public static final LogWriter Logger = new LogWriter();

    private AppLogger() {
    }

    public static void debug(String message) {
        Logger.debug(message);
    }

    /** Formats the message with String.format when arguments are given. */
    public static void info(String message, Object... args) {
        // For example, info("%d items", 3) logs "3 items". With no arguments the message is logged
        // as it is, so a lone % in it never reaches String.format.
        Logger.info(args.length == 0 ? message : String.format(message, args));
    }

    public static void error(String message) {
        Logger.error(message);
    }

    public static void log(String message) {
        Logger.log(message);
    }

    public static final class LogWriter {

        private LogWriter() {
        }

        public void verbose(String message) {
            // String.valueOf logs a null message as the text "null".
            Log.v(TAG, String.valueOf(message));
        }

        public void debug(String message) {
            Log.d(TAG, String.valueOf(message));
        }

        public void log(String message) {
            // log writes at debug level, the same as debug.
            Log.d(TAG, String.valueOf(message));
        }

        public void info(String message) {
            Log.i(TAG, String.valueOf(message));
        }

        public void warn(String message) {
            Log.w(TAG, String.valueOf(message));
        }

        public void error(String message) {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
