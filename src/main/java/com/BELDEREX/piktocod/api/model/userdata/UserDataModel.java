/*
 * Gson target for the user data reply, pairing an error string with a nested params object holding
 * the profile fields.
 */
package com.BELDEREX.piktocod.api.model.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDataModel {

    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Stays null if the reply has no "params" object, so callers should check it before reading
     * profile fields.
     */
    @SerializedName("params")
    @Expose
    private UserDataParamsModel params;

    /**
     * 
     * @return
     *     The error
     */
    public String getError() {
        return error;
    }

    /**
     * 
     * @param error
     *     The error
     */
    public void setError(String error) {
        this.error = error;
    }

    /**
     * 
     * @return
     *     The params
     */
    public UserDataParamsModel getParams() {
        return params;
    }

    /**
     * 
     * @param params
     *     The params
     */
    public void setParams(UserDataParamsModel params) {
        this.params = params;
    }

}
