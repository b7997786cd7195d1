/*
 * Receives Firebase push messages, copies each data entry into a Bundle and hands it on only when
 * both "wzrk_pn" and "nm" keys are present. New push tokens are passed on through the same
 * library.
 */
package com.garritra.notifications

import android.os.Bundle

import com.clevertap.android.sdk.g_2
import com.clevertap.android.sdk.pushnotification.c_2
import com.google.firebase.messaging.FirebaseMessagingService

import logging.Logger

import messaging.RemoteMessage

import v3.NotificationInfo

class CleverTapFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        try {
            // A message with an empty data map is ignored without logging.
            if (message.data.isNotEmpty()) {
                val extras = Bundle()
                for ((key, value) in message.data) {
                    extras.putString(key, value)
                }
                Logger.error("onReceived Mesaage Called")
                val isCleverTapNotification = extras.containsKey("wzrk_pn")
                val shouldRender = isCleverTapNotification && extras.containsKey("nm")
                // Both keys are needed: a "wzrk_pn" message lacking "nm" is dropped.
                if (NotificationInfo(isCleverTapNotification, shouldRender, 0).shouldRender) {
                    g_2.e(applicationContext, extras)
                }
            }
        } catch (throwable: Throwable) {
            Logger.error(throwable, "Error parsing FCM message")
        }
    }

    override fun onNewToken(token: String) {
        // The !! throws NullPointerException if the lookup returns null, so the token is then not
        // passed on.
        val clever = g_2.i(this)!!
        clever.b.l.j(token, c_2.a_2.FCM, true)
    }
}
