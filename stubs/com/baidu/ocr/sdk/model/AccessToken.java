/*
 * Stand-in for the Baidu OCR SDK: the token the OCR service grants to a client. The stand-in
 * service grants none.
 */
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private AccessToken() {
    }
}
