/*
 * Walks the real startup chain under Robolectric. It resolves the launcher activity through the
 * package manager and starts it. It then asks the application, and after that the current
 * activity, for the next started intent, starting each one in turn until neither has one left.
 * Every screen is printed by its simple class name. The final screen's visible texts are printed
 * by a depth-first walk of its view tree, so the output shows where a first launch ends up and
 * what it displays.
 */
package com.selleria.mycoupon;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import permission.PermissionLabels;

/**
 * The README's start command: taps the launcher icon (the manifest's launcher activity, with the
 * manifest's Application), follows every screen that opens, and prints the screens and the texts
 * that the last one shows. The user has granted the permissions the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MyCouponApplication application = ApplicationProvider.getApplicationContext();
        Shadows.shadowOf(application).grantPermissions(PermissionLabels.getUsedPermissions());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.getPackageName());
        List<ResolveInfo> launchers = application.getPackageManager().queryIntentActivities(intent, 0);
        // get(0) throws IndexOutOfBoundsException when no launcher activity resolves; NEW_TASK
        // matches a start from outside any activity.
        intent.setClassName(application, launchers.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Activity screen = null;
        while (intent != null) {
            screen = start(intent);
            System.out.println("screen: " + screen.getClass().getSimpleName());
            // Intents started through the application context are queued on the application's
            // shadow, and those started from an activity on that activity's shadow, so both queues
            // are polled.
            intent = Shadows.shadowOf(application).getNextStartedActivity();
            if (intent == null) {
                intent = Shadows.shadowOf(screen).getNextStartedActivity();
            }
        }
        System.out.println("it shows:");
        print(screen.getWindow().getDecorView());
    }

    private static Activity start(Intent intent) {
        try {
            // Only explicit intents work here: the component's class is loaded and must extend
            // Activity, or asSubclass throws ClassCastException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through create, start, post-create, resume and visible.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idling runs work posted to the main looper, so intents started from a handler are
            // recorded before the next poll.
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // A view that is not visible hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty labels are skipped; an EditText is printed too, because it is a TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
