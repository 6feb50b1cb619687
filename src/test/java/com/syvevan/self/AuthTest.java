package com.syvevan.self;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.iShangGang.iShangGang.R;
import com.syvevan.act.self.info.IdCardOCRAct;
import com.syvevan.act.self.info.InfoAuthAct;
import com.syvevan.api.ApiService2;
import com.syvevan.model.IdCard;
import com.syvevan.util.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The real-name check: both sides of the ID card taken and recognised, uploaded, submitted; the check's states. */
public class AuthTest extends SelfTestBase {

    static final String GOOD_ID = "44030519900101123X";

    @Before
    public void loggedIn() {
        login();
    }

    /** A 1x1 PNG carrying the card's words in tEXt chunks, as the OCR stand-in reads them. */
    static byte[] card(String... keysAndWords) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 0, 0, 0, 0});
        for (int i = 0; i < keysAndWords.length; i += 2) {
            chunk(out, "tEXt", (keysAndWords[i] + "\0" + keysAndWords[i + 1]).getBytes(StandardCharsets.UTF_8));
        }
        Deflater deflater = new Deflater();
        deflater.setInput(new byte[]{0, 0});
        deflater.finish();
        byte[] data = new byte[64];
        chunk(out, "IDAT", java.util.Arrays.copyOf(data, deflater.deflate(data)));
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws Exception {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** Taps the side's picture; the camera writes the card and answers as it does. */
    private void takeSide(Activity ocr, int side, byte[] picture) throws Exception {
        click(ocr, side);
        Intent camera = shadowOf(ocr).getNextStartedActivityForResult().intent;
        assertEquals("com.baidu.ocr.ui.camera.CameraActivity", camera.getComponent().getClassName());
        try (FileOutputStream out = new FileOutputStream(camera.getStringExtra("outputFilePath"))) {
            out.write(picture);
        }
        ShadowToast.reset();
        shadowOf(ocr).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("contentType", camera.getStringExtra("contentType")));
        until(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** Both sides taken and recognised, then the form opened from the next button. */
    private InfoAuthAct takeCard(String id) throws Exception {
        IdCardOCRAct ocr = start(IdCardOCRAct.class);
        takeSide(ocr, R.id.id_card_front_img, card("name", "李四", "idNumber", id, "gender", "男"));
        assertEquals(ocr.getString(R.string.photo_ocr_success), ShadowToast.getTextOfLatestToast());
        takeSide(ocr, R.id.id_card_back_img, card("issueAuthority", "深圳市公安局", "expiryDate", "20300101"));
        click(ocr, R.id.id_card_ocr_submit);
        Intent form = shadowOf(ocr).getNextStartedActivityForResult().intent;
        InfoAuthAct auth = open(InfoAuthAct.class, form);
        assertEquals(View.VISIBLE, auth.findViewById(R.id.info_auth_layout).getVisibility());
        return auth;
    }

    private static String field(Activity a, int id) {
        return ((com.syvevan.widget.TextEditView) a.findViewById(id)).getEditText();
    }

    private static IdCard serverCard() {
        return ApiClient.createService(ApiService2.class).getIdCard().toBlocking().single().data;
    }

    @Test
    public void realNameCheckFromBothSidesOfTheCard() throws Exception {
        assertNull(serverCard());
        InfoAuthAct auth = takeCard(GOOD_ID);
        assertEquals("李四", field(auth, R.id.info_auth_name));
        assertEquals(GOOD_ID, field(auth, R.id.info_auth_id_card));
        click(auth, R.id.info_auth_submit);
        until(() -> text(auth, R.id.inf_auth_hint).equals(auth.getString(R.string.info_auth_ing_hint)));
        assertFalse(auth.findViewById(R.id.info_auth_submit).isClickable());
        IdCard card = serverCard();
        assertEquals(1, card.checkIdcard);
        assertEquals("李四", card.userName);

        // opened again: the passed check, the form locked and no submit
        InfoAuthAct again = start(InfoAuthAct.class);
        until(() -> field(again, R.id.info_auth_id_card).equals(GOOD_ID));
        assertEquals(View.GONE, again.findViewById(R.id.info_auth_submit).getVisibility());
    }

    @Test
    public void refusedCheckAsksToStartAgainAndUnreadableCardsAndBadNumbersAreRefused() throws Exception {
        InfoAuthAct auth = takeCard("440305199001011230"); // wrong check digit
        typeIn(auth.findViewById(R.id.info_auth_id_card), "4403051990");
        click(auth, R.id.info_auth_submit);
        assertEquals(auth.getString(R.string.info_auth_id_card_out_hint), ShadowToast.getTextOfLatestToast());
        typeIn(auth.findViewById(R.id.info_auth_id_card), "440305199001011230");
        click(auth, R.id.info_auth_submit);
        until(() -> serverCard() != null);
        assertEquals(-1, serverCard().checkIdcard);

        InfoAuthAct refused = start(InfoAuthAct.class);
        run(2000);
        System.out.println("DBG [" + text(refused, R.id.inf_auth_hint) + "] " + field(refused, R.id.info_auth_id_card) + " " + serverCard().checkIdcard);
        until(() -> text(refused, R.id.inf_auth_hint).equals(refused.getString(R.string.info_auth_fail_hint)));
        assertEquals(refused.getString(R.string.info_auth_again), text(refused, R.id.info_auth_submit));
        click(refused, R.id.info_auth_submit);
        assertEquals(IdCardOCRAct.class.getName(), nextStarted(refused).getComponent().getClassName());

        IdCardOCRAct ocr = start(IdCardOCRAct.class);
        takeSide(ocr, R.id.id_card_front_img, card("note", "no card words"));
        assertEquals(ocr.getString(R.string.photo_ocr_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(ocr.findViewById(R.id.id_card_ocr_submit).isClickable());
    }
}
