/*
 * Static helpers shared across the app: calendar-day arithmetic for coupon D-day text and
 * progress, package version lookup, Play Store launch, byte-size and date formatting, JSON, file
 * and asset I/O, text spacing and highlighting, MD5 hex and window brightness. The day helpers
 * build on getDaysUntil, which truncates both times to local midnight, so formatDdayText,
 * getDdayProgress and the binding code that calls them count calendar days rather than elapsed
 * 24-hour spans. Most failures are caught, printed and turned into a null, empty, false or -1
 * result instead of being thrown.
 */
package app.coupon.notify;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.selleria.mycoupon.R;
import com.google.gson.Gson;
import org.apache.commons.io.FileUtils;
import static logging.AppLogger.Logger;

public abstract class AppUtils {

    /**
     * Returns the number of calendar days from one instant to another in the default time zone.
     * Both times are first cut to local midnight, so the time of day does not matter: 23:50 on the
     * 1st to 00:10 on the 2nd gives 1, and 00:10 to 23:50 on the same day gives 0. A target before
     * the start gives a negative count.
     */
    public static int getDaysUntil(long fromTimeMillis, long toTimeMillis) {
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.setTimeInMillis(fromTimeMillis);
        myCalendar.set(Calendar.HOUR_OF_DAY, 0);
        myCalendar.set(Calendar.MINUTE, 0);
        myCalendar.set(Calendar.SECOND, 0);
        myCalendar.set(Calendar.MILLISECOND, 0);

        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(toTimeMillis);
        targetCalendar.set(Calendar.HOUR_OF_DAY, 0);
        targetCalendar.set(Calendar.MINUTE, 0);
        targetCalendar.set(Calendar.SECOND, 0);
        targetCalendar.set(Calendar.MILLISECOND, 0);

        // Both midnights are divided the same way, so the shared time-zone offset cancels out in
        // the subtraction and only the whole-day difference remains.
        long tempNow = myCalendar.getTimeInMillis() / DateUtils.DAY_IN_MILLIS;
        long tempTarget = targetCalendar.getTimeInMillis() / DateUtils.DAY_IN_MILLIS;

        Logger.error("getDday >> tempNow : " + tempNow + ", tempTarget : " + tempTarget);
        return (int) (tempTarget - tempNow);
    }

    /**
     * Returns {total, elapsed} for a progress display. For example, from Jan 1 to Jan 11 gives
     * total 10, and on Jan 4 the days still left are 7, so the result is {10, 3}. Once the target
     * date has passed, the days left are negative and elapsed is set to total. When total is zero
     * or negative, the default {1, 1} is returned unchanged.
     */
    public static int[] getDdayProgress(long fromTimeMillis, long toTimeMillis) {
        int[] result = {1, 1};

        int total = getDaysUntil(fromTimeMillis, toTimeMillis);
        int progress = getDaysUntil(System.currentTimeMillis(), toTimeMillis);
        Logger.debug("Total : " + total + ", progress : " + progress);

        if (total > 0) {
            result[0] = total;
            if (progress >= 0) {
                result[1] = total - progress;
            } else {
                result[1] = total;
            }
            Logger.error("Total : " + result[0] + ", progress : " + result[1]);
        }

        return result;
    }

    /**
     * Returns null when the package manager cannot find this app's own package, and the two
     * version getters turn that null into their fallback values.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return pInfo;
    }

    /**
     * Puts the amount into the format string from the notify_back_main_exp_day resource, so the
     * output depends on that resource's placeholder.
     */
    public static String formatAmount(Context context, long amount) {
        String number = String.format(context.getString(R.string.notify_back_main_exp_day), amount);
        return number;
    }

    /**
     * Picks one of three resource texts from the calendar-day count to toExpiry. A positive count
     * is formatted into the D-day string (for example, 3 days gives the enable_d_day text with 3),
     * zero gives the "today" string, and a negative count gives the disabled state text.
     */
    public static String formatDdayText(Context context, long toTimeMillis) {
        String result;
        int days = getDaysUntil(System.currentTimeMillis(), toTimeMillis);

        if (days > 0) { // D-DAY 상태
            result = String.format(context.getString(R.string.enable_d_day), days);
        } else if (days == 0) {
            result = context.getString(R.string.enable_d_day_today);
        } else {
            result = context.getString(R.string.coupon_state_disable);
        }

        return result;
    }

    /**
     * Returns -1 when the package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        int verCode = -1;
        PackageInfo pInfo = getPackageInfo(context);
        if (pInfo != null) {
            verCode = pInfo.versionCode;
        }
        return verCode;
    }

    /**
     * Returns null when the package info cannot be read.
     */
    public static String getVersionName(Context context) {
        String versionName = null;

        PackageInfo pInfo = getPackageInfo(context);
        if (pInfo != null) {
            versionName = pInfo.versionName;
        }

        return versionName;
    }

    /**
     * Opens the market: URI for the given package. If no installed app handles that scheme, the
     * exception is printed and nothing opens.
     */
    public static void openPlayStore(Context context, String appPackageName) {
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Logger.debug("goGooglePlayStore >> " + uri.toString());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        goToMarket.setData(uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openAppOnPlayStore(Context context) {
        openPlayStore(context, "com.example.mycoupon");
    }

    public static String formatBytes(long bytes) {
        return formatBytes(bytes, true);
    }

    /**
     * Uses decimal (1000) or binary (1024) units and picks the exponent from the logarithm. For
     * example, 1536 bytes in binary gives exp 1, prefix "Ki" and "1.5 KiB", and in decimal gives
     * exp 1, prefix "k" and "1.5 kB". Values below one unit are printed as plain bytes, and the
     * number uses the default locale's decimal separator.
     */
    public static String formatBytes(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Only ConnectionResult.SUCCESS counts as available. Any other status, such as services that
     * are missing, disabled or need an update, returns false.
     */
    public static boolean isGooglePlayAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Any parsing or type-mapping exception from Gson is printed and turned into null, so callers
     * must null-check instead of catching.
     */
    public static final <T> T fromJson(String json, Class<T> type) {
        T result;
        try {
            result = new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Writes the whole string as UTF-8 through commons-io and replaces any existing content. It
     * returns false only when an IOException is raised.
     */
    public static boolean saveStringToFile(String result, File output) {
        boolean isSuccess = false;

        try {
            FileUtils.writeStringToFile(output, result, Charset.forName("UTF-8"));
            isSuccess = true;
        } catch (IOException e) {
            isSuccess = false;
            e.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * Colours every non-overlapping occurrence of modString in the view's current text. After each
     * match the search resumes at the match end, so "aaaa" with "aa" gets spans at 0–2 and 2–4.
     * The text is rebuilt from a plain String, so any spans it already had are replaced.
     */
    public static void highlightText(TextView view, String modString, int highlightColor) {
        final String originText = view.getText().toString();
        final Spannable spannableText = new SpannableString(originText);

        int fromIndex = 0;

        do {
            final int startIndex = originText.indexOf(modString, fromIndex);
            final ForegroundColorSpan foreColoredSpan = new ForegroundColorSpan(highlightColor);

            if (startIndex >= 0) {
                fromIndex = startIndex + modString.length();

                spannableText.setSpan(foreColoredSpan, startIndex, fromIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
        } while (true);

        view.setText(spannableText, TextView.BufferType.SPANNABLE);
    }

    /**
     * A null, blank, fractional or out-of-range string all raise NumberFormatException in
     * Long.parseLong, so each of them yields defaultValue.
     */
    public static long parseLongOrDefault(final String string, final long defaultValue) {
        try {
            return Long.parseLong(string);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Returns null only when the asset cannot be opened. A read error later on is handled inside
     * readStreamToString, which returns the text read up to that point.
     */
    public static String readAssetFile(Context context, String fileName) {
        String result;
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            result = readStreamToString(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Returns "" on any IOException, unlike readAssetFile, which returns null.
     */
    public static String readFileToString(File file) {
        String result = "";
        try {
            result = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Decodes with the platform default charset in 4096-char chunks until read reports end of
     * stream. An IOException stops the loop but keeps what was already appended. The reader is
     * closed in every case, which also closes the given stream.
     */
    public static String readStreamToString(InputStream is) {
        if (is == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        InputStreamReader isr = new InputStreamReader(is);

        try {
            char[] charBuffer = new char[4096];

            int readCount;
            while ((readCount = isr.read(charBuffer)) >= 0) {
                sb.append(charBuffer, 0, readCount);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            isr.close();
        } catch (Exception e) {
        }

        return sb.toString();
    }

    /**
     * The float result is cast to int, so it is truncated: 10dp at density 2.625 gives 26.25 and
     * returns 26.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Groups the string in runs of four separated by single spaces: "1234567890" becomes "1234
     * 5678 90". Each chunk gets a trailing space and the last one is cut off at the end. Null or
     * empty input returns "" before that cut, which would otherwise fail on an empty builder.
     */
    public static String spaceEveryFourChars(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        char[] charArr = new char[4];
        StringBuilder sb = new StringBuilder();
        StringReader reader = new StringReader(str);

        try {
            int readCount;
            while ((readCount = reader.read(charArr, 0, 4)) >= 0) {
                sb.append(charArr, 0, readCount);
                sb.append(" ");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    public static String formatDateYmd(long timeMills) {
        return formatDateWithPattern(timeMills, "yyyy.MM.dd");
    }

    public static String formatDateTimeMinutes(long timeMills) {
        return formatDateWithPattern(timeMills, "yyyy.MM.dd - HH:mm");
    }

    public static String formatDateTimeMillis(long timeMills) {
        return formatDateWithPattern(timeMills, "yyyy.MM.dd - HH:mm:ss.SSS");
    }

    /**
     * Creates a new SimpleDateFormat on each call with the default locale and time zone, so no
     * formatter instance is shared between threads.
     */
    public static String formatDateWithPattern(long timeMills, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        return f.format(new Date(timeMills));
    }

    /**
     * Deletes the children depth-first and ignores their individual results. The returned value
     * only reports whether the top entry itself was deleted, which fails if any child could not be
     * removed. A plain file works too: listFiles returns null and the file is deleted directly. A
     * missing path returns false.
     */
    public static boolean deleteRecursively(File directory) {
        if (!directory.exists()) {
            return false;
        }

        File[] allContents = directory.listFiles();

        if (allContents != null) {
            for (File file : allContents) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else {
                    file.delete();
                }
            }
        }

        return directory.delete();
    }

    /**
     * Produces 32 lowercase hex characters from the 16-byte digest of the string's default-charset
     * bytes. Each byte is split into its high and low nibble, and masking avoids sign extension,
     * so byte 0xA5 (-91) becomes "a5". Null is returned only if MD5 is unavailable.
     */
    public static String md5Hex(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(s.getBytes());
            byte[] hexArray = digest.digest();

            int size = hexArray.length;
            StringBuilder hexBuf = new StringBuilder(size << 1);

            for (byte hex : hexArray) {
                hexBuf.append(Character.forDigit((hex & 0xf0) >> 4, 16));
                hexBuf.append(Character.forDigit(hex & 0x0f, 16));
            }

            return hexBuf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uses the same local-midnight truncation as getDaysUntil, so the value matches the day
     * boundaries that method counts.
     */
    public static long getStartOfDayMillis(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * 밝기 수동 설정하기
     */
    public static void setScreenBrightness(Activity activity, float brightness) {
        final WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        if (brightness >= 0.0f || brightness <= 1.0f) {
            layoutParams.screenBrightness = brightness;
        }
        // The changed params must be set back on the window for the brightness to apply. The
        // brightness affects only this activity's window.
        activity.getWindow().setAttributes(layoutParams);
    }
}
