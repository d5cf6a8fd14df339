/*
 * Holds the preference keys and values, request codes, status flags and server endpoints used
 * across the app.
 */
package com.BELDEREX.piktocod.Utils;

public class Constants {
    // shared
    public static final String PREF_LOGIN = "login";
    public static final String PREF_PASSWORD = "password";
    public static final String PREF_REMEMBER = "remember";
    /**
     * Boolean settings are kept as the strings "1" and "0", because the preference helpers store
     * only strings.
     */
    public static final String PREF_TRUE = "1";
    public static final String PREF_FALSE = "0";

    public static final int CONNECTION_TIMEOUT = 15000;


    public static int REQUEST_MAP = 2;
    public static int REQUEST_LOGIN_VK = 1;
    public static int REQUEST_LOGIN_FB = 2;
    public static int REQUEST_SCAN = 3;

    public static int STATUS_ADD_Social = 1;
    public static int STATUS_REG_Social = 0;


    /**
     * API_URL has no query, so Utility starts its parameters with "?"; the action endpoints below
     * already carry one, so their parameters are joined with "&".
     */
    public static final String API_URL = "https://app.example/api.php";

    public static final String API_SocialData = "https://app.example/api.php?action=setSocialData";
    public static final String API_Registration = "https://app.example/api.php?action=reg";
    public static final String API_RM_SocialData = "https://app.example/api.php?action=rmSocialData";


    public static final String API_MAP = "https://app.example/points.php";

}
