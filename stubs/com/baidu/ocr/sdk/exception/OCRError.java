/*
 * Stand-in for the Baidu OCR SDK: an error of the OCR service.
 */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
