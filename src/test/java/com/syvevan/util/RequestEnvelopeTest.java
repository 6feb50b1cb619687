/*
 * Rebuilds the signed request envelope that PayPasswordPresenter.addPayPassword sends. The payload
 * is DES-encrypted into reqData, and sign is the MD5 of the other fields. The tests show the
 * fields are joined as key=value pairs in ascending key order with '&', and that the sign field
 * and empty values are left out. Text not encrypted with the app's key must fail to decrypt.
 */
package com.syvevan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed DES envelope as PayPasswordPresenter.addPayPassword builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestEnvelopeTest {

    private Map<String, Object> envelope(String payPassword) {
        Map<String, Object> data = new HashMap<>();
        data.put("payPassword", payPassword);
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("version", "1.1.0");
        objectMap.put("merchantId", "asgApi");
        objectMap.put("sid", "addPayPassword");
        objectMap.put("reqData", DesCipher.encryptString(ParamUtils.toJson(data)));
        // sign is computed last, after the four fields it covers are in the map; HashMap order
        // does not matter because the expected string below is sorted by key.
        objectMap.put("sign", Md5Util.md5Map(objectMap));
        return objectMap;
    }

    @Test
    public void reqDataDecryptsAndSignCoversSortedFields() throws Exception {
        Map<String, Object> map = envelope("123456");
        String reqData = (String) map.get("reqData");

        assertEquals("{\"payPassword\":\"123456\"}", DesCipher.decryptString(reqData));

        // Keys in ascending order: merchantId, reqData, sid, version.
        String signed = "merchantId=asgApi&reqData=" + reqData + "&sid=addPayPassword&version=1.1.0";
        byte[] digest = MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"));
        // %032x keeps leading zeros, giving a 32-digit lowercase hex digest.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), map.get("sign"));
        // The sign field itself is left out, so signing the finished envelope gives the same sign.
        assertEquals(map.get("sign"), Md5Util.md5Map(map));
    }

    @Test
    public void changedDataChangesSignAndEmptyValuesAreSkipped() {
        Map<String, Object> map = envelope("123456");
        String sign = (String) map.get("sign");
        // A different pay password changes reqData and so the sign.
        assertNotEquals(sign, envelope("654321").get("sign"));

        // A field with an empty value is skipped by md5Map, so adding one leaves the sign as it
        // was.
        map.put("extra", "");
        assertEquals(sign, Md5Util.md5Map(map));
    }

    @Test
    public void foreignCipherTextDoesNotDecrypt() {
        try {
            // A well-formed Base64 block that was not encrypted with the key must make
            // decryptString throw.
            DesCipher.decryptString("AAAAAAAAAAA=");
            fail("decrypted text that was not made with the key");
        } catch (Exception expected) {
            // SimpleSubscriber then shows the plain msg instead.
        }
    }
}
