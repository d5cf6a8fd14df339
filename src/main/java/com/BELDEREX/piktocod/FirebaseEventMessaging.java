/*
 * Receives Firebase Cloud Messaging messages and turns the notification part into a system
 * notification. Tapping that notification opens MainActivity with the message's "id" data value as
 * an extra. Messages without a notification part are dropped.
 */
package com.BELDEREX.piktocod;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseEventMessaging extends FirebaseMessagingService {
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// A data-only message has no notification part to show.
		if (remoteMessage.getNotification() == null) {
			return;
		}
		// If reading the data payload throws, the notification is still shown, with "0" as its id.
		// A missing "id" key yields null rather than reaching this fallback.
		try {
			sendNotification(remoteMessage.getNotification().getBody(),
					remoteMessage.getNotification().getTitle(),
					remoteMessage.getData().get("id"));
		} catch (Exception e) {
			sendNotification(remoteMessage.getNotification().getBody(),
					remoteMessage.getNotification().getTitle(),
					"0");
		}
	}

	private void sendNotification(String messageBody, String messageTitle, String id) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("id", id);
		// CLEAR_TOP reuses an existing MainActivity on the back stack instead of stacking a new
		// one on top of it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// A time-based request code gives each PendingIntent its own identity, so an earlier one
		// with a different id extra is not reused. The int cast keeps only the low 32 bits of the
		// milliseconds, which may be negative.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis() /* Request code */, intent,
				PendingIntent.FLAG_ONE_SHOT);

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(this, "default")
						.setSmallIcon(R.mipmap.ic_piktocod)
						.setContentTitle(messageTitle)
						.setContentText(messageBody)
						.setAutoCancel(true)
						.setSound(defaultSoundUri)
						.setContentIntent(pendingIntent);
		String channelId = "default";
		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Notification channels exist only from Android O on; this channel's id matches the
		// "default" passed to the builder, and re-creating an existing channel changes nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(channelId, "news", NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}
		// A time-based notification id makes each message a separate notification rather than
		// replacing the previous one.
		notificationManager.notify((int) System.currentTimeMillis() /* ID of notification */, notificationBuilder.build());
	}
}
