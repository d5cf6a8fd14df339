/*
 * Static helpers that each pull one string out of a server JSON reply by walking nested objects by
 * key. Every parser catches JSONException, so malformed text, a wrong value type or a missing
 * inner key returns the fallback instead of throwing. The fallback is null for most parsers and
 * "-1" for the VK id. The shared date format instances are public for callers elsewhere.
 */
package com.BELDEREX.piktocod.Utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * The two parse patterns differ only by the trailing .SSS milliseconds; both use the device's
     * default locale.
     */
    public static  SimpleDateFormat dateParseFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    public static  SimpleDateFormat dateParseFormatterWithMs = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
    public static  SimpleDateFormat dateFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    /**
     * Day and month are in the opposite order to dateFormatter: month first, then day, then year.
     */
    public static  SimpleDateFormat dateFormatterEU = new SimpleDateFormat("MM.dd.yyyy", Locale.getDefault());
    public static  SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static  SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());


    /**
     * Returns null both when the reply has no "error" key and when it is not valid JSON, so the
     * caller cannot tell the two cases apart from the result.
     */
    static public String parseJsonError(String source) {
        String res = null;
        try {
            JSONObject root = new JSONObject(source);

            if (root.has("error"))
                res = root.getString("error");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Expects {"response":[{"id":...}]} and reads the first element's id; a numeric id is returned
     * as its decimal text. An empty array makes getJSONObject(0) throw, which leaves "-1".
     */
    static public String parseJson_VK_ID(String source) {
        String res = "-1" ;
        try {
            JSONObject root = new JSONObject(source);

            if (root.has("response")){
                JSONArray userArray=root.getJSONArray("response");
                JSONObject user=userArray.getJSONObject(0);
                res = user.getString("id");
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * params must be a JSON object here. A missing "email" inside it throws and returns null, the
     * same as a missing params key.
     */
    static public String parseJsonEmail(String source) {
        String res = null;
        try {
            JSONObject root = new JSONObject(source);

            if (root.has("params")){
                JSONObject params = root.getJSONObject("params");
                res = params.getString("email");
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Same path as the email parser but for params.id; getString turns a numeric id such as 42
     * into "42".
     */
    static public String parseJsonID(String source) {
        String res = null;
        try {
            JSONObject root = new JSONObject(source);

            if (root.has("params")){
                JSONObject params = root.getJSONObject("params");
                res = params.getString("id");
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Follows params.profiles.<system>.profile_id, where system is the profile key given by the
     * caller. A missing params, profiles or system key returns null, and a missing profile_id
     * throws and also returns null.
     */
    static public String parseJsonSocialData(String source, String system) {
        String res = null;
        try {
            JSONObject root = new JSONObject(source);

            if (root.has("params")){
                JSONObject params = root.getJSONObject("params");
                if (params.has("profiles")) {
                    JSONObject profiles = params.getJSONObject("profiles");
                    if(profiles.has(system)) {
                        JSONObject profile = profiles.getJSONObject(system);
                        res = profile.getString("profile_id");
                    }
                }
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }






    /**
     * Reads params.id from a scan reply, the same lookup as parseJsonID.
     */
    static public String parseJsonScanId(String source) {
        String res = null;
        try {
            JSONObject root = new JSONObject(source);
            if(root.has("params")){
                JSONObject params = root.getJSONObject("params");
                res = params.getString("id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Returns params.discount_now as text; a number is converted, so a value of 5 comes back as
     * "5".
     */
    static public String parseJsonScanDiscountNow(String source) {
        String res = null;
        try {
            JSONObject root = new JSONObject(source);
            if(root.has("params")){
                JSONObject params = root.getJSONObject("params");
                res = params.getString("discount_now");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Same as above for params.discount_next; returns null when params or the key is absent.
     */
    static public String parseJsonScanDiscountNext(String source) {
        String res = null;
        try {
            JSONObject root = new JSONObject(source);
            if(root.has("params")){
                JSONObject params = root.getJSONObject("params");
                res = params.getString("discount_next");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

}
