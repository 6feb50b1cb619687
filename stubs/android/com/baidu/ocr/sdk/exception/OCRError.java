// Stand-in for Baidu OCR SDK's OCRError (not served by any registry here). Codes of this stand-in: 1 no access token,
// 2 picture unreadable, 3 no words on the picture.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
