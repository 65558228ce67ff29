package com.zalderix.bestphotoframe;

/**
 * Ad-unit ids and the on/off flags (1 = on) fetched by SlashActivity from the ad-config API.
 * The flags start off, so that screens reached after a failed fetch show no ads.
 */
public class AdConstants {
    public static String splashInterId = "";
    public static String mainInterId = "";
    public static String exitInterId = "";
    public static String nativeId = "";
    public static String bannerId = "";
    public static String appOpenId = "";

    /**
     * 0 means off. A fetch that sets a flag to 1 turns that ad on for every screen that reads the
     * flag after it.
     */
    public static Integer splashStatus = 0;
    public static Integer mainStatus = 0;
    public static Integer exitStatus = 0;
    public static Integer bannerStatus = 0;
    public static Integer nativeStatus = 0;
    public static Integer appOpenStatus = 0;
}
