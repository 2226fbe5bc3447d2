package com.brabeno.app.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of what the user typed.
 */
public class CheckInput {

    /** Mobile number of the mainland: 11 digits starting with 13 to 19. */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /** Landline: optional area code (0 and 2 or 3 digits), 7 or 8 digits, optional extension. */
    public static boolean IsTelephone(String phone) {
        return !TextUtils.isEmpty(phone)
                && Pattern.matches("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$", phone);
    }

    public static boolean checkEmail(String email) {
        return !TextUtils.isEmpty(email)
                && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    public static boolean isWebUrl(String url) {
        return !TextUtils.isEmpty(url)
                && Pattern.matches("^(?i)(https?|ftp)://[\\w-]+(\\.[\\w-]+)*(:\\d+)?([/?#]\\S*)?$", url);
    }

    /**
     * Identity card number: 15 digits, or 17 digits and a check character (0-9 or X) that matches
     * the weighted sum of the first 17.
     */
    public static boolean isIDNumber(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        if (Pattern.matches("^\\d{15}$", id)) {
            return true;
        }
        if (!Pattern.matches("^\\d{17}[\\dXx]$", id)) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return checks[sum % 11] == Character.toUpperCase(id.charAt(17));
    }

    /** Removes every match of the regular expression regex from str. */
    public static String killSpecialChar(String regex, String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll(regex, "");
    }
}
