/*
 * Drives the two-step sign-up: name, email and phone first, then birthday, referral and password.
 * One test completes it and checks the stored account and the main screen. The other rejects each
 * bad first-step field and an email the server already holds.
 */
package com.BELDEREX.piktocod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.BELDEREX.piktocod.Fragments.MainFragment;
import com.BELDEREX.piktocod.Fragments.SecondRegistrationFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends AppTestCase {

    /**
     * Fills the first step and taps enter. The second step appears only if every field passes.
     */
    private void firstStep(String name, String email, String phone) {
        this.<EditText>view(R.id.name).setText(name);
        this.<EditText>view(R.id.email).setText(email);
        this.<EditText>view(R.id.phone).setText(phone);
        click(R.id.enter);
    }

    /** Second step: the birthday from its picker, an empty referral, the password. */
    private void secondStep(String password) {
        // updateDate counts months from 0, so (1990, 0, 2) is 2 January 1990, which the field
        // shows as 1990-01-02.
        click(R.id.birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 0, 2);
        // The positive button copies the chosen date into the birthday field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("1990-01-02", text(R.id.birthday));
        this.<EditText>view(R.id.password).setText(password);
        click(R.id.FSecondRegistrationEnter);
    }

    @Test
    public void twoStepsStoreTheAccountAndOpenTheMainScreen() throws Exception {
        String email = uniqueEmail();
        start();
        click(R.id.FFirstRegistration);
        // The registration button first shows an instruction screen, and next_btn moves on to the
        // first step.
        click(R.id.next_btn);
        firstStep("Анна", email, "+79990001122");
        assertTrue(screen() instanceof SecondRegistrationFragment);
        secondStep("pass2");
        waitUntil(() -> screen() instanceof MainFragment);
        Account stored = new Account();
        stored.restore(RuntimeEnvironment.getApplication());
        assertEquals(email, stored.email);
        assertEquals("pass2", stored.pwd);
        // The main screen shows the id the server assigned, which was stored with the account.
        assertEquals("ID: " + stored.yourID, text(R.id.FMainID));
        assertTrue(stored.yourID > 1);
    }

    @Test
    public void badFieldsToastAndATakenEmailShowsTheServersError() throws Exception {
        String email = uniqueEmail();
        register(email, "pass1");
        start();
        // Opens the first step directly, skipping the instruction screen.
        activity.showRegistration();
        // An empty phone gives error_04.
        firstStep("Анна", email, "");
        assertEquals(activity.getString(R.string.error_04), ShadowToast.getTextOfLatestToast());
        // An email without "@" gives error_05.
        firstStep("Анна", "no-at-sign", "+79990001122");
        assertEquals(activity.getString(R.string.error_05), ShadowToast.getTextOfLatestToast());
        // A phone starting with 8 instead of + gives error_06; the same email passes later, so
        // only the phone is at fault here.
        firstStep("Анна", email, "89990001122");
        assertEquals(activity.getString(R.string.error_06), ShadowToast.getTextOfLatestToast());

        firstStep("Анна", email, "+79990001122");
        // Entering with the birthday and password empty gives error_04 on the second step as well.
        click(R.id.FSecondRegistrationEnter);
        assertEquals(activity.getString(R.string.error_04), ShadowToast.getTextOfLatestToast());
        secondStep("pass2");
        // The date picker is also a dialog, so the test waits until the latest dialog is the
        // AlertDialog that carries the server's answer.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Пользователь с таким email уже зарегистрирован",
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        // A refused email keeps the user on the second step.
        assertTrue(screen() instanceof SecondRegistrationFragment);
    }
}
