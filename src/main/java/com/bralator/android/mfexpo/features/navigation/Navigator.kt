/*
 * Starts the app's screens from a caller-supplied Context, each through the target activity's own
 * intent factory. The injected UserSession only gates launches from notifications. With no stored
 * user id they go to onboarding; otherwise they go to the main screen, which gets the notification
 * data unless it is the default kind. Web links open in Custom Tabs, and the notification settings
 * screen is reached with an intent chosen by API level.
 */
package com.bralator.android.mfexpo.features.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.support.customtabs.CustomTabsIntent
import com.bralator.android.common.extensions.empty
import com.bralator.android.common.extensions.logError
import com.bralator.android.mfexpo.features.auth.UserSession
import com.bralator.android.mfexpo.features.common.TouchImageViewActivity
import com.bralator.android.mfexpo.features.common.notification.NotificationData
import com.bralator.android.mfexpo.features.contest.VoteContestActivity
import com.bralator.android.mfexpo.features.main.MainActivity
import com.bralator.android.mfexpo.features.main.speech.SpeakerDetailActivity
import com.bralator.android.mfexpo.features.main.speech.SpeechDetailActivity
import com.bralator.android.mfexpo.features.onboarding.OnBoardingActivity

/**
 * Defines the navigation between different app screens.
 */
class Navigator(private val userSession: UserSession) {

    fun openMain(context: Context) {
        context.startActivity(MainActivity.createIntent(context))
    }

    private fun openMainWithNotification(context: Context, notificationData: NotificationData) {
        context.startActivity(MainActivity.createPushIntent(context, notificationData))
    }

    private fun openOnBoarding(context: Context) {
        context.startActivity(OnBoardingActivity.newIntent(context))
    }

    fun openTouchImage(context: Context, extraImage: String) {
        context.startActivity(TouchImageViewActivity.createIntent(context, extraImage))
    }

    fun openFromNotification(context: Context, notificationData: NotificationData) {
        // An empty user id sends the user to onboarding, and the notification data is dropped.
        if (userSession.isUserIdEmpty()) {
            openOnBoarding(context)
        } else {
            openNotificationTarget(context, notificationData)
        }
    }

    private fun openNotificationTarget(context: Context, notificationData: NotificationData) {
        if (!notificationData.isDefault) {
            openMainWithNotification(context, notificationData)
        } else {
            openMain(context)
        }
    }

    /**
     * trackStartFrom and info default to empty strings, so callers with nothing to pass can omit
     * them.
     */
    fun openSpeechDetail(context: Context, startTime: String,
                         topicId: String,
                         isFromFavorite: Boolean,
                         trackStartFrom: String = String.empty(), info: String = String.empty()) {

        context.startActivity(SpeechDetailActivity.newIntent(context, startTime , topicId, isFromFavorite, trackStartFrom, info))
    }

    fun openSpeakerDetail(context: Context, speaker: String, coverImage: String) {
        context.startActivity(SpeakerDetailActivity.createIntent(context, speaker, coverImage))
    }

    fun openVoteContest(context: Context, speechJson: String) {
        context.startActivity(VoteContestActivity.newIntent(context, speechJson))
    }

    fun openUrl(context: Context, url: String) {
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()

        // Uses default Custom Tabs settings. If no activity can handle the URL, the
        // ActivityNotFoundException is logged and nothing opens; other exceptions reach the
        // caller.
        try {
            customTabsIntent.launchUrl(context, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            logError("can not open this url : " + e.message)
        }
    }

    fun openNotificationSettings(context: Context) {
        val i:Intent

        // Android O and later have platform constants for the per-app notification settings
        // screen, keyed by package name.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            i = Intent()
            i.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            i.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            i = Intent()
            i.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            i.putExtra("app_package", context.packageName)
            i.putExtra("app_uid", context.applicationInfo.uid)
        } else {
            // Below Lollipop this opens the app's details page instead, addressed by a package:
            // URI.
            i = Intent()
            i.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            i.addCategory(Intent.CATEGORY_DEFAULT)
            i.data = Uri.parse("package:" + context.packageName)
        }

        // Started on the given context as it is, with no intent flags added.
        context.startActivity(i)
    }
}
