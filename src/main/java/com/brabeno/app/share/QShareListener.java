package com.brabeno.app.share;

/**
 * Outcome of a share.
 */
public interface QShareListener {

    void onShareSucess();

    void onShareError();

    void onShareCancle();
}
