/*
 * Static helpers for toasts, reading a stream into text and building API URLs with URL-encoded
 * parameters. Others keep string settings in the default SharedPreferences, render a view into a
 * bitmap drawable, and open web pages. The URL builders start from the endpoint constants and
 * append key=value pairs, using "?" after the bare API_URL and "&" after action URLs that already
 * have a query. Failures in the UI helpers are mostly caught and printed rather than thrown.
 */
package com.BELDEREX.piktocod.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.BELDEREX.piktocod.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Класс с вспомогательными методами
 *
 */
public class Utility {
    /**
     * A bad resource id is printed and no toast is shown; otherwise the text is passed to the
     * String overload.
     */
    public static void showToast(Context context, int messageResId) {
        String message = "";
        try {
            message = context.getString(messageResId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        showToast(context, message);
    }

    /**
     * Exceptions from Toast, such as a call from a thread without a looper, are printed and
     * swallowed.
     */
    public static void showToast(Context context, String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads line by line with the platform default charset and adds "\n" after each line. So
     * "\r\n" endings become "\n", a non-empty result always ends in a newline, and an empty stream
     * gives "". Closing the reader also closes input.
     */
    public static String generateString(InputStream input) throws IOException {
        String line = "";
        BufferedReader br = new BufferedReader(new InputStreamReader(input));
        StringBuilder sb = new StringBuilder();

        while ((line = br.readLine()) != null) {
            sb.append(line + "\n");
        }
        br.close();
        return sb.toString();
    }


    public static String generateFullApiUrl(String login, String password) {
        return generateFullApiUrl(login, password, null);
    }


    /**
     * The scan URL is the base API URL with the scanned text added as the message parameter.
     */
    public static String generateScan(String login, String password, String text) {
        return generateFullApiUrl(login, password, text);
    }


    /**
     * No exception is caught here, so if no app can handle the URI, startActivity's
     * ActivityNotFoundException reaches the caller.
     */
    public static void openSite(Context context, String site) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(site)));
    }

    /**
     * Генерация ссылки к API
     * 1) текст для сканирования (если нужно проверить наличие и размер скидки)
     */
    public static String generateFullApiUrl(String login, String password, String text) {
        // Both values are form-encoded, so a login "a b@c" becomes "a+b%40c"; a null login becomes
        // the text "null" through encodeParam.
        String url = Constants.API_URL + "?email=" + encodeParam(login) + "&password=" + encodeParam(password);
        if (text != null) {
            try {
                // The text is trimmed before encoding and left out entirely when null. UTF-8 is
                // always available, so the empty-string return is not reached in practice.
                url += "&message=" + URLEncoder.encode(text.trim(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
        return url;
    }


    public static String generateRMSocialData(String email, String password, String system) {
        // The action URL already holds a query, so each parameter is joined with "&".
        String res = Constants.API_RM_SocialData + "&email=" + encodeParam(email);
        res += "&password=" + encodeParam(password);
        res += "&system=" + encodeParam(system);
        return res;
    }

    public static String generateSetSocialData(String email, String password, String system, String profile_id, String profile_token) {
        String res = Constants.API_SocialData + "&email=" + encodeParam(email);
        res += "&password=" + encodeParam(password);
        res += "&system=" + encodeParam(system);
        res += "&profile_id=" + encodeParam(profile_id);
        res += "&profile_token=" + encodeParam(profile_token);
        return res;
    }


    public static String generateRegistrationString(String email, String password, String referral, String name) {
        String res = Constants.API_Registration + "&email=" + encodeParam(email);
        res += "&pwd=" + encodeParam(password);
        res += "&partner_id=" + encodeParam(referral);
        res += "&name=" + encodeParam(name);
        // type[] is appended literally with the fixed value c, the same field and value the
        // registration fragment posts.
        res += "&type[]=c";
        return res;
    }

    /**
     * String.valueOf turns null into "null", so a null argument is sent as that word rather than
     * failing. The checked encoding exception is rethrown unchecked because UTF-8 support is
     * guaranteed.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Генерация параметров в API (для post запросов)
     */
    public static String generateParametersApiUrl(String login, String password) {
        return generateParametersApiUrl(login, password, null);
    }

    public static String generateParametersApiUrl(String login, String password, String text) {
        Log.e("TEST", "generateParametersApiUrl contents = " + text);
        // URLEncoder escapes "?" as %3F, so the only literal "?" is the one after API_URL. Index 1
        // is therefore the whole query, for example "email=x&password=y".
        return generateFullApiUrl(login, password, text).split("\\?")[1];
    }

    /**
     * Returns null when the key was never saved; all the preference helpers share the default
     * preferences file.
     */
    public static String loadPref(Context context, String preferenceName) {
        final SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return mySharedPreferences.getString(preferenceName, null);
    }

    public static boolean containsPref(Context context, String preferenceName) {
        final SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return mySharedPreferences.contains(preferenceName);
    }

    public static void savePref(Context context, String preferenceName, String value) {
        final SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor e = mySharedPreferences.edit();
        e.putString(preferenceName, value);
        // commit writes to disk synchronously before returning, and its success flag is ignored.
        e.commit();
    }

    public static void removePref(Context context, String preferenceName) {
        final SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor e = mySharedPreferences.edit();
        e.remove(preferenceName);
        e.commit();
    }

    public static Drawable getViewDrawable(Context context, View view) {
        view.setDrawingCacheEnabled(true);
        // Replaces the view's layout params with wrap-content LinearLayout ones, so the view is
        // sized to its content whatever its parent was.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED lets the view report its natural size, which then becomes both its layout
        // bounds and the drawable bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The cache bitmap is copied because disabling the drawing cache below releases it; the
        // copy is a mutable ARGB_8888 bitmap.
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true));
        drawable.setBounds(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(false);
        return drawable;
    }

    public static void openAgreement(Context c) {
        try {
            c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/rules/rules.html")));
        } catch (Exception e) {
            // Any failure to start the viewer, for example when no browser is installed, shows the
            // error_03 toast instead.
            Toast.makeText(c.getApplicationContext(), R.string.error_03, Toast.LENGTH_SHORT).show();
        }
    }


    // Checks whether the Google Maps app is installed
    public static boolean checkGoogleService(Context c) {
        try {
            c.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
