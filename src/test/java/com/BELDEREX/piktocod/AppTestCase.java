package com.BELDEREX.piktocod;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.BELDEREX.piktocod.Utils.Utility;
import com.BELDEREX.piktocod.api.model.RegResponse;
import com.karumi.dexter.Dexter;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The host's part that Robolectric skips (the backend stand-in, the manifest's init providers),
 * then MainActivity started from the manifest, and ways to drive its screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startHost() throws Exception {
        Backend.ensureRunning();
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.BELDEREX.piktocod.firebaseinitprovider");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.BELDEREX.piktocod.FacebookInitProvider");
        // Dexter keeps its request in a static that a new app process starts without.
        Field dexter = Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
    }

    /** Starts MainActivity and lets the splash hand over to the first screen. */
    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return activity;
    }

    protected static Account storeAccount(long id, String email, String password) {
        Account account = new Account();
        account.yourID = id;
        account.email = email;
        account.pwd = password;
        account.save(RuntimeEnvironment.getApplication());
        return account;
    }

    /** Registers a new user on the backend stand-in through the app's own service; gives its id. */
    protected static long register(String email, String password) throws Exception {
        RegResponse response = ApiFactory.getPiktocodService().userRegistration(email, "+79991234567", password,
                "777", "Тест", "1990-01-01", new String[] {"c"}).execute().body();
        return Long.parseLong(response.getParams().getId());
    }

    /** An answer of the backend stand-in, read with the app's own helper. */
    protected static String get(String url) throws Exception {
        return Utility.generateString(new URL(url).openStream());
    }

    protected static String uniqueEmail() {
        return "user" + System.nanoTime() + "@example.com";
    }

    protected Fragment screen() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentRootFrameLayout);
    }

    protected <T extends View> T view(int id) {
        return screen().getView().findViewById(id);
    }

    protected String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    protected void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, while the app's requests go on; the clock
     * moves on as it would on a device, so that delayed posts (Picasso's batches) are delivered.
     */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
