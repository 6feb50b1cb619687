// Stand-in for Baidu OCR SDK's OCR client (not served by any registry here; the real one sends the picture to Baidu's
// cloud). The access-token call answers a fresh token. Recognition needs that token and reads the card's words from the
// picture's PNG text chunks (tEXt, keyword then text, the text read as UTF-8) instead of from its pixels:
// ID card front: name, gender, ethnic, birthday, address, idNumber; back: signDate, expiryDate, issueAuthority;
// bank card: bankCardNumber, bankName, bankCardType (Unknown, Debit or Credit).
// A picture with none of its side's words answers an OCRError. Answers come on the calling thread.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OCR {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    private static final List<String> FRONT = Arrays.asList("name", "gender", "ethnic", "birthday", "address", "idNumber");
    private static final List<String> BACK = Arrays.asList("signDate", "expiryDate", "issueAuthority");
    private static final List<String> BANK_CARD = Arrays.asList("bankCardNumber", "bankName", "bankCardType");
    private static OCR instance;

    private AccessToken accessToken;

    private OCR() {
    }

    public static synchronized OCR getInstance() {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /**
     * The ak, sk and context arguments are never read, so any keys get a new random token. The
     * SDK's call instead exchanges the keys with Baidu's cloud for its token.
     */
    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        accessToken = new AccessToken(UUID.randomUUID().toString());
        listener.onResult(accessToken);
    }

    public void release() {
        accessToken = null;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        List<String> keys = "back".equals(params.getIdCardSide()) ? BACK : FRONT;
        try {
            listener.onResult(new IDCardResult(readWords(params.getImageFile(), keys)));
        } catch (OCRError error) {
            listener.onError(error);
        }
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        try {
            Map<String, String> words = readWords(params.getImageFile(), BANK_CARD);
            BankCardResult.BankCardType type = BankCardResult.BankCardType.Unknown;
            for (BankCardResult.BankCardType each : BankCardResult.BankCardType.values()) {
                if (each.name().equals(words.get("bankCardType"))) {
                    type = each;
                }
            }
            listener.onResult(new BankCardResult(words.get("bankCardNumber"), words.get("bankName"), type));
        } catch (OCRError error) {
            listener.onError(error);
        }
    }

    private Map<String, String> readWords(File picture, List<String> keys) throws OCRError {
        if (accessToken == null) {
            throw new OCRError(1, "no access token");
        }
        if (picture == null) {
            throw new OCRError(2, "picture unreadable: no file");
        }
        Map<String, String> words = new HashMap<>();
        try (DataInputStream in = new DataInputStream(new FileInputStream(picture))) {
            byte[] signature = new byte[8];
            in.readFully(signature);
            if (!Arrays.equals(signature, PNG_SIGNATURE)) {
                throw new OCRError(3, "no words on the picture");
            }
            while (true) {
                int length = in.readInt();
                if (length < 0) {
                    throw new OCRError(2, "picture unreadable: bad PNG chunk");
                }
                byte[] type = new byte[4];
                in.readFully(type);
                byte[] data = new byte[length];
                in.readFully(data);
                in.readInt(); // CRC
                String chunk = new String(type, Charset.forName("US-ASCII"));
                if ("IEND".equals(chunk)) {
                    break;
                }
                if ("tEXt".equals(chunk)) {
                    int nul = 0;
                    while (nul < data.length && data[nul] != 0) {
                        nul++;
                    }
                    String keyword = new String(data, 0, nul, Charset.forName("ISO-8859-1"));
                    if (nul < data.length && keys.contains(keyword)) {
                        words.put(keyword, new String(data, nul + 1, data.length - nul - 1, Charset.forName("UTF-8")));
                    }
                }
            }
        } catch (EOFException e) {
            throw new OCRError(2, "picture unreadable: truncated PNG");
        } catch (IOException e) {
            throw new OCRError(2, "picture unreadable: " + e);
        }
        if (words.isEmpty()) {
            throw new OCRError(3, "no words on the picture");
        }
        return words;
    }
}
