/*
 * Tests the login screen against the backend. A correct email and password lead to the main screen
 * and are stored for the next visit. An empty or wrong password keeps the user on the login screen
 * with a toast.
 */
package com.BELDEREX.piktocod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.BELDEREX.piktocod.Fragments.LoginFragment;
import com.BELDEREX.piktocod.Fragments.MainFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestCase {

    /**
     * click idles the main looper, so local field checks and their toasts are done before this
     * returns.
     */
    private void enter(String email, String password) {
        this.<EditText>view(R.id.FLoginIDEmail).setText(email);
        this.<EditText>view(R.id.FLoginPassword).setText(password);
        click(R.id.FLoginEnter);
    }

    @Test
    public void goodPairStoresTheAccountAndRememberMeFillsTheFieldsNextTime() throws Exception {
        String email = uniqueEmail();
        long id = register(email, "pass1");
        start();
        click(R.id.FFirstLogin);
        enter(email, "pass1");
        // The login request is asynchronous, so the test waits for the screen change.
        waitUntil(() -> screen() instanceof MainFragment);
        // The main screen shows the id the server assigned at registration.
        assertEquals("ID: " + id, text(R.id.FMainID));
        Account stored = new Account();
        stored.restore(RuntimeEnvironment.getApplication());
        assertEquals(id, stored.yourID);
        assertEquals(email, stored.email);
        assertEquals("pass1", stored.pwd);

        // Reopening the login screen fills both fields from the remembered pair.
        activity.showLoginFragment();
        assertEquals(email, text(R.id.FLoginIDEmail));
        assertEquals("pass1", text(R.id.FLoginPassword));
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndEmptyFieldsToast() throws Exception {
        String email = uniqueEmail();
        register(email, "pass1");
        start();
        click(R.id.FFirstLogin);
        enter(email, "");
        // An empty field is rejected before any request is made, so the toast can be read without
        // waiting.
        assertEquals(activity.getString(R.string.error_04), ShadowToast.getTextOfLatestToast());

        enter(email, "wrong");
        // The error view appears only after the server answers. By then, the latest toast holds
        // the server's error text.
        waitUntil(() -> view(R.id.FLoginErrorTextView).getVisibility() == View.VISIBLE);
        assertEquals("Неверный email или пароль", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof LoginFragment);
    }
}
