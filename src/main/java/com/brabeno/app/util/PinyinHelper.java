/*
 * Turns Chinese characters into lower-case ASCII pinyin one character at a time and leaves every
 * other character as it is. The single instance builds its ICU transliterator once, in the private
 * constructor, and getInstance is the only way to reach it.
 */
package com.brabeno.app.util;

import android.icu.text.Transliterator;

/**
 * Pinyin of Chinese text, through the platform's ICU transliteration.
 */
public class PinyinHelper {

    private static PinyinHelper instance;
    private final Transliterator transliterator;

    private PinyinHelper() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
    }

    /**
     * Synchronized so that two threads calling for the first time cannot each build a
     * transliterator.
     */
    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /** The syllables of text joined by separator; characters that are not Chinese stay. */
    public String getPinyins(String text, String separator) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                // The separator goes before every Han syllable once the builder holds anything,
                // including after non-Han text. For example, "a" followed by two Han characters,
                // with "-", gives "a-x-y".
                if (sb.length() > 0 && separator != null) {
                    sb.append(separator);
                }
                sb.append(transliterator.transliterate(String.valueOf(c)).trim());
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
