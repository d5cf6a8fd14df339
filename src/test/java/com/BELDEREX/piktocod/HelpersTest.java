/*
 * One Robolectric test that calls the Utility and JsonParser helpers directly. It checks each
 * helper against the backend, the shadow package manager or fixed values: the agreement link,
 * registration by URL, query encoding, preferences, drawing a view, the maps check and VK JSON
 * parsing.
 */
package com.BELDEREX.piktocod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.TextView;

import com.BELDEREX.piktocod.Utils.JsonParser;
import com.BELDEREX.piktocod.Utils.Utility;
import com.BELDEREX.piktocod.api.model.RegResponse;

import org.junit.Test;

public class HelpersTest extends AppTestCase {

    @Test
    public void publicHelpersWorkWhenCalled() throws Exception {
        start();
        Utility.openAgreement(activity);
        assertEquals(Uri.parse("https://app.example/rules/rules.html"), shadowOf(activity).getNextStartedActivity().getData());

        String email = uniqueEmail();
        // A fresh email registered through the URL-built request answers with an empty error and a
        // numeric id.
        String answer = get(Utility.generateRegistrationString(email, "pw", "777", "Имя"));
        assertEquals("", JsonParser.parseJsonError(answer));
        assertTrue(Long.parseLong(JsonParser.parseJsonID(answer)) > 1);
        // Registering the same email again, this time through Retrofit, gets the server's
        // duplicate-email error.
        RegResponse taken = ApiFactory.getPiktocodService().userRegistration(email, "+79990000000", "pw", "777",
                "Имя", "1990-01-01", new String[] {"c"}).execute().body();
        assertEquals("Пользователь с таким email уже зарегистрирован", taken.getError());

        // Form encoding: "@" becomes %40 and the space in "p w" becomes "+".
        assertEquals("email=a%40b.c&password=p+w", Utility.generateParametersApiUrl("a@b.c", "p w"));
        // The message is trimmed before it is encoded, so " QR 1 " becomes QR+1.
        assertEquals("email=a%40b.c&password=pw&message=QR+1", Utility.generateParametersApiUrl("a@b.c", "pw", " QR 1 "));

        Utility.savePref(activity, "remember", "1");
        assertTrue(Utility.containsPref(activity, "remember"));
        Utility.removePref(activity, "remember");
        assertFalse(Utility.containsPref(activity, "remember"));

        TextView label = new TextView(activity);
        label.setText("ID");
        Drawable drawable = Utility.getViewDrawable(activity, label);
        // getViewDrawable lays the view out, and the drawable's bounds take the measured width.
        assertEquals(label.getMeasuredWidth(), drawable.getBounds().width());
        assertTrue(drawable.getBounds().height() > 0);

        // The result depends only on whether a package with the maps name is installed. It is
        // false before the shadow install and true after.
        assertFalse(Utility.checkGoogleService(activity));
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(activity.getPackageManager()).installPackage(maps);
        assertTrue(Utility.checkGoogleService(activity));

        assertEquals("5", JsonParser.parseJson_VK_ID("{\"response\":[{\"id\":5,\"first_name\":\"Иван\"}]}"));
        // A reply without a "response" array gives "-1" instead of an id.
        assertEquals("-1", JsonParser.parseJson_VK_ID("{\"error\":{}}"));
    }
}
