/*
 * Holds two app-wide constants: a count of 60 and the WeChat AppID.
 */
package com.obdemex.smt.kytool;

public class AppConfig {
    final public static int SEND_CODE_TIME = 60;
    final public static String WX_APP_ID = "YOUR_WX_APP_ID";//微信开放平台 AppID
}
