/*
 * Tests the scan screen fed from three sources: the camera scanner's result, an image from the
 * gallery picker and a code detail's QR image. Each test logs in, waits for the scan screen to
 * start its activity, answers it by hand and reads the outcome from sendStateTextView and
 * discount_res.
 */
package com.BELDEREX.piktocod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.BELDEREX.piktocod.Fragments.MainFragment;
import com.BELDEREX.piktocod.Fragments.QRScanFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Native graphics make bitmaps hold real pixels, so the generated QR images can be decoded.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends AppTestCase {

    /**
     * Registers the email on the server but stores id 7; the screens here do not check the id.
     */
    private void startLoggedIn() throws Exception {
        String email = uniqueEmail();
        register(email, "pass");
        storeAccount(7, email, "pass");
        start();
    }

    /** Answers the activity that the scan screen started, as the scanner or the picker would. */
    private Intent answer(int resultCode, Intent data) {
        // Idles first, so the scan screen has already asked for the activity before the started
        // intent is read and answered.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    private void waitForResult() throws InterruptedException {
        // sendStateTextView becomes visible once a result, good or bad, is shown.
        waitUntil(() -> view(R.id.sendStateTextView).getVisibility() == View.VISIBLE);
    }

    private static File image(String code) throws Exception {
        File file = File.createTempFile("scan", ".png");
        file.deleteOnExit();
        // A null code gives a blank 200×200 matrix, an image with no code in it.
        BitMatrix matrix = code == null ? new BitMatrix(200, 200)
                : new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        MatrixToImageWriter.writeToPath(matrix, "png", file.toPath());
        return file;
    }

    @Test
    public void cameraScanShowsTheCodesDiscountAndTheBannerOpensItsLink() throws Exception {
        startLoggedIn();
        click(R.id.FMainScaningQR);
        // "SCAN_RESULT" is the extra that the scanner's CaptureActivity returns.
        Intent scanner = answer(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "PK-COFFEE-1"));
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        waitForResult();
        String result = text(R.id.sendStateTextView);
        // The result starts with the cod_n label and a space, and contains today's date as
        // dd.MM.yyyy, for example 05.03.2026.
        assertTrue(result, result.startsWith(activity.getString(R.string.cod_n) + " "));
        assertTrue(result, result.contains(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date())));
        assertTrue(result, result.contains("ВАШ ДИСКОНТ 5%"));
        // discount_res shows its own percentage, separate from the one in the result line.
        assertTrue(text(R.id.discount_res).contains("10%"));

        // The progress bar is hidden once the banner has loaded, so the drawable can be checked.
        waitUntil(() -> view(R.id.progressBar).getVisibility() == View.GONE);
        assertTrue(this.<ImageView>view(R.id.banner).getDrawable() != null);
        click(R.id.banner);
        assertEquals(Uri.parse("https://scanapp.example/promo"), shadowOf(activity).getNextStartedActivity().getData());
        click(R.id.FScanGoSite);
        assertEquals(Uri.parse("http://www.scanapp.example/ch"), shadowOf(activity).getNextStartedActivity().getData());
        click(R.id.FScanMain);
        assertTrue(screen() instanceof MainFragment);
    }

    @Test
    public void aRejectedCodeShowsTheServersErrorAndACancelledScanGoesBack() throws Exception {
        startLoggedIn();
        click(R.id.FMainScaningQR);
        answer(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "NOT-A-CODE"));
        waitForResult();
        // An unknown code puts the generic error string in sendStateTextView and the server's
        // message in sendStateDone.
        assertEquals(activity.getString(R.string.error), text(R.id.sendStateTextView));
        assertEquals("Код не найден", text(R.id.sendStateDone));

        click(R.id.FScanMain);
        click(R.id.FMainScaningQR);
        // A cancelled scan returns to the main screen without a request.
        answer(Activity.RESULT_CANCELED, null);
        assertTrue(screen() instanceof MainFragment);

        // the screen turns before the server answers
        click(R.id.FMainScaningQR);
        answer(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "PK-COFFEE-1"));
        // Recreating the activity while the request is pending checks that the progress dialog is
        // dismissed and the scan screen is restored.
        activity = controller.recreate().get();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen() instanceof QRScanFragment);
    }

    @Test
    public void galleryImageIsDecodedAndSentAndAnImageWithoutCodeIsAScanError() throws Exception {
        startLoggedIn();
        click(R.id.FMainScaningQRGallery);
        // The picker gets back a file: URI of the generated PNG.
        Intent picker = answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("PK-PIZZA-3"))));
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        waitForResult();
        assertTrue(text(R.id.sendStateTextView).contains("ВАШ ДИСКОНТ 15%"));

        // With these arguments, the scan screen starts the gallery picker again, which answer()
        // then reads.
        activity.showScan(false, null, 0);
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image(null))));
        waitForResult();
        assertEquals(activity.getString(R.string.error_scan), text(R.id.sendStateTextView));

        activity.showScan(false, null, 0);
        // A file that does not exist gives error_scan at once, with no wait for a request.
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/missing/scan.png"))));
        assertEquals(activity.getString(R.string.error_scan), text(R.id.sendStateTextView));

        // A blank bitmap passed directly gives error_scan at once, without any picker.
        activity.showScan(false, Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888), 1);
        assertEquals(View.VISIBLE, view(R.id.sendStateTextView).getVisibility());
        assertEquals(activity.getString(R.string.error_scan), text(R.id.sendStateTextView));
    }

    @Test
    public void codeDetailTurnsItsQrImageIntoAScan() throws Exception {
        startLoggedIn();
        activity.showCodeDetail("2");
        waitUntil(() -> text(R.id.textView3).length() > 0);
        // Tapping textView4 on the detail page turns the code's QR image into a scan. For this
        // code, the result text ends with scan_done and discount_res holds a fixed message.
        click(R.id.textView4);
        waitUntil(() -> screen() instanceof QRScanFragment
                && view(R.id.sendStateTextView).getVisibility() == View.VISIBLE);
        assertTrue(text(R.id.sendStateTextView).endsWith(activity.getString(R.string.scan_done)));
        assertEquals("В случае вашей победы \n организатор оповестит вас лично.", text(R.id.discount_res));
    }
}
