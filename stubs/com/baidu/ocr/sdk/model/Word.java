/*
 * Stand-in for the Baidu OCR SDK: one recognised field of a card.
 */
package com.baidu.ocr.sdk.model;

public class Word {

    private String words;

    public String getWords() {
        return words;
    }
}
