/*
 * Gson model of a banner. The JSON key "url" holds the image address and "link" holds the page it
 * opens; a missing key leaves its field null.
 */
package com.BELDEREX.piktocod.api.model.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerModel {

    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * 
     * @return
     *     The page the banner opens
     */
    public String getLink() {
        return link;
    }

    /**
     * 
     * @return
     *     The banner's image
     */
    public String getUrl() {
        return url;
    }

}
