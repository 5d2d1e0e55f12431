/*
 * Holds static configuration strings: the application name, a release version that stays null
 * until something assigns it, labels for the dev, pre-prod and prod environments, and one service
 * base URL per environment, each ending in "?".
 */
package com.ralvilia.try_jewellery_live;

public class Configuration {

    // Application name
    public static String appname						= "Try_Jewellery_Live";

    // App release Version
    public static String Version;

    public static String environment_dev				= "Android_TryLive_Dev";
    public static String environment_pre_prod			= "Android_TryLive_PreProd";
    public static String environment_prod				= "Android_TryLive_Prod";

    // API URL-s
    public static String API_URL_DEV					= "http://192.168.0.153/TRYb4uBUY/TRYb4uBUY_Service/index_browser.php?";
    public static String API_URL_PREPROD				= "https://api.vendor.example/PreProd/TRYb4uBUY_Service/index_browser.php?";
    public static String API_URL_PROD					= "https://api.vendor.example/Prod/TRYb4uBUY_Service/index_browser.php?";

}
