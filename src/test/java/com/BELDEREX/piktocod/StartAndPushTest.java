/*
 * Drives MainActivity through push taps, activity recreation and first start under Robolectric.
 * push feeds a message straight into FirebaseEventMessaging, checks the notification it posts and
 * returns the intent that tapping it would fire. opensCodeDetail starts a fresh MainActivity with
 * that intent and lets the main looper run before asking screen() what is shown. Each test assigns
 * the activity field it inherits from AppTestCase.
 */
package com.BELDEREX.piktocod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.BELDEREX.piktocod.Fragments.InstructionFragment;
import com.google.firebase.messaging.RemoteMessage;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

public class StartAndPushTest extends AppTestCase {

    /** A push as the messaging client delivers it: notification keys and the data id. */
    private static Intent push(String id) {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.notification.title", "Новый код");
        data.putString("gcm.notification.body", "Скидка рядом");
        data.putString("id", id);
        // Calls the handler directly on a freshly created service, so no messaging connection is
        // involved.
        Robolectric.setupService(FirebaseEventMessaging.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Takes the newest notification, the one this push just posted.
        Notification notification = posted.get(posted.size() - 1);
        assertEquals("default", notification.getChannelId());
        assertEquals("Новый код", shadowOf(notification).getContentTitle().toString());
        assertEquals("Скидка рядом", shadowOf(notification).getContentText().toString());
        // Unwraps the content PendingIntent into the Intent it holds, which callers replay as the
        // tap.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private boolean opensCodeDetail(Intent tap) {
        activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // Advances the paused main looper by two seconds of fake time, so delayed screen changes
        // such as the splash's have run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return screen() instanceof CodeDetail;
    }

    @Test
    public void aPushsTapOpensItsCodeOnlyWhenLoggedInAndNotForIdZero() throws Exception {
        Intent tap = push("3");
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("3", tap.getStringExtra("id"));
        // Without a stored account, the same tap does not reach the code detail.
        assertFalse(opensCodeDetail(tap));

        storeAccount(3, uniqueEmail(), "pass");
        assertTrue(opensCodeDetail(tap));
        assertEquals("3", screen().getArguments().getString("id"));
        // A copy with id "0" does not open the code detail even when logged in, and copying leaves
        // tap unchanged.
        assertFalse(opensCodeDetail(new Intent(tap).putExtra("id", "0")));

        // a data-only message has nothing to show
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Compares the count before and after rather than expecting zero, because the earlier
        // push's notification is still posted.
        int posted = shadowOf(manager).getAllNotifications().size();
        Bundle data = new Bundle();
        data.putString("id", "3");
        Robolectric.setupService(FirebaseEventMessaging.class).onMessageReceived(new RemoteMessage(data));
        assertEquals(posted, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aRecreatedActivityKeepsItsScreenAndDoesNotOpenItsPushAgain() throws Exception {
        storeAccount(3, uniqueEmail(), "pass");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, push("3")).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitUntil(() -> text(R.id.textView3).length() > 0);
        // Moves away from the pushed screen before recreating. The launch intent still carries id
        // 3, so finding InstructionFragment afterwards shows the push was not acted on again.
        activity.showInstructionFragment();
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(screen() instanceof InstructionFragment);
    }

    @Test
    public void startMakesTheChannelCapsTheFontScaleAndHandsOnThePermissionRationale() {
        // Set above 1.0 before start, so the assertion shows that the activity lowered it.
        RuntimeEnvironment.setFontScale(1.3f);
        start();
        assertEquals(1.0f, activity.getResources().getConfiguration().fontScale, 0f);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertEquals("news", manager.getNotificationChannel("default").getName().toString());

        // Start-up launched the permission library's screen, which is rebuilt from that intent to
        // see what it requests.
        Intent dexter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        // With a rationale due for CAMERA, the request must still include it, and MainActivity
        // stays on FirstFragment because no account is stored.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.CAMERA", true);
        ActivityController<DexterActivity> screen = Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> asked = java.util.Arrays.asList(shadowOf(screen.get()).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.toString(), asked.contains("android.permission.CAMERA"));
        assertTrue(screen() instanceof com.BELDEREX.piktocod.Fragments.FirstFragment);
    }
}
