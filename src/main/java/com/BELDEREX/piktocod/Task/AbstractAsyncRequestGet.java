/*
 * Runs a plain GET on a background thread and returns the response body as a string. Any failure
 * while building the request or reading the reply leaves the result as "". The URL must be the
 * third argument passed to execute, and the text is logged before it is returned.
 */
package com.BELDEREX.piktocod.Task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.BELDEREX.piktocod.Utils.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

public class AbstractAsyncRequestGet extends AsyncTask<Object, Void, String> {
    protected Context context;
    protected boolean status;

    protected TYPE_GET_OPERATION typeOperation;
    public int statusCode;

    @Override
    protected String doInBackground(Object... params) {
        String res = "";
        try {
            // Only params[2] is read, and it must be a String; a shorter array or another type is
            // caught below and yields "".
            res = getUrlData((String) params[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (res.equals("")) Log.d("AbstractAsyncRequestGet", "res == ''");
        else Log.d("res == ", res);
        return res;
    }

    public enum TYPE_GET_OPERATION {
        NONE,
        AUTH,
        GET_POINTS
    }

    protected String getUrlData(String urlString)
            throws IOException, URISyntaxException, KeyManagementException,
            UnrecoverableKeyException, NoSuchAlgorithmException,
            KeyStoreException, CertificateException {
        Log.d("getUrlData", "AbstractAsyncRequestGet");


        Log.d("getUrlData", "-----------------------");

        URL url = new URL(urlString);
        // openConnection uses the URL scheme's default handler, so this is a GET with no timeout
        // set here.
        URLConnection conn = url.openConnection();
        InputStream in = conn.getInputStream();

        String res;
        try {
            // The stream is closed in finally even if reading fails, and the exception still
            // propagates to doInBackground.
            res = Utility.generateString(in);
        } finally {
            in.close();
        }

        Log.e("res", "========   " + res);

        return res;
    }
}
