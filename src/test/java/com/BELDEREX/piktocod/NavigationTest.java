/*
 * Walks the app by tapping buttons and checks, for each one, which fragment fills the content
 * frame or which URI an outside activity is started with. One test covers the screens before
 * login. One covers the screens with a registered account stored, including both ways of logging
 * out. One checks the map button.
 */
package com.BELDEREX.piktocod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.ListView;

import com.BELDEREX.piktocod.Fragments.AccountInfoFragment;
import com.BELDEREX.piktocod.Fragments.ActivateInstructionFragment;
import com.BELDEREX.piktocod.Fragments.FirstFragment;
import com.BELDEREX.piktocod.Fragments.FirstInstructionFragment;
import com.BELDEREX.piktocod.Fragments.InformationFragment;
import com.BELDEREX.piktocod.Fragments.InstructionFragment;
import com.BELDEREX.piktocod.Fragments.IntegrateFragment;
import com.BELDEREX.piktocod.Fragments.LoginFragment;
import com.BELDEREX.piktocod.Fragments.MainFragment;
import com.BELDEREX.piktocod.Utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NavigationTest extends AppTestCase {

    /**
     * Robolectric removes each started activity from its queue when it is read, so every call
     * returns the next unread start.
     */
    private Uri opened() {
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    /**
     * Compares exact classes, so a subclass such as IntegrateAfterSignUpFragment would not match
     * IntegrateFragment.
     */
    private void assertScreen(Class<?> expected) {
        assertEquals(expected, screen().getClass());
    }

    @Test
    public void screensBeforeLoginLeadWhereTheirCodeSays() {
        start();
        click(R.id.FFirstLogin);
        assertScreen(LoginFragment.class);
        // "Forgot password" opens a web address instead of a fragment.
        click(R.id.forgot_password);
        assertEquals(Uri.parse(activity.getString(R.string.forgot_password_url)), opened());
        click(R.id.FLoginMain);
        assertScreen(InformationFragment.class);
        // The agreement button on the information screen goes back to login.
        click(R.id.FInformationAgreement);
        assertScreen(LoginFragment.class);
        click(R.id.FLoginMain);
        click(R.id.FInformationMain);
        assertScreen(FirstFragment.class);

        activity.showLoginFragment();
        // On the login screen, the agreement button leads to the activate-instruction screen.
        click(R.id.FLoginAgreement);
        assertScreen(ActivateInstructionFragment.class);
        click(R.id.FActivateInstructionMain);
        assertScreen(FirstFragment.class);

        click(R.id.FFirstRegistration);
        assertScreen(FirstInstructionFragment.class);
        click(R.id.terms_and_agreement);
        // The terms link is a fixed address, not a string resource.
        assertEquals(Uri.parse("http://rules.example/terms"), opened());
        click(R.id.close_btn);
        assertScreen(FirstFragment.class);

        activity.showRegistrationFragment();
        click(R.id.FRegistrationAgreement);
        assertEquals(Uri.parse(activity.getString(R.string.akrulesLink)), opened());
        click(R.id.FRegistrationMain);
        assertScreen(InformationFragment.class);
    }

    @Test
    public void screensAfterLoginLeadWhereTheirCodeSays() throws Exception {
        String email = uniqueEmail();
        // Stores the id the server returned, so requests made for this account match the backend.
        storeAccount(register(email, "pass"), email, "pass");
        start();
        // This button opens account info, and the account screen's instruction button returns to
        // main.
        click(R.id.FMainInstruction);
        assertScreen(AccountInfoFragment.class);
        click(R.id.FAccountChat);
        assertEquals(Uri.parse("https://service.example/ch/"), opened());
        click(R.id.FAccountInfoInstruction);
        assertScreen(MainFragment.class);

        activity.showInstructionFragment();
        click(R.id.FInstructionIntegrate);
        assertScreen(IntegrateFragment.class);
        click(R.id.FIntegrateInstruction);
        assertScreen(InstructionFragment.class);
        click(R.id.FInstructionMain);
        assertScreen(MainFragment.class);
        activity.showIntagrateFragment();
        click(R.id.FIntegrateMain);
        assertScreen(MainFragment.class);

        click(R.id.FMainCatalog);
        // Waits for the catalog request to finish before leaving the screen.
        waitUntil(() -> this.<ListView>view(R.id.list).getAdapter() != null);
        click(R.id.FMainG);
        assertScreen(MainFragment.class);
        click(R.id.FMainCatalog);
        waitUntil(() -> this.<ListView>view(R.id.list).getAdapter() != null);
        // Logging out returns to the first screen and clears the in-memory email.
        click(R.id.FMainExit);
        assertScreen(FirstFragment.class);
        assertNull(activity.account.email);

        // An account with id 22 that was never registered; logging out must also clear what is
        // stored on the device.
        storeAccount(22, uniqueEmail(), "pass");
        activity.account.restore(activity);
        activity.showMainFragment();
        click(R.id.FMainExit);
        assertScreen(FirstFragment.class);
        Account stored = new Account();
        stored.restore(RuntimeEnvironment.getApplication());
        assertNull(stored.email);
    }

    @Test
    public void mapButtonOpensTheMapPage() {
        start();
        activity.showActivateInstructionFragment();
        click(R.id.FActivateInstructionMap);
        // The map button opens the address held in Constants.API_MAP.
        assertEquals(Uri.parse(Constants.API_MAP), opened());
    }
}
