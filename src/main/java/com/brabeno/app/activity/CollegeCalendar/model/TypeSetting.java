/*
 * Describes one kind of calendar entry as a Serializable bean: its type name, a marking word, the
 * word's colour, a background colour and the college id; every field but id has a setter.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import java.io.Serializable;

/**
 * A type of calendar entry with its mark and colours.
 */
public class TypeSetting implements Serializable {

    private String id;
    private String word;
    private String typeName;
    /**
     * Colours are stored as text and never parsed here, so the class accepts any string, including
     * null.
     */
    private String wordColor;
    private String color;
    private String collegeId;

    public String getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getWordColor() {
        return wordColor;
    }

    public void setWordColor(String wordColor) {
        this.wordColor = wordColor;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
