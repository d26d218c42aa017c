package com.ak.jhg.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.regex.Pattern;

/**
 * Small checks on user input, and the clipboard.
 */
public class SimpleUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{15}$|^\\d{17}[\\dXx]$");
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

    /**
     * Copies text to the clipboard.
     */
    public static void clipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * True when phone is NOT a mainland mobile number (11 digits starting 13-19): every caller
     * shows "请输入正确的手机号" when this returns true.
     */
    public static boolean isPhone(String phone) {
        return phone == null || !PHONE.matcher(phone).matches();
    }

    /**
     * True for a 15-digit or 18-character (last may be X) identity card number.
     */
    public static boolean isIdCard(String idCard) {
        return idCard != null && ID_CARD.matcher(idCard).matches();
    }

    /**
     * True when str is one or more digits.
     */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }
}
