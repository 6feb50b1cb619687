/*
 * Drives the real-name check end to end: card() builds a tiny PNG whose tEXt chunks carry a card's
 * words, takeSide() writes it where the ID-card screen's camera request asked and answers that
 * request, and takeCard() does both sides and then opens the check screen from the intent the card
 * screen starts. The tests read the server's card record through ApiService2 to see what a submit
 * stored. They reopen the screens to check the locked, refused and retry states, and each test
 * logs in first.
 */
package com.syvevan.self;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.iShangGang.iShangGang.R;
import com.syvevan.act.self.info.*;
import com.syvevan.api.ApiService2;
import com.syvevan.model.IdCard;
import com.syvevan.util.ApiClient;
import com.syvevan.widget.TextEditView;

import org.junit.*;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.zip.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The real-name check: both sides of the ID card taken, recognised and uploaded, then submitted; its states. */
public class AuthTest extends SelfTestBase {

    /**
     * The number the check accepts; the second test uses the same first seventeen digits ending in
     * 0 and expects it refused.
     */
    static final String GOOD_ID = "44030519900101123X";

    @Before
    public void loggedIn() {
        login();
    }

    /** A 1x1 PNG with the card's words in tEXt chunks, where the OCR stand-in reads them. */
    public static byte[] card(String... keysAndWords) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream(), pixels = new ByteArrayOutputStream();
        // DeflaterOutputStream writes the zlib format that IDAT data uses; closing it in the try
        // block finishes the stream before pixels is read for the IDAT chunk.
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            z.write(new byte[2]);
        }
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 0, 0, 0, 0});
        // Arguments come in key, word pairs: with an odd count, keysAndWords[i + 1] runs past the
        // end and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndWords.length; i += 2) {
            chunk(out, "tEXt", (keysAndWords[i] + "\0" + keysAndWords[i + 1]).getBytes(StandardCharsets.UTF_8));
        }
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    /**
     * Writes one PNG chunk: a four-byte big-endian length, the type, the data, then a CRC-32 taken
     * over type and data but not the length; getValue() returns a long, so the cast keeps its low
     * 32 bits for writeInt.
     */
    private static void chunk(DataOutputStream out, String type, byte[] data) throws Exception {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** The camera writes the card where it was asked to, and answers. */
    public static void takeSide(Activity ocr, int side, byte[] picture) throws Exception {
        click(ocr, side);
        Intent camera = forResult(ocr);
        try (FileOutputStream out = new FileOutputStream(camera.getStringExtra("outputFilePath"))) {
            out.write(picture);
        }
        // Clearing the toasts first makes the wait below end only on a toast raised by this
        // result, not one left from the other side.
        ShadowToast.reset();
        // The reply repeats the request's contentType extra with RESULT_OK; the picture itself is
        // read from the file written above.
        shadowOf(ocr).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("contentType", camera.getStringExtra("contentType")));
        until(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private static InfoAuthAct takeCard(String id) throws Exception {
        IdCardOCRAct ocr = start(IdCardOCRAct.class);
        takeSide(ocr, R.id.id_card_front_img, card("name", "李四", "idNumber", id, "gender", "男"));
        assertEquals(ocr.getString(R.string.photo_ocr_success), ShadowToast.getTextOfLatestToast());
        takeSide(ocr, R.id.id_card_back_img, card("issueAuthority", "深圳市公安局", "expiryDate", "20300101"));
        click(ocr, R.id.id_card_ocr_submit);
        return open(InfoAuthAct.class, forResult(ocr));
    }

    private static String field(Activity a, int id) {
        return ((TextEditView) a.findViewById(id)).getEditText();
    }

    private static IdCard serverCard() {
        // toBlocking().single() waits for the one answer; data is null while the user has no card
        // on the server, as the first test asserts.
        return ApiClient.createService(ApiService2.class).getIdCard().toBlocking().single().data;
    }

    @Test
    public void realNameCheckFromBothSidesOfTheCard() throws Exception {
        assertNull(serverCard());
        InfoAuthAct auth = takeCard(GOOD_ID);
        assertEquals("李四|" + GOOD_ID, field(auth, R.id.info_auth_name) + "|" + field(auth, R.id.info_auth_id_card));
        click(auth, R.id.info_auth_submit);
        // After submit, the hint turns to the in-progress text and the button stops taking taps.
        until(() -> text(auth, R.id.inf_auth_hint).equals(auth.getString(R.string.info_auth_ing_hint)));
        assertFalse(auth.findViewById(R.id.info_auth_submit).isClickable());
        assertEquals("1|李四", serverCard().checkIdcard + "|" + serverCard().userName);

        InfoAuthAct passed = start(InfoAuthAct.class); // opened again: locked, no submit
        until(() -> field(passed, R.id.info_auth_id_card).equals(GOOD_ID));
        assertEquals(View.GONE, passed.findViewById(R.id.info_auth_submit).getVisibility());
    }

    @Test
    public void badNumbersAndUnreadableCardsRefusedAndARefusedCheckStartsAgain() throws Exception {
        InfoAuthAct auth = takeCard("440305199001011230"); // a wrong check digit
        type(auth, R.id.info_auth_id_card, "4403051990");
        click(auth, R.id.info_auth_submit);
        assertEquals(auth.getString(R.string.info_auth_id_card_out_hint), ShadowToast.getTextOfLatestToast());
        // The full eighteen-digit number passes the screen's own length check, so it reaches the
        // server, which stores checkIdcard -1 for it.
        type(auth, R.id.info_auth_id_card, "440305199001011230");
        Thread.sleep(1000); // the button takes one tap a second
        click(auth, R.id.info_auth_submit);
        until(() -> serverCard() != null && serverCard().checkIdcard == -1);

        // Reopened after a refusal, the screen shows the fail hint and turns the submit button
        // into a retry that starts the card screen again.
        InfoAuthAct refused = start(InfoAuthAct.class);
        until(() -> text(refused, R.id.inf_auth_hint).equals(refused.getString(R.string.info_auth_fail_hint)));
        assertEquals(refused.getString(R.string.info_auth_again), text(refused, R.id.info_auth_submit));
        click(refused, R.id.info_auth_submit);
        assertEquals(IdCardOCRAct.class.getName(), started(refused));

        IdCardOCRAct ocr = start(IdCardOCRAct.class);
        // A picture without name or number words fails recognition, and the card screen keeps its
        // submit button from taking taps.
        takeSide(ocr, R.id.id_card_front_img, card("note", "no card words"));
        assertEquals(ocr.getString(R.string.photo_ocr_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(ocr.findViewById(R.id.id_card_ocr_submit).isClickable());
    }
}
