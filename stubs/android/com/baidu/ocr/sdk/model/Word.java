// Stand-in for Baidu OCR SDK's Word (not served by any registry here): one recognized field.
package com.baidu.ocr.sdk.model;

public class Word {
    private final String words;

    public Word(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
