/*
 * Gson target for the registration reply: an error string plus a nested params object carrying an
 * id.
 */
package com.BELDEREX.piktocod.api.model;

import com.google.gson.annotations.SerializedName;

public class RegResponse {
    /**
     * Left null if the reply has no "error" key.
     */
    @SerializedName("error")
    String error;

    /**
     * Only the "id" key of the "params" object is mapped; any other keys there are ignored.
     */
    public class ResPara{
        @SerializedName("id")
        String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
    @SerializedName("params")
    ResPara params;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ResPara getParams() {
        return params;
    }

    public void setParams(ResPara params) {
        this.params = params;
    }


}
