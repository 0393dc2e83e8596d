/*
 * Typed getters and setters for the app's stored settings and counters, built on the static
 * helpers of PreferenceUtils and keyed by the constants below. Each getter supplies its own
 * default for a missing key. On a fresh install the sort and view type read as 1, and the expire
 * alarm, used-check tooltip and auto-register flags read as true. The remaining flags read as
 * false and the counters as 0. The increment methods chain a getter and a setter, and the notice
 * methods build one key per notice id.
 */
package com.selleria.mycoupon.utils;

import android.content.Context;

public abstract class AppPreferences extends PreferenceUtils {

    private static final String NEW_APP_UPDATE_DIALOG_SHOW_COUNT = "NEW_APP_UPDATE_DIALOG_SHOW_COUNT";
    private static final String EXECUTE_MY_APP_COUNT = "EXECUTE_MY_APP_COUNT";
    private static final String TELTETIA_LIST_SORT = "TELTETIA_LIST_SORT";
    private static final String TELTETIA_LIST_VIEW_TYPE = "TELTETIA_LIST_VIEW_TYPE";
    private static final String TELTETIA_MESSAGE_SCAN_LAST_TIME = "TELTETIA_MESSAGE_SCAN_LAST_TIME";
    /**
     * Format template: noticeId 42 becomes the key NOTICE_ALERT_VIEW_42, so each notice keeps its
     * own viewed flag.
     */
    private static final String NOTICE_ALERT_VIEW = "NOTICE_ALERT_VIEW_%s";

    // 기프티콘 만료 알림 설정
    private static final String TELTETIA_EXPIRE_ALARM_NOTIFICATION = "TELTETIA_EXPIRE_ALARM_NOTIFICATION";
    // TELTETIA_USED_CHECK_TOOLTIP - 기프티콘 사용한건 체크시 보여주는 tooltip 설정 값 변수
    private static final String TELTETIA_USED_CHECK_TOOLTIP = "TELTETIA_USED_CHECK_TOOLTIP";
    // 기프티콘 문구 자동 등록 설정 여부
    private static final String TELTETIA_MESSAGE_AUTO_REGISTER = "TELTETIA_MESSAGE_AUTO_REGISTER";
    // Move to Play Store for Your Review
    private static final String RECOMMENDATION_PLAY_STORE = "RECOMMENDATION_PLAY_STORE";
    // 기프티콘 보는화면에서 밝기 자동 조정 설정
    private static final String TELTETIA_VIEW_SCREEN_BRIGHTNESS_MAX = "TELTETIA_VIEW_SCREEN_BRIGHTNESS_MAX";

    private static final String USER_LEVEL_TARGET = "USER_LEVEL_TARGET";


    public static int getNewAppUpdateDialogShowCount(Context context) {
        return getInt2(context, NEW_APP_UPDATE_DIALOG_SHOW_COUNT, 0);
    }

    public static void setNewAppUpdateDialogShowCount(Context context, int count) {
        putInt(context, NEW_APP_UPDATE_DIALOG_SHOW_COUNT, count);
    }

    /**
     * Reads and then writes in two separate preference calls: a missing key reads 0 and is stored
     * as 1, and a stored 4 becomes 5.
     */
    public static void incrementNewAppUpdateDialogShowCount(Context context) {
        int count = getNewAppUpdateDialogShowCount(context);
        ++count;
        setNewAppUpdateDialogShowCount(context, count);
    }

    /**
     * Stored as a long, unlike the int dialog count. SharedPreferences throws ClassCastException
     * when a key written with one type is read with another, so a key's type must not change.
     */
    public static long getExecuteMyAppCount(Context context) {
        return getLong2(context, EXECUTE_MY_APP_COUNT, 0L);
    }

    public static void setExecuteMyAppCount(Context context, long count) {
        putLong(context, EXECUTE_MY_APP_COUNT, count);
    }

    /**
     * Same read-then-write pattern as the dialog counter, using long arithmetic.
     */
    public static void incrementExecuteMyAppCount(Context context) {
        long count = getExecuteMyAppCount(context);
        ++count;
        setExecuteMyAppCount(context, count);
    }

    public static int getTeltetiaListSort(Context context) {
        return getInt2(context, TELTETIA_LIST_SORT, 1);
    }

    public static void setTeltetiaListSort(Context context, int sort) {
        putInt(context, TELTETIA_LIST_SORT, sort);
    }

    public static int getTeltetiaListViewType(Context context) {
        return getInt2(context, TELTETIA_LIST_VIEW_TYPE, 1);
    }

    public static void setTeltetiaListViewType(Context context, int viewType) {
        putInt(context, TELTETIA_LIST_VIEW_TYPE, viewType);
    }

    /**
     * Timestamp of the last message scan, 0 until first set. BackupHelper writes it into each
     * backup and puts it back after a successful restore.
     */
    public static long getTeltetiaMessageScanLastTime(Context context) {
        return getLong2(context, TELTETIA_MESSAGE_SCAN_LAST_TIME, 0L);
    }

    public static void setTeltetiaMessageScanLastTime(Context context, long timestamp) {
        putLong(context, TELTETIA_MESSAGE_SCAN_LAST_TIME, timestamp);
    }

    /**
     * Returns false for any notice id that was never marked, so a new notice counts as unviewed.
     */
    public static boolean isNoticeAlertViewed(Context context, long noticeId) {
        return getBoolean2(context, String.format(NOTICE_ALERT_VIEW, noticeId), false);
    }

    public static void setNoticeAlertViewed(Context context, long noticeId, boolean isViewed) {
        putBoolean(context, String.format(NOTICE_ALERT_VIEW, noticeId), isViewed);
    }

    /**
     * Defaults to true, so expire alarms stay on until the flag is stored as false.
     */
    public static boolean isTeltetiaExpireAlarmNotification(Context context) {
        return getBoolean2(context, TELTETIA_EXPIRE_ALARM_NOTIFICATION, true);
    }

    public static void setTeltetiaExpireAlarmNotification(Context context, boolean alarm) {
        putBoolean(context, TELTETIA_EXPIRE_ALARM_NOTIFICATION, alarm);
    }

    public static boolean isTeltetiaUsedCheckTooltip(Context context) {
        return getBoolean2(context, TELTETIA_USED_CHECK_TOOLTIP, true);
    }

    public static void setTeltetiaUsedCheckTooltip(Context context, boolean tooltip) {
        putBoolean(context, TELTETIA_USED_CHECK_TOOLTIP, tooltip);
    }

    /**
     * Defaults to true while the key is absent.
     */
    public static boolean isTeltetiaMessageAutoRegister(Context context) {
        return getBoolean2(context, TELTETIA_MESSAGE_AUTO_REGISTER, true);
    }

    public static boolean isRecommendationPlayStore(Context context) {
        return getBoolean2(context, RECOMMENDATION_PLAY_STORE, false);
    }

    public static void setRecommendationPlayStore(Context context, boolean store) {
        putBoolean(context, RECOMMENDATION_PLAY_STORE, store);
    }

    public static boolean isTeltetiaViewScreenBrightnessMax(Context context) {
        return getBoolean2(context, TELTETIA_VIEW_SCREEN_BRIGHTNESS_MAX, false);
    }

    public static void setTeltetiaViewScreenBrightnessMax(Context context, boolean auto) {
        putBoolean(context, TELTETIA_VIEW_SCREEN_BRIGHTNESS_MAX, auto);
    }

    public static boolean isUserLevelTarget(Context context) {
        return getBoolean2(context, USER_LEVEL_TARGET, false);
    }

}
