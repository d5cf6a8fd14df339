/*
 * Holds the signed-in user's numeric ID, password, email and three social login IDs, and copies
 * them to and from the app's default SharedPreferences under fixed keys; restore reads back
 * whatever save last committed.
 */
package com.BELDEREX.piktocod;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Account {
    public long yourID;
    public String pwd;
    public String email;
    public String idVK;
    public String idFB;
    public String idTW;

    public void save(Context con) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(con)
                .edit();
        ed.putLong("yourID", yourID);
        ed.putString("pwd", pwd);
        ed.putString("email", email);
        // The stored keys differ from the field names ("LoginVK" for idVK, and likewise for FB and
        // TW), so any other code reading these preferences must use these keys.
        ed.putString("LoginVK", idVK);
        ed.putString("LoginFB", idFB);
        ed.putString("LoginTW", idTW);
        // commit writes synchronously on the calling thread, so the values are on disk when save
        // returns.
        ed.commit();
    }

    public void restore(Context con) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(con);
        // With nothing stored, restore yields ID 0 and null strings, the same state clear
        // produces.
        yourID = prefs.getLong("yourID", 0);
        pwd = prefs.getString("pwd", null);
        email = prefs.getString("email", null);
        idVK = prefs.getString("LoginVK", null);
        idFB = prefs.getString("LoginFB", null);
        idTW = prefs.getString("LoginTW", null);
    }

    /**
     * Resets only the in-memory fields; the stored preferences keep their values until save is
     * called again.
     */
    public void clear(){
        yourID = 0;
        pwd = null;
        email = null;
        idVK = null;
        idFB = null;
        idTW = null;
    }
}
