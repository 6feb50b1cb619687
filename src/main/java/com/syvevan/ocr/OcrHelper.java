/*
 * Static wrappers around the OCR SDK singleton that turn bank-card and ID-card image recognition
 * into calls on an OcrCallback. initAccessToken authenticates the same OCR.getInstance() object
 * that the recognize methods use and that release tears down. Each SDK result is copied into a new
 * BankCardInfo, or into an IdCardInfo passed as one, with errorCode 0 on success. On failure, only
 * errorCode is filled in: it holds the SDK's error code, or -1 when a bank-card image file does
 * not exist. A null callback is accepted, and in that case nothing is reported.
 */
package com.syvevan.ocr;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;

public final class OcrHelper {
    /**
     * Releases the shared SDK instance that both recognize methods and initAccessToken work
     * through.
     */
    public static void release() {
        OCR.getInstance().release();
    }

    public static void initAccessToken(Context context) {
        // Authenticates with an API key and secret key bound to the application context; the
        // outcome arrives only in this listener, and callers get no notification from this method.
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                // Authentication errors are only printed here and are not passed on to any caller.
                error.printStackTrace();
            }
        }, context.getApplicationContext(), "YOUR_API_KEY", "YOUR_SECRET_KEY");
    }

    public static void recognizeBankCard(String filePath, final OcrCallback callback) {
        File bankcardFile = new File(filePath);
        // A missing file is not sent to the SDK and is reported as a failure with errorCode -1.
        if (bankcardFile.exists()) {
            BankCardParams param = new BankCardParams();
            param.setImageFile(bankcardFile);
            OCR.getInstance().recognizeBankCard(param, new OnResultListener<BankCardResult>() {
                @Override
                public void onResult(BankCardResult result) {
                    BankCardInfo bankCardInfo = new BankCardInfo();
                    bankCardInfo.bankCardNumber = result.getBankCardNumber();
                    bankCardInfo.bankName = result.getBankName();
                    // cardType stores the ordinal of the SDK's card-type enum, so its numeric
                    // value follows that enum's declaration order.
                    bankCardInfo.cardType = result.getBankCardType().ordinal();
                    // errorCode 0 is how callers tell a successful recognition apart from a
                    // failure.
                    bankCardInfo.errorCode = 0;
                    if (callback != null) {
                        callback.onSuccess(bankCardInfo);
                    }
                }

                @Override
                public void onError(OCRError ocrError) {
                    // On an SDK error, number and name stay null and cardType stays 0; only
                    // errorCode carries information.
                    BankCardInfo bankCardInfo = new BankCardInfo();
                    bankCardInfo.errorCode = ocrError.getErrorCode();
                    if (callback != null) {
                        callback.onFailure(bankCardInfo);
                    }
                }
            });
        } else if (callback != null) {
            BankCardInfo bankCardInfo = new BankCardInfo();
            bankCardInfo.errorCode = -1;
            callback.onFailure(bankCardInfo);
        }
    }

    /**
     * Unlike recognizeBankCard, this path does not check that the file exists before sending it.
     * idCardSide is passed to the SDK unchanged.
     */
    public static void recognizeIdCard(String filePath, String idCardSide, final OcrCallback callback) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(idCardSide);

        // 设置方向检测
        param.setDetectDirection(true);

        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A null result or a null callback ends silently, with neither onSuccess nor
                // onFailure called.
                if (result != null && callback != null) {
                    IdCardInfo idCardInfo = new IdCardInfo();
                    idCardInfo.errorCode = 0;
                    // 姓名存放在基类的 bankName 字段中
                    if (result.getName() != null) {
                        idCardInfo.bankName = result.getName().getWords();
                    }
                    // Each field is copied only when the SDK returned it, so any field the card
                    // did not yield stays null.
                    if (result.getAddress() != null) {
                        idCardInfo.address = result.getAddress().getWords();
                    }
                    if (result.getIdNumber() != null) {
                        idCardInfo.idNumber = result.getIdNumber().getWords();
                    }
                    if (result.getBirthday() != null) {
                        idCardInfo.birthday = result.getBirthday().getWords();
                    }
                    if (result.getGender() != null) {
                        idCardInfo.gender = result.getGender().getWords();
                    }
                    if (result.getEthnic() != null) {
                        idCardInfo.ethnic = result.getEthnic().getWords();
                    }
                    if (result.getExpiryDate() != null) {
                        idCardInfo.expiryDate = result.getExpiryDate().getWords();
                    }
                    if (result.getSignDate() != null) {
                        idCardInfo.signDate = result.getSignDate().getWords();
                    }

                    if (result.getIssueAuthority() != null) {
                        idCardInfo.issueAuthority = result.getIssueAuthority().getWords();
                    }
                    // The result is delivered as a BankCardInfo; receivers must cast it to
                    // IdCardInfo to read the ID-card fields.
                    callback.onSuccess(idCardInfo);
                }
            }

            @Override
            public void onError(OCRError ocrError) {
                // Failure delivers a plain BankCardInfo rather than an IdCardInfo, so failure
                // handlers must not cast it.
                BankCardInfo bankCardInfo = new BankCardInfo();
                bankCardInfo.errorCode = ocrError.getErrorCode();
                if (callback != null) {
                    callback.onFailure(bankCardInfo);
                }
            }
        });
    }

    /**
     * On success the argument may be an IdCardInfo subclass; on failure only its errorCode is
     * meaningful.
     */
    public interface OcrCallback {
        void onSuccess(BankCardInfo bankCardInfo);

        void onFailure(BankCardInfo bankCardInfo);
    }
}
