/*
 * Static helpers for amounts in hundredths, masking personal text, formatting dates, random
 * strings, full-screen window flags, and pulling URLs or banner fields out of WebView messages and
 * URIs. The masking methods keep a few leading or trailing characters, star the rest and index
 * into the string directly, so input must be at least as long as the kept parts. The date methods
 * choose a DateFormat by a style keyword and return null for any other keyword.
 * getTargetUrlFromMessage and getparamFromUri turn a WebView window-creation message or a URI's
 * query parameters into a URL or a BannerListBean for the caller to act on.
 */
package com.velroria.sxsmk.util;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.velroria.sxsmk.bean.HomeDataResp;
import com.tencent.smtt.sdk.WebView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class StringUtils {

    /**
     * Selector values for desensit's flag; desensit also accepts a bare 4 for its card-style mask.
     */
    public static final int CERTNO = 1;
    public static final int MODBILE = 2;
    public static final int NAME = 3;

    /**
     * Parses the string, divides by 100 and rounds half-up to two decimals, e.g. "12345" gives
     * 123.45 and "5" gives 0.05; null or empty input gives null, and a non-numeric string throws
     * NumberFormatException.
     */
    public static BigDecimal changeMoney(String bye) {

        if (bye != null && !bye.equals("")) {
            double v = Double.parseDouble(bye);

            // The division happens in double before BigDecimal sees it, so setScale is what trims
            // the binary-fraction tail to two places.
            BigDecimal bigDecimal = new BigDecimal(v / 100);

            return bigDecimal.setScale(2, RoundingMode.HALF_UP);
        }
        return null;

    }

    /**
     * Returns true only for a non-empty string of ASCII letters and digits holding at least one of
     * each, e.g. "abc1" passes while "abc", "123" and "ab_1" fail; a null name throws.
     */
    public static boolean CheckMyname(String name) {
        boolean result = false;
        boolean flag1 = false;
        boolean flag2 = false;
        for (int i = 0; i < name.length(); i++) {
            if (Character.isDigit(name.charAt(i))) {
                flag1 = true;
            } else if (Character.isLetter(name.charAt(i))) {
                flag2 = true;
            }
        }

        // The loop's flags accept any Unicode letter or digit, so this regex is what limits the
        // result to ASCII.
        String regex = "^[a-zA-Z0-9]+$";
        if (flag1 && flag2 && name.matches(regex)) {
            result = true;
        }
        return result;
    }

    /**
     * CERTNO keeps the first 3 and last 4 characters around 11 stars, MODBILE keeps 3 and 4 around
     * 4 stars (e.g. "13812345678" gives "138****5678"), and NAME stars only the first character.
     * An unknown flag returns "", and an empty str returns "" for every flag.
     */
    public static String desensit(String str, int flag) {
        /*
         * 敏感信息处理:
         * 身份证号码长度： 18
         * 手机号码长度： 11
         */
        String temp = "";
        if (str.length() == 0) {
            return "";
        }
        if (flag == CERTNO) {
            temp = str.substring(0, 3) + "***********" + str.substring(str.length() - 4, str.length());
        } else if (flag == MODBILE) {
            temp = str.substring(0, 3) + "****" + str.substring(str.length() - 4, str.length());
        } else if (flag == NAME) {
            temp = "*" + str.substring(1, str.length());
        } else if (flag == 4) {
            int sum = str.length();
            if (sum < 5) {
                return str;
            }
            // Adds length minus 5 stars so the output keeps the input length: a 10-character
            // "6222021234" becomes "6", five stars, then "1234".
            for (int i = 0; i < str.length() - 5; i++) {
                temp += "*";
            }
            temp = str.substring(0, 1) + temp + str.substring(str.length() - 4, str.length());
        }
        return temp;
    }

    /**
     * Reformats with df2 only when the parsed moment is still after the current time; a past or
     * present date gives "", and a parse failure is logged and also gives "".
     */
    public static String StrDate2String(String strData, DateFormat df, DateFormat df2) {
        String date = "";
        try {
            Date data = df.parse(strData);
            Date date2 = Calendar.getInstance().getTime();
            if (date2.before(data)) {
                date = df2.format(df.parse(strData));
            } else {
                date = "";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 用来定义日期样式
     */
    public static String dateToString(Date data, String style) {
        // Starts from the yyyy-MM-dd pattern; SHORT, MEDIUM and FULL swap in the locale's
        // date-only formats, DEFAULT keeps the pattern, and any other style returns null before
        // formatting.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (style.equals("SHORT")) {
            dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        } else if (style.equals("MEDIUM")) {
            dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        } else if (style.equals("FULL")) {
            dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
        } else if (style.equals("DEFAULT")) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            return null;
        }

        return dateFormat.format(data);
    }

    /**
     * Same choice as dateToString except that the fallback and DEFAULT add hours and minutes;
     * SHORT, MEDIUM and FULL stay date-only and drop the time.
     */
    public static String dateToString2(Date data, String style) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (style.equals("SHORT")) {
            dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        } else if (style.equals("MEDIUM")) {
            dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        } else if (style.equals("FULL")) {
            dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
        } else if (style.equals("DEFAULT")) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        } else {
            return null;
        }

        return dateFormat.format(data);
    }

    /**
     * Behaves like dateToString for every style.
     */
    public static String dateToString3(Date data, String style) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (style.equals("SHORT")) {
            dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        } else if (style.equals("MEDIUM")) {
            dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        } else if (style.equals("FULL")) {
            dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
        } else if (style.equals("DEFAULT")) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            return null;
        }

        return dateFormat.format(data);
    }

    /**
     * 隐私处理
     *
     * @param str         处理的字符串
     * @param startLength 保留的开始字符
     * @param endLength   保留结束的字符
     * @return 处理过后的字符
     */
    public static String Desensitization(String str, int startLength, int endLength) {
        // Null or empty input returns "" before substring runs; otherwise str must hold at least
        // startLength and also at least endLength characters.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // The middle is always exactly four stars whatever its real length, e.g. ("13812345678",
        // 3, 4) gives "138****5678".
        return str.substring(0, startLength) + "****" + str.substring(str.length() - endLength);
    }

    /**
     * 隐私处理
     */
    public static String DesensitizationForName(String name) {

        String temp = "";
        // Null or one-character names give "".
        if (name == null || name.length() < 2) {
            return "";
        }
        int sum = name.length();

        // A two-character name keeps the first character and stars the second, e.g. "AB" gives
        // "A*".
        if (sum == 2) {
            return name.substring(0, 1) + "*";
        }

        // Longer names keep only the first character and star every other one, so "ABCD" becomes
        // "A***" and the length is preserved.
        for (int i = 0; i < name.length() - 1; i++) {
            temp += "*";
        }

        temp = name.substring(0, 1) + temp;
        return temp;
    }

    /**
     * 隐藏虚拟按键
     */
    public static void hideBottomUIMenu(Activity activity) {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            // Between HONEYCOMB and KITKAT only the hide-navigation flag is set; at or below
            // HONEYCOMB nothing changes.
            View v = activity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            // IMMERSIVE keeps the bar hidden while the user interacts, and the LAYOUT_ flags lay
            // content out as if the bars were absent, so showing or hiding them does not resize
            // the content.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; //hide navigation bar
            decorView.setSystemUiVisibility(uiOptions);
            // Translucent navigation lets the content draw behind the bar when it reappears.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Returns whole hours from time1 to time2, both in milliseconds, truncated toward zero:
     * 5,400,000 ms apart gives 1, and a time2 before time1 gives zero or a negative count.
     */
    public static long getDistanceTime(long time1, long time2) {
        long diff;
        long hours;
        diff = time2 - time1;
        hours = diff / (60 * 60 * 1000);
        return hours;
    }

    /**
     * Draws each of the length characters uniformly from 26 lowercase letters and 10 digits; a
     * zero or negative length gives "".
     */
    public static String getRandomString(int length) {
        char[] s = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
                'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
                'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3',
                '4', '5', '6', '7', '8', '9'};
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            //获取随机的字符
            char ch = s[random.nextInt(s.length)];
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * resultMsg.obj must be a WebView.WebViewTransport. Its WebView is asked for the hit-test link
     * first, then its current URL, then its original URL. A null message, obj or WebView returns
     * null, and any exception, such as a ClassCastException from another obj type, is logged and
     * returns whatever URL was found so far.
     */
    public static String getTargetUrlFromMessage(Message resultMsg) {
        String targetUrl = null;

        if (resultMsg != null && resultMsg.obj != null) {
            try {
                WebView newWebView;
                newWebView = ((WebView.WebViewTransport) resultMsg.obj)
                        .getWebView();
                if (newWebView == null) {
                    return null;
                }

                WebView.HitTestResult result = newWebView.getHitTestResult();

                if (result != null) {
                    int type = result.getType();

                    // Only link and image-link hits carry the target URL in getExtra; other hit
                    // types fall through to the WebView's own URLs.
                    if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE
                            || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        targetUrl = result.getExtra();
                        Log.d("NewWindow", "从HitTestResult解析URL：" + targetUrl);
                    }
                }

                if (targetUrl == null || targetUrl.isEmpty()) {
                    targetUrl = newWebView.getUrl();

                    if (targetUrl == null || targetUrl.isEmpty()) {
                        targetUrl = newWebView.getOriginalUrl();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return targetUrl;
    }

    /**
     * Copies six query parameters into a new BannerListBean. Missing ones stay null, except ad_url
     * and jump_url, which become "" when absent or empty and are otherwise decoded once more with
     * Uri.decode.
     */
    public static HomeDataResp.BannerListBean getparamFromUri(Uri uri) {
        HomeDataResp.BannerListBean info = new HomeDataResp.BannerListBean();
        String menuId = uri.getQueryParameter("menu_id");
        String funcCode = uri.getQueryParameter("func_code");
        String jumpUrl = uri.getQueryParameter("jump_url");
        String vilidate = uri.getQueryParameter("vilidate");
        String jumpType = uri.getQueryParameter("jump_type");
        String jumpNewwebPage = uri.getQueryParameter("ad_url");
        if (jumpNewwebPage != null && !TextUtils.isEmpty(jumpNewwebPage)) {
            jumpNewwebPage = Uri.decode(jumpNewwebPage);
        } else {
            jumpNewwebPage = "";
        }
        info.setAd_url(jumpNewwebPage);
        info.setFunc_code(funcCode);
        info.setJump_type(jumpType);
        info.setMenu_id(menuId);
        if (jumpUrl != null && !TextUtils.isEmpty(jumpUrl)) {
            jumpUrl = Uri.decode(jumpUrl);
        } else {
            jumpUrl = "";
        }
        info.setJump_url(jumpUrl);
        info.setVilidate(vilidate);
        return info;
    }
}
