/*
 * Static helpers for money and rate strings and for styled TextView text. The number formatters
 * parse with BigDecimal, turn null or blank input into a fixed zero string, and return unparseable
 * input unchanged. Both setTextStyle overloads clamp the requested span with range() and resolve
 * the color with toColor() before calling setText.
 */
package com.norlalio.wkpay.utill;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额/数字格式化 和 文字样式
 */
public class Textutill {

    /**
     * 金额保留两位小数(舍去多余位), 空值为 0.00, 不是数字时原样返回
     */
    public static String formartMoney(String amount) {
        // Truncates toward zero: "12.345" becomes "12.34" and "-1.239" becomes "-1.23".
        return format(amount, 2, RoundingMode.DOWN);
    }

    /**
     * 显示用金额, 两位小数
     */
    public static String formartStr(String amount) {
        // Rounds half up instead, so "12.345" becomes "12.35".
        return format(amount, 2, RoundingMode.HALF_UP);
    }

    /**
     * 费率, 去掉 % 后至少一位、至多四位小数(调用者自己加 %)
     */
    public static String formartStr1(String rate) {
        if (rate == null || rate.trim().length() == 0) {
            return "0.0";
        }
        // The percent sign is stripped so BigDecimal can parse the value: "0.6%" comes back as
        // "0.6" and "2" as "2.0".
        String s = rate.replace("%", "").trim();
        try {
            // Digits past the fourth decimal are rounded with DecimalFormat's default HALF_EVEN
            // mode.
            return new DecimalFormat("0.0###").format(new BigDecimal(s));
        } catch (NumberFormatException e) {
            return rate;
        }
    }

    /**
     * 收益金额, 至少两位、至多六位小数
     */
    public static String formartStr6(String amount) {
        if (amount == null || amount.trim().length() == 0) {
            return "0.00";
        }
        try {
            // The pattern pads to two decimals and keeps at most six, so "3" gives "3.00" and
            // "0.1234567" gives "0.123457".
            return new DecimalFormat("0.00####").format(new BigDecimal(amount.trim()));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    private static String format(String amount, int scale, RoundingMode mode) {
        if (amount == null || amount.trim().length() == 0) {
            return "0.00";
        }
        String s = amount.trim();
        try {
            String result = new BigDecimal(s).setScale(scale, mode).toPlainString();
            // toPlainString drops a leading plus sign, so the sign is added back and "+5" shows as
            // "+5.00". It also avoids exponent notation for values like 1E+3.
            return s.startsWith("+") ? "+" + result : result;
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * 银行卡号校验(Luhn)
     */
    public static boolean checkBankCard(String cardNo) {
        // Only strings of 12 to 19 ASCII digits reach the checksum, so null, spaces or dashes fail
        // at once.
        if (cardNo == null || !cardNo.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        // Walks from the rightmost digit and doubles every second one. A doubled digit over 9 has
        // 9 subtracted, so 8 becomes 16 and then 7. The card passes when the total is a multiple
        // of 10.
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int n = cardNo.charAt(i) - '0';
            if (doubleIt) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    /**
     * 给 text 的 [start,end) 设置颜色
     *
     * @param color 颜色值(ARGB)
     */
    public static void setTextStyle(TextView tv, String text, int start, int end, int color) {
        // A null text is shown as empty, and the color span is set only when range() finds a
        // non-empty span.
        SpannableString span = new SpannableString(text == null ? "" : text);
        int[] range = range(span.length(), start, end);
        if (range != null) {
            span.setSpan(new ForegroundColorSpan(toColor(tv, color)), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(span);
    }

    /**
     * 给 text 的 [start,end) 设置字号(sp)和颜色; end 为 -1 时到末尾
     *
     * @param color 颜色资源 id (R.color.xx) 或颜色值(ARGB)
     */
    public static void setTextStyle(TextView tv, String text, int start, int end, int textSize, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        int[] range = range(span.length(), start, end);
        if (range != null) {
            // The true flag scales textSize by screen density instead of reading it as raw pixels.
            span.setSpan(new AbsoluteSizeSpan(textSize, true), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(toColor(tv, color)), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(span);
    }

    /**
     * 越界时收到文字范围内, 范围为空返回 null
     */
    private static int[] range(int length, int start, int end) {
        // Clamps the span into the text. For length 5, start -2 and end -1 become [0, 5]. Start 3
        // with end 3 is empty, so null is returned and no span is set.
        if (start < 0) {
            start = 0;
        }
        if (end < 0 || end > length) {
            end = length;
        }
        if (start >= end) {
            return null;
        }
        return new int[]{start, end};
    }

    /**
     * 本应用的颜色资源 id(包 id 0x7f)解析为颜色值, 其他值当作 ARGB 颜色
     */
    @SuppressWarnings("deprecation")
    private static int toColor(TextView tv, int color) {
        // App resource ids carry package id 0x7f in their top byte. An ARGB color whose alpha byte
        // is 0x7f is also tried as a resource first. It is used as a plain color if the lookup
        // throws or names a non-color resource.
        if ((color >>> 24) == 0x7f) {
            Resources res = tv.getContext().getResources();
            try {
                if ("color".equals(res.getResourceTypeName(color))) {
                    // Resources.getColor(int) is deprecated, hence the warning suppression on this
                    // method.
                    return res.getColor(color);
                }
            } catch (Resources.NotFoundException e) {
                // 不是资源 id, 当作颜色值
            }
        }
        return color;
    }
}
