/*
 * Collects shared String constants: status codes, server addresses built from three base hosts,
 * cookie strings and a few page addresses.
 */
package com.lormetec.app.network;

public class Constants {
    /**
     * Codes are Strings, not ints, so a check must compare with equals against a String; an int
     * 100 would never match.
     */
    public static final String SUCCESS = "100";
    public static final String NOT_EXIST = "101";
    public static final String VERCODE_WRONG = "501";
    public static final String LOGIN_WRONG = "504";
    public static final String SIGN_WRONG = "503";
    public static final String USER_IS_EXIST = "505";
    public static final String NOT_LOGIN = "507";
    public static final String CHECK_USER_WRONG = "506";
    public static final String LOGIN_SUCC = "200";
    public static final String SIGN_SUCC = "201";
    public static final String ON_LOGIN = "203";

    public static final String URL_STORE = "http://shop.farmnet.example/wap";
    public static final String SHOP_ITEM = "http://shop.farmnet.example/wap/item.html?item_id=";
    public static final String CAR_SERVER = "http://shop.farmnet.example/wap/cart.html";
    /**
     * Each base address ends with a slash, so the paths appended below start without one; adding a
     * leading slash would yield a double slash.
     */
    public static final String BASE_WAP_SERVER = "http://wap.farmnet.example/";
    public static final String BASE_WWW_SERVER = "http://www.farmnet.example/";
    public static final String BASE_SHOP_SERVER = "http://shop.farmnet.example/";
    /**
     * Built by concatenation when the class loads; the query string fixes the key and a size of
     * 120 by 35.
     */
    public static final String CODE_URL = BASE_SHOP_SERVER + "wap/vcode.html?key=topm_signup&width=120&height=35";
    /**
     * Both cookie strings are already in name=value form.
     */
    public static final String URL_COOKIE = "APP=YNWAPP";
    public static final String COOKIE_FROM = "from=xyn_app";
    public static final String BIND_MOBILE = BASE_SHOP_SERVER + "wap/vcode.html?key=topm_bind";
    public static final String URL_PAY = BASE_SHOP_SERVER + "wap/bill-list.html";
    /**
     * Same base as URL_PAY, but with index.php added to the path.
     */
    public static final String URL_PAY_MOBILE_RECHARGE = BASE_SHOP_SERVER + "index.php/wap/bill-list.html";
    public static final String URL_PAY_GHJF = BASE_SHOP_SERVER + "index.php/wap/bill-guhua.html";
    /**
     * These two use the wap base rather than the shop base used by the pay entries above.
     */
    public static final String URL_PAY_KDJF = BASE_WAP_SERVER + "news/kdjf.html";
    public static final String URL_PAY_DFCZ = BASE_WAP_SERVER + "news/dfcz.html";

    public static final String URL_CALENDER = BASE_WAP_SERVER + "com/calendar";
    public static final String URL_TOURISM = "http://shop.farmnet.example/wap/triphome.html";
    public static final String USERNAME = "admin";
    public static final String PASSWORD = "YOUR_PASSWORD";
    public static final String URL_FPNET = "http://www.lnfp.gov.cn";


}
