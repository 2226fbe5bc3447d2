package com.brabeno.app.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** The password hash that the login sends, and the id hiding of the QR codes that the scanner reads back. */
@RunWith(RobolectricTestRunner.class)
public class MD5Test {

    @Test
    public void passwordsAreHashedAsThirtyTwoHexDigitsOfTheirUtf8Bytes() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMD5("abc"));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5.getMD5("a"));
        assertEquals("b4e32b8555a9fd3571a5c28e3f38fc3e", MD5.getMD5("密码1"));
        assertEquals(MD5.getMD5("abc"), MD5.MD5("abc"));

        // a ticket's code holds "TICKET" + the hidden user id + "," + the hidden ticket id
        String userId = "3f2a-09bc";
        String hidden = MD5.decode(userId);
        assertNotEquals(userId, hidden);
        assertFalse(hidden.contains(","));
        String payload = "TICKET" + hidden + "," + MD5.decode("1024");
        String[] parts = payload.substring("TICKET".length()).split(",");
        assertEquals(userId, MD5.decode(parts[0]));
        assertEquals("1024", MD5.decode(parts[1]));
    }
}
