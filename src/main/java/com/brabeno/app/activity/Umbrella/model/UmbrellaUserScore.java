/*
 * Read-only faculty name and current score; the score is kept as a String, so callers must parse
 * it before any arithmetic.
 */
package com.brabeno.app.activity.Umbrella.model;

import java.io.Serializable;

/**
 * A user's umbrella score.
 */
public class UmbrellaUserScore implements Serializable {

    private String facultyName;
    private String curScore;

    public String getFacultyName() {
        return facultyName;
    }

    public String getCurScore() {
        return curScore;
    }
}
