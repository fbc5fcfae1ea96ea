package com.bralator.android.common.utils

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat

object NotificationUtil {

    /**
     * A fixed ID means each new push notification replaces the one already shown, not adding
     * another.
     */
    private const val MESSAGE_NOTIFICATION_ID = 0
    private const val CHANNEL_ID = "coupon_id"

    /**
     * Creates notification channel.
     *
     * @param context A [Context] object.
     * @param channelId A channel ID.
     */
    private fun createNotificationChannel(context: Context, channelId: String) {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // These literal strings are what users see as the channel name and description in
            // system settings.
            val name = "channel_name"
            val description = "channel_description"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, name, importance)
            channel.description = description
            // Register the channel with the system
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            // Creating a channel whose ID already exists does nothing, so calling this before
            // every notification is harmless.
            notificationManager?.createNotificationChannel(channel)
        }
    }


    /**
     * Push notification to user device.
     *
     * @param context A Context object.
     * @param title Title of the notification
     * @param body Body of the notification
     * @param icon Icon resource
     * @param colorRes Color resource
     * @param pendingIntent pending intent to execute when the notification is clicked
     */
    @SuppressLint("WrongConstant")
    fun showPushNotification(
        context: Context,
        title: String,
        body: String,
        @DrawableRes icon: Int,
        @ColorRes colorRes: Int,
        pendingIntent: PendingIntent
    ) {
        var builder: NotificationCompat.Builder
        // On API 26+ a notification without a channel is not shown, so the channel must exist
        // before the builder uses its ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context, CHANNEL_ID)
            builder = NotificationCompat.Builder(context, CHANNEL_ID)
        } else {
            // Older versions have no channels, and sound is set on the builder below.
            builder = NotificationCompat.Builder(context)
        }
        val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        builder.setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setColor(ResourceUtil.getColor(colorRes))
            .setContentIntent(pendingIntent)
            .setSound(notificationSound)

        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(MESSAGE_NOTIFICATION_ID, builder.build())
    }
}
