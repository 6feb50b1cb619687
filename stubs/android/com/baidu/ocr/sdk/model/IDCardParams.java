// Stand-in for Baidu OCR SDK's IDCardParams (not served by any registry here).
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {
    private File imageFile;
    private String idCardSide;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }

    /** "front" or "back". */
    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    /** The stand-in reads no pixels, so a card's direction does not matter. */
    public void setDetectDirection(boolean detectDirection) {
    }
}
