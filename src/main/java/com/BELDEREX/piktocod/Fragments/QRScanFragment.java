/*
 * Gets a QR code's text from one of three sources, sends it to the server and shows the result
 * with a promotional banner. newInstance packs the login, password, source flags and optional
 * image into arguments, and onCreate reads them back. onCreateView then starts the camera scanner
 * or the gallery picker, or decodes the passed image at once. Camera and gallery results arrive in
 * onActivityResult; each successful decode stores the text in contents, sets DONE and calls
 * startSend, whose background request ends in onPostExecute. The shared scanState field drives
 * updateUI, and its SEND_SUCCESS branch requests banner data, which onResponse loads into the
 * banner view.
 */
package com.BELDEREX.piktocod.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.BELDEREX.piktocod.ApiFactory;
import com.BELDEREX.piktocod.ImageFilePathUtils;
import com.BELDEREX.piktocod.R;
import com.BELDEREX.piktocod.Task.AbstractAsyncRequestGet;
import com.BELDEREX.piktocod.Utils.DialogUtility;
import com.BELDEREX.piktocod.Utils.JsonParser;
import com.BELDEREX.piktocod.Utils.Utility;
import com.BELDEREX.piktocod.api.model.banner.BannerModel;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRScanFragment extends BaseFragment implements Callback<BannerModel> {
    final String TAG = QRScanFragment.class.getName();
    /**
     * Both codes are compared in onActivityResult; any result that is not OK closes the screen
     * through onBackPressed, whatever its code.
     */
    public static int QR_CODE_REQUEST_CODE = 159; // код ответа от сканнера
    public static int QR_CODE_PICK_REQUEST_CODE = 153; // код ответа от системной галереи

    /**
     * Static, so all instances share it; only updateUI uses it, to stamp the success text with the
     * current local time as day.month.year and 24-hour hours:minutes.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "dd.MM.yyyy HH:mm", Locale.getDefault());

    private boolean isCameraScan;

    private ImageView sendImageView;
    private ImageView banner;
    private ProgressBar sendProgressBar;
    private ProgressBar loadBannerProgressBar;
    private TextView sendStateTextView;
    private TextView sendStateDone;
    /**
     * The two discount strings, lastScanId and lastError are filled from the server's JSON in
     * onPostExecute and shown by updateUI; lastError keeps its earlier value when a reply is
     * empty.
     */
    private String discount_now;
    private String discount_next;

    private TextView discount_res;

    /**
     * The current step of the flow; it is set before each updateUI call, and updateUI reads it to
     * choose which views to show.
     */
    private SCAN_STATE scanState;
    private String contents;
    private String lastScanId;
    private String lastError;

    private String login;
    private String password;
    private int catalog;
    /**
     * Encoded image bytes, filled only when catalog is 1 and otherwise left null.
     */
    private byte[] image;

    /**
     * Target of a banner click; starts as a default link and is replaced by the link from a 200
     * banner reply.
     */
    private String pathUrl = "https://scanapp.example/";

    /**
     * The bytes are stored only when catalog is 1; with catalog 0, isCameraScan chooses between
     * the scanner and the picker instead.
     */
    public static QRScanFragment newInstance(String login, String password, boolean isCameraScan, int catalog, byte[] image) {
        QRScanFragment fragment = new QRScanFragment();
        Bundle args = new Bundle();
        args.putString("login", login);
        args.putString("password", password);
        args.putBoolean("isCameraScan", isCameraScan);
        args.putInt("catalog", catalog);
        if(catalog==1) {
            args.putByteArray("image", image);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ///получение данных с предыдущей активити
        Bundle bundle = this.getArguments();
        // Without arguments every field keeps its default: catalog 0 and isCameraScan false, so
        // the gallery picker opens.
        if (bundle != null) {
            login = bundle.getString("login");
            password = bundle.getString("password");
            isCameraScan = bundle.getBoolean("isCameraScan");
            catalog = bundle.getInt("catalog");
            if(catalog == 1) {
                image = bundle.getByteArray("image");
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_scan, container, false);

        sendProgressBar = view.findViewById(R.id.sendProgressBar);
        loadBannerProgressBar = view.findViewById(R.id.progressBar);
        sendImageView = view.findViewById(R.id.sendStateImageView);
        banner = view.findViewById(R.id.banner);
        banner.setVisibility(View.GONE);
        sendImageView.setVisibility(View.GONE);
        sendStateTextView = view.findViewById(R.id.sendStateTextView);
        discount_res = view.findViewById(R.id.discount_res);
        sendStateDone = view.findViewById(R.id.sendStateDone);
        sendStateTextView.setVisibility(View.GONE);

        // Set before the catalog image is decoded, so that the decode's own state is the one shown.
        scanState = SCAN_STATE.SCAN;

        // With catalog 0 an external screen supplies the code later through onActivityResult;
        // otherwise the passed bytes are decoded and scanned synchronously, before the view is
        // returned.
        if(catalog == 0) {
            if (isCameraScan) {
                // Camera scanning goes through the barcode scanner's CaptureActivity, whose
                // decoded text comes back in the SCAN_RESULT extra.
                Intent qrScaningActivity = new Intent(getContext(), CaptureActivity.class);
                startActivityForResult(qrScaningActivity, QR_CODE_REQUEST_CODE);
            } else {
                Intent photoPickerIntent = new Intent();
                photoPickerIntent.setType("image/*");
                photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(photoPickerIntent, QR_CODE_PICK_REQUEST_CODE);
            }
        }else{
            scanQRImage(BitmapFactory.decodeByteArray(image, 0, image.length));
        }

        // On the scanner and picker paths this shows the SCAN state; on the catalog path it shows
        // DONE, or draws SCAN_ERROR a second time.
        updateUI();

        view.findViewById(R.id.FScanMain).setOnClickListener(this);
        view.findViewById(R.id.FScanGoSite).setOnClickListener(this);
        banner.setOnClickListener(this);
        return view;
    }

    /**
     * Decodes one barcode from the whole bitmap with zxing. The ARGB pixels are copied into an int
     * array of width times height entries (a 640x480 image gives 307200). They are wrapped as a
     * luminance source, binarized with HybridBinarizer and read by MultiFormatReader, which tries
     * several barcode formats.
     */
    public void scanQRImage(Bitmap bMap) {
        int[] intArray = new int[bMap.getWidth()*bMap.getHeight()];
        //copy pixel data from the Bitmap into the 'intArray' array
        bMap.getPixels(intArray, 0, bMap.getWidth(), 0, 0, bMap.getWidth(), bMap.getHeight());

        LuminanceSource source = new RGBLuminanceSource(bMap.getWidth(), bMap.getHeight(), intArray);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

        Reader reader = new MultiFormatReader();
        try
        {
            // decode throws when no code is found, and the catch turns that into SCAN_ERROR and
            // redraws; on success nothing is redrawn here, the text is stored and the send starts.
            Result result = reader.decode(bitmap);
            String contents = result.getText();
            System.out.println(contents);
            this.contents = contents;
            scanState = SCAN_STATE.DONE;
            startSend();
        }
        catch (Exception e)
        {
            Log.e("QrTest", "Error decoding barcode", e);
            scanState = SCAN_STATE.SCAN_ERROR;
            updateUI();
        }
    }
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent intent) {
        super.onActivityResult (requestCode, resultCode, intent);

        Log.e(TAG, "onActivityResult");
        Log.e(TAG, "requestCode " + requestCode);

        if (resultCode == Activity.RESULT_OK) {

            // The scanner returns the decoded text directly, so no image decoding is needed before
            // sending.
            if (requestCode == QR_CODE_REQUEST_CODE) {
                this.contents = intent.getStringExtra("SCAN_RESULT");
                Log.e("TEST", "contents = " + contents);
                scanState = SCAN_STATE.DONE;
                startSend();
            }
            else if(requestCode == QR_CODE_PICK_REQUEST_CODE) {
                try {
                    String path;
                    // The content URI from the picker is turned into a file path with a helper
                    // chosen by API level. If resolving, opening or decoding fails, the state
                    // becomes SCAN_ERROR.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        path = ImageFilePathUtils.getPath(getActivity(), intent.getData());
                    } else {
                        path = ImageFilePathUtils.getRealPathFromURI_API11to18(getActivity(), intent.getData());
                    }
                    // decodeStream returns null for data that is not an image; scanQRImage then
                    // throws before its own try, and the exception lands in this catch as
                    // SCAN_ERROR.
                    InputStream inputStream = new BufferedInputStream(new FileInputStream(path));

                    Bitmap bMap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    scanQRImage(bMap);


                } catch (Exception e) {
                    e.printStackTrace();
                    scanState = SCAN_STATE.SCAN_ERROR;
                    updateUI();
                }
            }
        }else{
            // Cancelling the scanner or picker, or any other result that is not OK, leaves this
            // screen.
            activity.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // FScanGoSite opens a fixed address; the banner opens pathUrl, which holds the default
        // until a banner reply replaces it.
        switch (v.getId()) {
            case R.id.FScanMain:
                activity.showMainFragment();
                break;
            case R.id.FScanGoSite:
                activity.openWebsite("http://www.scanapp.example/ch");
                break;
            case R.id.banner:
                activity.openWebsite(pathUrl);
        }
    }


    /**
     * Maps scanState to view visibility and text. SCAN hides every status view and DONE shows only
     * the send progress bar. Both error states show the error icon, their own error text,
     * lastError and the built-in banner image. SEND_SUCCESS shows the result text and starts a
     * banner request; UNKNOWN has no case, so it changes nothing.
     */
    private void updateUI() {
        Log.e("TEST", "scanState = " + scanState);

        switch (scanState) {
            case SCAN : {
                sendProgressBar.setVisibility(View.GONE);
                sendImageView.setVisibility(View.GONE);
                sendStateTextView.setVisibility(View.GONE);
                sendStateDone.setVisibility(View.GONE);
            }
                break;
            case DONE : {
                sendProgressBar.setVisibility(View.VISIBLE);
                sendImageView.setVisibility(View.GONE);
                sendStateTextView.setVisibility(View.GONE);
            }
                break;
            case SEND_SUCCESS: {
                sendProgressBar.setVisibility(View.GONE);
                sendStateTextView.setVisibility(View.VISIBLE);
                banner.setVisibility(View.VISIBLE);

                loadBannerProgressBar.setVisibility(View.VISIBLE);

                // A missing or empty scan ID, or the literal text "null" in any case, is shown as
                // a generic error even though the send itself succeeded.
                if (lastScanId == null || lastScanId.length() == 0 || lastScanId.equalsIgnoreCase("null")) {
                    sendStateDone.setVisibility(View.GONE);
                    sendStateTextView.setText(getString(R.string.error));
                } else {
                    String currDate = dateFormat.format(new Date());
                    discount_res.setVisibility(View.VISIBLE);

                    // The discount decides the wording: null or a value that parses to zero ("0",
                    // "0.0") gives the plain success text and a winner notice. Anything else, such
                    // as "5", gives an HTML message ending "ВАШ ДИСКОНТ 5%" and a second line with
                    // discount_next.
                    if (discount_now == null) {
                        sendStateTextView.setText(getString(R.string.cod_n) + " " + lastScanId + "\n" + currDate + "\n" + getString(R.string.scan_done));
                        discount_res.setText("В случае вашей победы \n организатор оповестит вас лично.");
                    } else if (Float.parseFloat(discount_now) == 0.f) {
                        sendStateTextView.setText(getString(R.string.cod_n) + " " + lastScanId + "\n" + currDate + "\n" + getString(R.string.scan_done));
                        discount_res.setText("В случае вашей победы \n организатор оповестит вас лично.");
                    } else {
                        sendStateTextView.setText(Html.fromHtml(getString(R.string.cod_n) + " " + lastScanId + "<br />"
                                + currDate + "<br />отсканирован успешно! <br /> Покажите отчет перед расчетом. <br /><br /> <strong>ВАШ ДИСКОНТ "
                                + discount_now + "%</strong>"));
                        discount_res.setText(Html.fromHtml("В следущий раз мы предоставим вам скидку в размере <strong>" + discount_next + "%</strong> от суммы вашего чека. <br /> Спасибо что выбрали нас!"));
                    }
                }
                // The banner request is queued on each SEND_SUCCESS redraw, and this fragment
                // receives the reply in onResponse or onFailure.
                ApiFactory.getPiktocodService().getBanner().enqueue(this);
            }
                break;
            case SCAN_ERROR: {
                sendProgressBar.setVisibility(View.GONE);
                sendImageView.setVisibility(View.VISIBLE);
                sendStateTextView.setVisibility(View.VISIBLE);
                sendStateTextView.setText(getString(R.string.error_scan));
                sendStateDone.setVisibility(View.VISIBLE);
                sendStateDone.setText(lastError);

                sendImageView.setImageResource(R.drawable.error);
                banner.setVisibility(View.VISIBLE);
                banner.setImageResource(R.drawable.bnr);
            }
                break;
            case SEND_ERROR : {
                sendProgressBar.setVisibility(View.GONE);
                sendImageView.setVisibility(View.VISIBLE);
                sendStateTextView.setVisibility(View.VISIBLE);
                sendStateTextView.setText(getString(R.string.error));
                sendStateDone.setVisibility(View.VISIBLE);
                sendStateDone.setText(lastError);

                sendImageView.setImageResource(R.drawable.error);
                banner.setVisibility(View.VISIBLE);
                banner.setImageResource(R.drawable.bnr);
            }
                break;
        }
    }

    @Override
    public void onResponse(Call<BannerModel> call, final Response<BannerModel> response) {
        // Only HTTP 200 changes the banner link and image. Any other code, a failed load, or
        // onFailure keeps the default link and leaves the banner progress bar visible. A screen that
        // the user has left loads nothing.
        if (response.code() == 200 && isAdded()) {
            // The link is stored before the image is requested, so a click opens the new link even
            // if the image load then fails.
            pathUrl = response.body().getLink();
            Picasso.with(getContext())
                    .load(response.body().getUrl())
                    .into(banner, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            loadBannerProgressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }

    }

    @Override
    public void onFailure(Call<BannerModel> call, Throwable t) {
        t.printStackTrace();
    }

    /**
     * Steps of one scan: SCAN while waiting for input, DONE once text is decoded and being sent,
     * then SEND_SUCCESS or SEND_ERROR from the server reply, or SCAN_ERROR when no code could be
     * read.
     */
    public enum SCAN_STATE {
        UNKNOWN,
        SCAN,
        DONE,
        SEND_SUCCESS,
        SEND_ERROR,
        SCAN_ERROR
    }

    /**
     * Builds the request from login, password and the decoded contents through
     * Utility.generateScan and runs it with the AUTH operation type; contents must be set before
     * this call.
     */
    private void startSend(){
        new AsyncSendRequest().execute(activity, AbstractAsyncRequestGet.TYPE_GET_OPERATION.AUTH,
                Utility.generateScan(login, password, contents));
    }

    /**
     * Background send whose result is parsed on the main thread into the scan fields; onPreExecute
     * creates the wait dialog and keeps it in this field so that onPostExecute can close it.
     */
    private class AsyncSendRequest extends AbstractAsyncRequestGet {
        Dialog dialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = DialogUtility.getWaitDialog(
                    activity,
                    getString(R.string.wait_loading), true);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("RESULT", "" + result);
            // The dialog is closed before the isAdded check, so it goes away even when the user
            // has left the screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // A screen that the user has left shows nothing.
            if (!isAdded()) {
                return;
            }
            // A non-empty reply is first checked for an error message; a null or empty reply gives
            // a toast and SEND_ERROR, with lastError unchanged.
            if (result != null && result.length() != 0) {
                String error = JsonParser.parseJsonError(result);

                if (error.length() > 0) {
                    scanState = SCAN_STATE.SEND_ERROR;
                    lastError = error;
                    updateUI();
                }
                else {
                    scanState = SCAN_STATE.SEND_SUCCESS;
                    lastScanId = JsonParser.parseJsonScanId(result);
                    discount_now = JsonParser.parseJsonScanDiscountNow(result);
                    discount_next = JsonParser.parseJsonScanDiscountNext(result);
                    updateUI();
                }

            } else {
                Utility.showToast(activity, R.string.error_00);
                scanState = SCAN_STATE.SEND_ERROR;
                updateUI();
            }

        }
    }

}
