/*
 * Holds one answer from the ad-config API. Gson fills each field from the JSON key of the same
 * name, or from the annotated name. Callers read the values through getters only.
 */
package com.zalderix.bestphotoframe.model;

import com.google.gson.annotations.SerializedName;

/**
 * The ad configuration the backend answers at api/package/26/choice: on/off flags (1 = on) and
 * ad-unit ids, read by Gson under the JSON names.
 */
public class AdConfig {
    /**
     * Boxed Integer fields stay null when the JSON lacks their key, so callers that unbox them
     * must allow for null.
     */
    private Integer status;
    private Integer splashStatus;
    private Integer mainStatus;
    private Integer exitStatus;
    private Integer bannerStatus;
    private Integer nativeStatus;
    private Integer appOpenStatus;
    private String splashInter;
    private String mainInter;
    private String exitInter;
    /**
     * The JSON key is a Java keyword and cannot be a field name, so the annotation maps it onto
     * nativeId.
     */
    @SerializedName("native")
    private String nativeId;
    private String banner;
    private String appOpen;

    public Integer getStatus() {
        return status;
    }

    public Integer getSplashStatus() {
        return splashStatus;
    }

    public Integer getMainStatus() {
        return mainStatus;
    }

    public Integer getExitStatus() {
        return exitStatus;
    }

    public Integer getBannerStatus() {
        return bannerStatus;
    }

    public Integer getNativeStatus() {
        return nativeStatus;
    }

    public Integer getAppOpenStatus() {
        return appOpenStatus;
    }

    public String getSplashInter() {
        return splashInter;
    }

    public String getMainInter() {
        return mainInter;
    }

    public String getExitInter() {
        return exitInter;
    }

    /**
     * Named after the JSON key, although it returns the nativeId field.
     */
    public String getNative() {
        return nativeId;
    }

    public String getBanner() {
        return banner;
    }

    public String getAppOpen() {
        return appOpen;
    }
}
