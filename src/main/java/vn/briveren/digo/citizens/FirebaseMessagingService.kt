/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message is logged and becomes a system
 * notification only when its data payload carries notificationId. After that, "pushNotif" is
 * posted through NotificationCenter. New registration tokens are saved through the CitizensApp
 * singleton so that getTokenFcm can read them. Every notification opens MainActivity with the
 * notificationId as an extra and uses one fixed channel and one fixed notification id.
 */
package vn.briveren.digo.citizens

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.RemoteMessage
import com.orhanobut.logger.Logger

import vn.briveren.digo.citizens.module.main.MainActivity

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            Logger.d(remoteMessage.toString())
            // Messages without a notificationId entry are never shown to the user. They are still
            // logged and still lead to the pushNotif post.
            remoteMessage.data["notificationId"]?.let {
                sendNotification(
                    remoteMessage.notification?.title, remoteMessage.notification?.body, it
                )
            }
            Log.d(TAG, "From: \${remoteMessage.from}")
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
            remoteMessage.notification?.let {
                Log.d(TAG, "Message Notification Body: " + it.body.toString() + "  " + it.title)
            }
            // This runs for every message that gets this far, whether or not a notification was
            // shown. An exception above skips it, and the exception is only printed.
            NotificationCenter.defaultCenter().postNotification("pushNotif")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.e("token fcm refreshed")
        // This depends on the Application object existing, and Android creates it before any
        // service of the app runs.
        CitizensApp.getInstance().saveTokenFcm(token)
    }

    private fun sendNotification(title: String?, messageBody: String?, notificationId: String) {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so the
        // notification returns to MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("notificationId", notificationId)
        // Request code 0 is shared by all notifications, so FLAG_UPDATE_CURRENT gives the shared
        // intent this message's notificationId. FLAG_ONE_SHOT lets the intent fire only once.
        val pendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
        // The builder uses this channel id, and on O and later so does the channel created below.
        val channelId = "noti"
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title)
                .setContentText(messageBody).setAutoCancel(true)
                .setSound(defaultSoundUri).setContentIntent(pendingIntent)

        // Notification channels exist only from Android O. Once a channel is created, the system
        // keeps its sound, lights and vibration, so later calls mainly refresh the description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "Sesame", NotificationManager.IMPORTANCE_HIGH)
            channel.description = title
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.enableVibration(true)
            // The pattern alternates off and on times in milliseconds, starting with a 100 ms wait
            // before the first vibration.
            channel.vibrationPattern = longArrayOf(100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L)
            channel.setSound(defaultSoundUri, AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(
                AudioAttributes.USAGE_NOTIFICATION).build())
            notificationManager?.createNotificationChannel(channel)
        }

        val notificationManager1 = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id 0 makes each new notification replace the one already shown instead of
        // adding another.
        notificationManager1.notify( /* ID of notification */0, builder.build())
    }

    companion object {
        private const val TAG = "messagingService"
    }
}
