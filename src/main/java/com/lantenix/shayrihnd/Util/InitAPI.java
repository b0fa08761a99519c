package com.lantenix.shayrihnd.Util;

/**
 * Server endpoints. The base address comes from the "api.url" system property and defaults to
 * this machine.
 */
public class InitAPI {

    public static final String MainUrl = System.getProperty("api.url", "http://localhost:18765");

    public static final String Login = MainUrl + "/api/login";
    public static final String Notification = MainUrl + "/api/notification";
    public static final String getDownLine = MainUrl + "/api/down_line";
    public static final String GetWallets = MainUrl + "/api/wallets";
    public static final String WalletCreate = MainUrl + "/api/wallet_create";
    public static final String EarningReport = MainUrl + "/api/earning_report";
    public static final String Impression = MainUrl + "/api/impression";
    public static final String Credit = MainUrl + "/api/credit";
}
