/*
 * Posts coupon reminder notifications that open SplashActivity when tapped. Both public methods
 * build a big-text notification on one shared channel and wrap a SplashActivity intent in an
 * immutable PendingIntent. They then obtain the manager through getNotificationManager, which also
 * registers the channel, hold a short partial wake lock, and post under the same notification ID,
 * so each new notice replaces the one before it. notifyCoupon first reads one coupon from Realm
 * and adds the current hour to the intent, while notifyExpiringCoupons needs only a count.
 */
package app.coupon.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.mycoupon.db.CouponRepository
import app.mycoupon.db.RealmManager
import com.selleria.mycoupon.R
import com.selleria.mycoupon.v2.ui.splash.SplashActivity
import java.util.Calendar
import java.util.Locale

object CouponNotifier {

    /**
     * Built from the class name, so every call uses the same channel ID and the channel is created
     * only once.
     */
    private val channelId = CouponNotifier::class.java.name + "_DEFAULT"

    private fun getNotificationManager(context: Context): NotificationManager {
        val notificationManagerService =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels are required from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists does not add a second one, so running
            // this on every post still leaves a single channel.
            val channelName = context.getString(R.string.notification_channel_coupon)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            notificationManagerService.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelName,
                    importance
                )
            )
        }
        return notificationManagerService
    }

    private fun currentHour(): Int {
        try {
            // HOUR_OF_DAY is on a 24-hour clock, 0 to 23; at 21:30 this returns 21.
            return Calendar.getInstance(Locale.getDefault())[Calendar.HOUR_OF_DAY]
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        // Reached only when the calendar lookup throws, and callers get -1 in place of an hour.
        return -1
    }

    @JvmStatic
    fun notifyCoupon(context: Context, couponId: Long) {
        // The Realm instance is closed on both paths: right away when no coupon matches, so
        // nothing is posted, or after the fields below are read.
        val realm = RealmManager.getRealm(context)
        val data = CouponRepository.findItem(realm, couponId)
        if (data == null) {
            realm.close()
            return
        }

        // Title and expiry text are copied into local values before the close below, and data is
        // not touched after that.
        val title = data.getTitle()
        val contentText = String.format(
            context.getString(R.string.notification_content_text_format),
            AppUtils.formatDateYmd(data.getExpireTime())
        )

        realm.close()

        val appName = context.getString(R.string.notification_title)

        val summary = context.getString(R.string.notification_sub)


        // Expanded view shows the app name, the coupon title as body and the expiry text as
        // summary; the collapsed view uses appName and summary.
        val bigText = NotificationCompat.BigTextStyle()
        bigText.setBigContentTitle(appName)
        bigText.bigText(title)
        bigText.setSummaryText(contentText)

        val hour = currentHour()

        val intent = Intent(context, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("ARG_ENTER_TYPE", 1)
        // Carries -1 when currentHour failed.
        intent.putExtra("ARG_NOTI_TIME_HOUR", hour)

        // Both methods use request code 0 and the same target class, and PendingIntent matching
        // ignores extras, so FLAG_UPDATE_CURRENT rewrites the extras of any existing matching
        // PendingIntent.
        val contentPendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification =
            NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_noticon)
                .setColor(ContextCompat.getColor(context, R.color.color_primary))
                .setStyle(bigText)
                .setContentTitle(appName)
                .setContentText(summary)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentPendingIntent)
                .build()

        val notificationManager =
            getNotificationManager(context)

        // Acquired just before posting and released by its own 5-second timeout.
        acquireWakeLock(context)

        // notifyExpiringCoupons posts under the same ID, so a post from either method replaces
        // whatever notification the other one showed.
        notificationManager.notify(10001, notification)
    }

    @JvmStatic
    fun notifyExpiringCoupons(context: Context, count: Int) {
        val appName = context.getString(R.string.notification_title)

        val summary = context.getString(R.string.notification_sub)

        // The count is written into an inline literal rather than a string resource.
        val contentText = "만료 임박한 ${count}개의 기프트콘이 있어요~"

        val bigText = NotificationCompat.BigTextStyle()
        bigText.setBigContentTitle(appName)
        // In this notification the count message is the body and the subtitle resource is the
        // summary.
        bigText.bigText(contentText)
        bigText.setSummaryText(summary)

        currentHour()

        val intent = Intent(context, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // No hour extra is added, so the receiving activity finds none in this intent.
        intent.putExtra("ARG_ENTER_TYPE", 1)

        val contentPendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification =
            NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_noticon)
                .setColor(ContextCompat.getColor(context, R.color.color_primary))
                .setStyle(bigText)
                .setContentTitle(appName)
                .setContentText(summary)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentPendingIntent)
                .build()

        val notificationManager =
            getNotificationManager(context)

        acquireWakeLock(context)

        notificationManager.notify(10001, notification)
    }

    private fun acquireWakeLock(context: Context) {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running without turning on the screen, and acquire
        // with a 5000 ms timeout releases it automatically.
        powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK, "CouponManager:WakeLock"
        ).acquire(1000 * 5L)
    }
}
