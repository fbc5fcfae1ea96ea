/*
 * Provides Context helpers: the active network, whether notifications are allowed, and a device
 * ID. The device ID is looked up once and then cached in AppPreferences so later calls skip the
 * system lookups.
 */
package com.bralator.android.common.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.provider.Settings
import android.support.v4.app.NotificationManagerCompat
import com.bralator.android.common.context.AppPreferences

/**
 * Returns null if the connectivity service is missing or no network is active.
 */
val Context.networkInfo: NetworkInfo?
    get() = (getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo

/**
 * Delegates to the support library's NotificationManagerCompat, which reports whether the user has
 * blocked notifications for this app.
 */
fun Context.areNotificationsEnabled(): Boolean {
    return NotificationManagerCompat.from(this).areNotificationsEnabled()
}

/**
 * Silences the lint warning for reading hardware identifiers, which the ANDROID_ID and MAC address
 * reads below would raise.
 */
@SuppressLint("HardwareIds")
fun Context.getDeviceId(): String {
    // A stored ID is reused only when it is non-blank.
    var deviceId = AppPreferences.DEVICE_ID.getString()
    if (deviceId.isNotEmpty() && deviceId.isNotBlank()) {
        return deviceId
    }

    // ANDROID_ID may be null or empty. In that case the Wi-Fi MAC address is used, then the empty
    // string.
    deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: String.empty()
    if (deviceId.isNullOrEmpty()) {
        // A missing Wi-Fi service or missing connection info short-circuits to the empty string.
        val wifiManager = getSystemService(Context.WIFI_SERVICE) as? WifiManager
        deviceId = wifiManager?.connectionInfo?.macAddress ?: String.empty()
    }
    // Stored so that later calls return the same ID. An empty value is stored too, but it fails
    // the check above, so the next call looks it up again.
    AppPreferences.DEVICE_ID.set(deviceId)
    return deviceId ?: String.empty()
}
