// Stand-in for Baidu OCR SDK's IDCardResult (not served by any registry here): the fields found on one side of an ID
// card; a field not found is null.
package com.baidu.ocr.sdk.model;

import java.util.Map;

public class IDCardResult {
    private final Map<String, String> words;

    public IDCardResult(Map<String, String> words) {
        this.words = words;
    }

    private Word word(String key) {
        String value = words.get(key);
        return value == null ? null : new Word(value);
    }

    public Word getName() {
        return word("name");
    }

    public Word getAddress() {
        return word("address");
    }

    public Word getIdNumber() {
        return word("idNumber");
    }

    public Word getBirthday() {
        return word("birthday");
    }

    public Word getGender() {
        return word("gender");
    }

    public Word getEthnic() {
        return word("ethnic");
    }

    public Word getExpiryDate() {
        return word("expiryDate");
    }

    public Word getSignDate() {
        return word("signDate");
    }

    public Word getIssueAuthority() {
        return word("issueAuthority");
    }
}
