/*
 * Robolectric tests of two screens reached from the main screen: account info, filled from the
 * server, and the catalog, whose rows open a code's detail page. Each test stores an account
 * before start() and then taps the main screen's buttons.
 */
package com.BELDEREX.piktocod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.BELDEREX.piktocod.Fragments.MainFragment;

import org.junit.Test;

public class AccountAndCatalogTest extends AppTestCase {

    @Test
    public void accountInfoShowsTheServersIdEmailAndPhone() throws Exception {
        String email = uniqueEmail();
        long id = register(email, "pass3");
        // The stored id is 1, not the id the server gave. The assertion below expects the server's
        // id, so the screen shows what the server returns for this email and password.
        storeAccount(1, email, "pass3");
        start();
        click(R.id.FMainAccountInfo);
        waitUntil(() -> text(R.id.FAccountInfoEmail).equals(email));
        assertEquals(String.valueOf(id), text(R.id.FAccountInfoID));
        // Matches the phone that register() always sends.
        assertEquals("+79991234567", text(R.id.FAccountInfoPhone));

        // an account that the server refuses keeps the stored id and email
        storeAccount(4, uniqueEmail(), "pass3");
        // restore reloads the newly stored account into the activity's own Account. Without it,
        // the screen would still ask about the first user.
        activity.account.restore(activity);
        activity.showAccountInfoFragment();
        // The request runs off the main thread, so the test waits. "4" is the stored id, kept
        // because the server gives nothing back for this unregistered email.
        waitUntil(() -> text(R.id.FAccountInfoID).equals("4"));
        assertEquals(activity.account.email, text(R.id.FAccountInfoEmail));
    }

    @Test
    public void catalogListsTheCodesAndATapOpensTheCodesDetail() throws Exception {
        storeAccount(5, uniqueEmail(), "pass");
        start();
        click(R.id.FMainCatalog);
        // The adapter is set only once the catalog has loaded. Waiting for it avoids counting an
        // empty list.
        waitUntil(() -> this.<ListView>view(R.id.list).getAdapter() != null);
        ListView list = view(R.id.list);
        ListAdapter codes = list.getAdapter();
        assertEquals(3, codes.getCount());
        View first = codes.getView(0, null, list);
        assertEquals("Скидка в кофейне «Зерно»", ((TextView) first.findViewById(R.id.textView18)).getText().toString());

        // The detail page opens from the row's image, not from the row itself.
        first.findViewById(R.id.imageView2).performClick();
        waitUntil(() -> text(R.id.textView3).length() > 0);
        assertEquals("Скидка в кофейне «Зерно»", text(R.id.textView3));
        assertEquals("Организатор: Кофейня «Зерно»", text(R.id.textView5));
        assertEquals("Телефон: +74951112233", text(R.id.textView10));
        assertEquals("Срок действия: 2027-03-31", text(R.id.textView12));
        assertEquals("Покажите код на кассе и получите скидку.", text(R.id.textView7));
        // The code's image loads asynchronously, so the drawable appears after the text fields.
        waitUntil(() -> this.<ImageView>view(R.id.imageView3).getDrawable() != null);
    }
}
