package com.brabeno.app.util;

/**
 * Told when a comment was sent.
 */
public interface CommentResultListener {

    void onSuccess();
}
