/*
 * Tests linking VK, Facebook and Twitter profiles from the integrate screen and signing up through
 * them. Each test checks what Account stores and what the backend returns for the user. Each
 * sign-in is finished by feeding the started activity's result back to MainActivity; for VK, a
 * VKLoginActivity is built and run in between. The last test checks both buttons of the
 * disintegrate dialog.
 */
package com.BELDEREX.piktocod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.BELDEREX.piktocod.Fragments.IntegrateAfterSignUpFragment;
import com.BELDEREX.piktocod.Fragments.IntegrateFragment;
import com.BELDEREX.piktocod.Fragments.LoginFragment;
import com.BELDEREX.piktocod.Fragments.MainFragment;
import com.BELDEREX.piktocod.Utils.JsonParser;
import com.BELDEREX.piktocod.Utils.Utility;
import com.BELDEREX.piktocod.dialogs.DisintegrateDialog;
import com.facebook.login.FacebookLoginScreen;
import com.twitter.sdk.android.core.identity.OAuthActivity;
import com.vk.sdk.VKLoginScreen;
import com.vk.sdk.VKServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SocialTest extends AppTestCase {
    /**
     * Set by startOnTheIntegrateScreen and used by serverProfile to log in as the same user.
     */
    private String email;

    private void startOnTheIntegrateScreen() throws Exception {
        email = uniqueEmail();
        register(email, "pass");
        // Stored id 9 is unrelated to the server's id; server checks go by email and password.
        storeAccount(9, email, "pass");
        start();
        activity.showIntagrateFragment();
    }

    /** The profile id that the backend stand-in holds for system, through the app's login request. */
    private String serverProfile(String system) throws Exception {
        // Logs in through the app's login URL and picks the id held for the given key ("vk", "fb"
        // or "twitter"). It gives null once that link is removed.
        return JsonParser.parseJsonSocialData(get(Utility.generateFullApiUrl(email, "pass")), system);
    }

    private Account stored() {
        Account account = new Account();
        account.restore(RuntimeEnvironment.getApplication());
        return account;
    }

    private ShadowActivity.IntentForResult started() {
        // Idles so the pending start is recorded, then removes it from Robolectric's queue.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** VKLoginActivity runs VK's login; VK's screen signs in and answers; its result returns to MainActivity. */
    private void signInToVk(String userId) {
        Intent vkLogin = started().intent;
        // Runs the login activity with the exact intent MainActivity started, so its result is
        // answered to that request.
        VKLoginActivity vk = Robolectric.buildActivity(VKLoginActivity.class, vkLogin).setup().get();
        Intent vkScreen = shadowOf(vk).getNextStartedActivityForResult().intent;
        assertEquals(VKServiceActivity.class.getName(), vkScreen.getComponent().getClassName());
        VKLoginScreen.signIn(vk, userId, "vk-token");
        shadowOf(vk).receiveResult(vkScreen, Activity.RESULT_OK, new Intent());
        // VKLoginActivity finishes itself after VK answers. Its result code and intent are passed
        // to MainActivity unchanged.
        assertTrue(vk.isFinishing());
        shadowOf(activity).receiveResult(vkLogin, shadowOf(vk).getResultCode(), shadowOf(vk).getResultIntent());
    }

    private void signInToFacebook(Intent answer) {
        shadowOf(activity).receiveResult(started().intent, Activity.RESULT_OK, answer);
    }

    @Test
    public void linkingVkRemovesThenSetsTheProfileAndStoresItsId() throws Exception {
        startOnTheIntegrateScreen();
        // White text marks an unlinked network; it turns black once a profile is linked.
        assertEquals(Color.WHITE, this.<TextView>view(R.id.FIntegrateVK).getCurrentTextColor());
        click(R.id.FIntegrateVK);
        // A cancelled VK login ends VKLoginActivity with RESULT_CANCELED and nothing reaches
        // MainActivity.
        VKLoginActivity cancelled = Robolectric.buildActivity(VKLoginActivity.class, started().intent).setup().get();
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        click(R.id.FIntegrateVK);
        signInToVk("vk42");
        // A successful link returns to the main screen.
        waitUntil(() -> screen() instanceof MainFragment);
        assertEquals("vk42", stored().idVK);
        assertEquals("vk42", serverProfile("vk"));
        activity.showIntagrateFragment();
        assertEquals(Color.BLACK, this.<TextView>view(R.id.FIntegrateVK).getCurrentTextColor());
    }

    @Test
    public void linkingFacebookAsksGraphThenStoresTheId() throws Exception {
        startOnTheIntegrateScreen();
        click(R.id.FIntegrateFB);
        signInToFacebook(FacebookLoginScreen.signedIn("fb42", "fb-token"));
        waitUntil(() -> screen() instanceof MainFragment);
        assertEquals("fb42", stored().idFB);
        assertEquals("fb42", serverProfile("fb"));
    }

    @Test
    public void linkingTwitterStoresTheSessionsPairAndUnlinkingClearsIt() throws Exception {
        startOnTheIntegrateScreen();
        click(R.id.FIntegrateTW);
        ShadowActivity.IntentForResult login = started();
        assertEquals(OAuthActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra(OAuthActivity.EXTRA_TOKEN, "tw-token").putExtra(OAuthActivity.EXTRA_SECRET, "tw-secret"));
        waitUntil(() -> screen() instanceof MainFragment);
        // Twitter stores the secret extra as idTW, not the token: "tw-secret", not "tw-token".
        assertEquals("tw-secret", stored().idTW);
        assertEquals("tw-secret", serverProfile("twitter"));

        activity.showIntagrateFragment();
        assertEquals(Color.BLACK, this.<TextView>view(R.id.FIntegrateTW).getCurrentTextColor());
        // Tapping a linked network unlinks it at once in the activity's Account and turns the text
        // white.
        click(R.id.FIntegrateTW);
        assertNull(activity.account.idTW);
        assertEquals(Color.WHITE, this.<TextView>view(R.id.FIntegrateTW).getCurrentTextColor());
        // The server removes the link asynchronously, so the test polls. BooleanSupplier cannot
        // throw checked exceptions, so they are wrapped.
        waitUntil(() -> {
            try {
                return serverProfile("twitter") == null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void socialSignUpSetsTheNetworkAndFacebookLeadsToTheIntegrateScreen() throws Exception {
        startOnTheIntegrateScreen();
        // Opens registration while an account is already stored.
        activity.showRegistrationFragment();
        click(R.id.FRegistrationVK);
        signInToVk("vk7");
        waitUntil(() -> screen() instanceof MainFragment);
        // A VK sign-up ends on the main screen; the Facebook sign-up below ends on
        // IntegrateAfterSignUpFragment instead.
        assertEquals("vk7", stored().idVK);

        activity.showRegistrationFragment();
        click(R.id.FRegistrationFB);
        signInToFacebook(FacebookLoginScreen.signedIn("fb7", "fb-token"));
        waitUntil(() -> screen() instanceof IntegrateAfterSignUpFragment);
        assertEquals("fb7", stored().idFB);
        assertEquals("fb7", serverProfile("fb"));
    }

    @Test
    public void aFacebookErrorAtSignUpSendsToTheLoginScreen() throws Exception {
        startOnTheIntegrateScreen();
        activity.showRegistrationFragment();
        click(R.id.FRegistrationFB);
        signInToFacebook(FacebookLoginScreen.failed("denied"));
        // A failed Facebook sign-up switches to login without waiting, and shows the toast shown
        // below.
        assertTrue(screen() instanceof LoginFragment);
        assertEquals("У Вас уже есть аккаунт Pictocod, войдите в систему.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void disintegrateDialogSetsTheFlagAndCloses() throws Exception {
        start();
        // Runs once per button: "yes" must leave the flag true and "no" false. The dialog is
        // removed either way.
        for (int button : new int[] {R.id.dialog_yes, R.id.dialog_no}) {
            DisintegrateDialog dialog = new DisintegrateDialog();
            dialog.show(activity.getSupportFragmentManager(), DisintegrateDialog.TAG);
            // Idles so the dialog is created before getDialog is read.
            shadowOf(Looper.getMainLooper()).idle();
            dialog.getDialog().findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // flag is static and carries over between passes, so the "no" pass checks that it is
            // set back to false.
            assertEquals(button == R.id.dialog_yes, IntegrateFragment.flag);
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(DisintegrateDialog.TAG));
        }
    }
}
