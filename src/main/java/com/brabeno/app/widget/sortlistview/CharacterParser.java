package com.brabeno.app.widget.sortlistview;

import com.brabeno.app.util.PinyinHelper;

/**
 * Pinyin of Chinese text, for sorting and searching names.
 */
public class CharacterParser {

    private static CharacterParser instance;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** The pinyin of text, lower case, without separators. */
    public String getSelling(String text) {
        return PinyinHelper.getInstance().getPinyins(text, "");
    }
}
