/*
 * Checks which screen MainActivity shows at start: without a stored account, the splash gives way
 * to the first screen, and with one, the main screen shows that account's id.
 */
package com.BELDEREX.piktocod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.BELDEREX.piktocod.Fragments.FirstFragment;
import com.BELDEREX.piktocod.Fragments.MainFragment;
import com.BELDEREX.piktocod.Fragments.SplashFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends AppTestCase {

    @Test
    public void withoutAccountTheSplashLeadsToTheFirstScreen() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(screen() instanceof SplashFragment);
        // One second of fake main-looper time lets the splash's delayed switch run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(screen() instanceof FirstFragment);
    }

    @Test
    public void withStoredAccountTheMainScreenShowsItsId() {
        storeAccount(4711, "start@example.com", "secret");
        start();
        assertTrue(screen() instanceof MainFragment);
        // The stored id 4711 appears behind an "ID: " prefix.
        assertEquals("ID: 4711", text(R.id.FMainID));
    }
}
