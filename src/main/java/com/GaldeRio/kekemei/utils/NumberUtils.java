/*
 * Stateless helpers for money, phone, ID-card and password input: rounding through BigDecimal,
 * masking and truncating display text, and regex checks on Patterns compiled once. Every validator
 * uses matches(), so the whole string must fit the pattern, not just a part of it.
 */
package com.GaldeRio.kekemei.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.GaldeRio.kekemei.global.AppString;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 金额、手机号、密码、身份证等的格式化与校验
 */
public class NumberUtils {

    /** 大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 身份证：15 位数字，或 17 位数字加一位数字/X */
    private static final Pattern CARD_ID = Pattern.compile("^\\d{15}$|^\\d{17}[0-9Xx]$");
    /** 6-20 位，数字、字母、符号至少两种 */
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)(?![^0-9a-zA-Z]+$).{6,20}$");
    /**
     * No anchors are needed, because matches() already requires the whole input to match.
     */
    private static final Pattern NUMERIC = Pattern.compile("[0-9]*");
    private static final Pattern LETTER = Pattern.compile("[a-zA-Z]*");
    private static final Pattern SYMBOL = Pattern.compile("[^0-9a-zA-Z]*");

    /**
     * 打开拨号界面（不直接拨出）
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer, so no call permission is needed; AppString.tel is
        // prefixed to build the dial Uri.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(AppString.tel + phone));
        context.startActivity(intent);
    }

    /**
     * 金额文字保留两位小数（四舍五入），如 "200" 为 "200.00"，"8.5" 为 "8.50"
     */
    public static String disDataTwo(String data) {
        // new BigDecimal(String) throws NumberFormatException for empty or non-numeric text; e.g.
        // " 2.345 " trims and rounds to "2.35".
        return new BigDecimal(data.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 数值保留两位小数（四舍五入）的文字，如 2.5 为 "2.50"
     */
    public static String getDecimal(double value) {
        // BigDecimal.valueOf keeps the double's decimal text, so 2.675 rounds to "2.68" as
        // written.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 精确乘法，结果不做舍入
     */
    public static double mul(double v1, double v2) {
        // Example: 0.1 times 3 gives 0.3 rather than 0.30000000000000004.
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 秒级时间戳按 format 格式化
     */
    public static String getDateFormat(String format, long seconds) {
        // Same conversion as DateUtils.longToString, with the arguments in the other order.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * 手机号中间四位换成 *，如 13812345678 为 138****5678
     */
    public static String getPhone(String phone) {
        // The pattern is unanchored, so it masks the first run of 11 digits found; text with fewer
        // digits is returned unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 名字只留前 5 个字，后面加 "..."
     */
    public static String spliteStr(String str) {
        // Example: "abcdefg" becomes "abcde...".
        return subString(5, str);
    }

    /**
     * 超过 length 个字时截成前 length 个字加 "..."，否则原样
     */
    public static String subString(int length, String str) {
        // length counts UTF-16 units, so each Chinese character counts as one; a cut result is
        // length + 3 characters long.
        if (str.length() > length) {
            return str.substring(0, length) + "...";
        }
        return str;
    }

    public static boolean isPhone(String phone) {
        // Example: "13812345678" passes, "12812345678" fails on its second digit.
        return PHONE.matcher(phone).matches();
    }

    public static boolean isCardID(String cardId) {
        // Checks length and characters only; the final X may also be lower-case x.
        return CARD_ID.matcher(cardId).matches();
    }

    public static boolean isPassword(String password) {
        // The three lookaheads reject all-digit, all-letter and all-symbol strings, e.g. "abc123"
        // passes, while "abcdef" and "123456" fail.
        return PASSWORD.matcher(password).matches();
    }

    /**
     * 全是数字（空串也算）
     */
    public static boolean isNumeric(String str) {
        return NUMERIC.matcher(str).matches();
    }

    /**
     * 全是字母（空串也算）
     */
    public static boolean isLetter(String str) {
        return LETTER.matcher(str).matches();
    }

    /**
     * 全是符号，即没有数字也没有字母（空串也算）
     */
    public static boolean isSymbol(String str) {
        // Spaces and Chinese characters count as symbols here, since anything outside 0-9, a-z and
        // A-Z matches.
        return SYMBOL.matcher(str).matches();
    }
}
