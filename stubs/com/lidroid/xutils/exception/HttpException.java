// Replacement of xUtils 2 (com.lidroid.xutils), written from this project's calls.
package com.lidroid.xutils.exception;

/**
 * A failed HTTP request: a non-2xx status (its code) or an I/O error (code 0).
 */
public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    /** The HTTP status code, or 0 when no response came. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
