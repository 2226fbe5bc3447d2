/*
 * Pairs a post's id and name with a student count held as a string, so a caller needing a number
 * must parse it; the fields are read-only here.
 */
package com.brabeno.app.activity.TraineeManage.model;

import java.io.Serializable;

/**
 * The number of students of a trainee post.
 */
public class StudentPostInfo implements Serializable {

    private String postName;
    private String count;
    private String postId;

    public String getPostName() {
        return postName;
    }

    public String getCount() {
        return count;
    }

    public String getPostId() {
        return postId;
    }
}
