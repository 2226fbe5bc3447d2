/*
 * Pins the input checks of CheckInput with accepted and refused examples for mobile numbers,
 * landlines, e-mail addresses, web links and identity numbers, plus the removal of separator dots
 * from names.
 */
package com.brabeno.app.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The checks of what the user typed, as the forms call them before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class CheckInputTest {

    @Test
    public void phonesMailsAndLinksFollowTheirFormats() {
        // Mobile numbers must be exactly 11 digits. The 138 and 199 prefixes pass and 128 does
        // not, while a leading space, 10 or 12 digits, empty and null all fail.
        assertTrue(CheckInput.isMobileNO("13812345678"));
        assertTrue(CheckInput.isMobileNO("19912345678"));
        assertFalse(CheckInput.isMobileNO("12812345678"));
        assertFalse(CheckInput.isMobileNO("1381234567"));
        assertFalse(CheckInput.isMobileNO("138123456789"));
        assertFalse(CheckInput.isMobileNO(" 13812345678"));
        assertFalse(CheckInput.isMobileNO(""));
        assertFalse(CheckInput.isMobileNO(null));

        // the optional phone of a form passes as a mobile or as a landline
        assertTrue(CheckInput.IsTelephone("010-62345678"));
        // Landlines may carry an area code and an extension after dashes. A bare 8-digit number
        // passes, 5 digits fail, and a mobile number does not count as a landline.
        assertTrue(CheckInput.IsTelephone("0571-8765432-123"));
        assertTrue(CheckInput.IsTelephone("62345678"));
        assertFalse(CheckInput.IsTelephone("62345"));
        assertFalse(CheckInput.IsTelephone("13812345678"));

        // The domain needs a dot-separated suffix, and the local part may hold dots and a plus but
        // no space.
        assertTrue(CheckInput.checkEmail("li.ming+work@mail.campus.edu.cn"));
        assertFalse(CheckInput.checkEmail("li.ming@campus"));
        assertFalse(CheckInput.checkEmail("li ming@campus.cn"));

        // Links need an http or https scheme in either case, may have a port, path and query, and
        // may not contain a space.
        assertTrue(CheckInput.isWebUrl("https://news.campus.edu.cn:8080/a?id=3"));
        assertTrue(CheckInput.isWebUrl("HTTP://campus.cn"));
        assertFalse(CheckInput.isWebUrl("www.campus.cn"));
        assertFalse(CheckInput.isWebUrl("http://campus .cn"));
    }

    @Test
    public void identityNumbersNeedTheirCheckCharacter() {
        // 18-digit numbers end in a check character, which may be X in either case, and the
        // 15-digit form also passes. A wrong final digit, 17 digits, two letters and null all
        // fail.
        assertTrue(CheckInput.isIDNumber("11010519491231002X"));
        assertTrue(CheckInput.isIDNumber("11010519491231002x"));
        assertTrue(CheckInput.isIDNumber("110105491231002"));
        assertFalse(CheckInput.isIDNumber("110105194912310021"));
        assertFalse(CheckInput.isIDNumber("11010519491231002"));
        assertFalse(CheckInput.isIDNumber("1101051949123100XX"));
        assertFalse(CheckInput.isIDNumber(null));

        // the real-name check compares names without their middle dots
        assertEquals("阿依古丽买买提", CheckInput.killSpecialChar("[·•●▪●○◦]", "阿依古丽·买买提"));
        // A null name gives an empty string, not null.
        assertEquals("", CheckInput.killSpecialChar("[·•●▪●○◦]", null));
    }
}
