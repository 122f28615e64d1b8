/*
 * Reads a payment card over NFC and submits its data, with the amount, to a web payment page.
 * onCreate takes the amount text, currency name and unit converter from the extras set by
 * MainActivity. Only when an amount is present does it create the card manager and reader;
 * onResume and onPause then enable and disable their dispatch. For each tag that onNewIntent reads
 * as an EMV card, it shows the card label, number and expiry and POSTs a form-encoded body into
 * the WebView. The page can reach PaymentAppInterface as "Payment".
 */
package com.quavevio.sample;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavevio.nfccardreader.NfcCardManager;
import com.quavevio.nfccardreader.NfcCardReader;
import com.quavevio.nfccardreader.NfcCardResponse;

import it.milatro.paymentApp.AppSetup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class NfcReaderActivity extends AppCompatActivity {

    private NfcCardManager nfcCardManager;
    private NfcCardReader nfcCardReader;
    private TextView cardTextView;

    /**
     * The amount in the unit typed by the user, parsed from the "message_key" text. onNewIntent
     * divides it by unitConverter_parm.
     */
    private Double import_parm;
    private String currency_parm;
    private Double unitConverter_parm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_reader);
        cardTextView = findViewById(R.id.txtCardData);

        Intent intent = getIntent();

        String import_str = intent.getStringExtra("message_key");
        currency_parm = intent.getStringExtra("currency_key");

        // The 1.0 default leaves the amount unchanged by the division in onNewIntent when the
        // extra is absent.
        unitConverter_parm = intent.getDoubleExtra("unitConverter_key", 1.);

        if (import_str != null) {

            nfcCardManager = new NfcCardManager(this);

            nfcCardReader = new NfcCardReader();

            // Text that is not a plain decimal number, such as "12,5", makes parseDouble throw a
            // NumberFormatException.
            import_parm = Double.parseDouble(import_str);

            cardTextView.setText("Posiziona la carta per pagare " + import_str + " " + currency_parm);

        } else {

            cardTextView.setText("***ERROR no import to pay ");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The manager is null when no amount was passed, so dispatch is never enabled or disabled
        // then.
        if (nfcCardManager != null) nfcCardManager.disableDispatch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcCardManager != null) nfcCardManager.enableDispatch();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        if (tag != null) {
            NfcCardResponse cardResponse = nfcCardReader.readCard(tag);

            if (cardResponse != null) {

                if (cardResponse.getEmvCard() != null) {

                    String applicationLabel = cardResponse.getEmvCard().getApplicationLabel();

                    String cc = cardResponse.getEmvCard().getCardNumber();

                    String ed = cardResponse.getEmvCard().getExpireDate();


                    // Stays empty when the card has no first name; otherwise the first and last
                    // names are joined by a space.
                    String holderName = "";
                    if (cardResponse.getEmvCard().getHolderFirstname() != null) {

                        holderName = cardResponse.getEmvCard().getHolderFirstname() + ' ' + cardResponse.getEmvCard().getHolderLastname();

                    }


                        /*
                        show data on screen
                         */

                    cardTextView = findViewById(R.id.txtCardData);
                    cardTextView.setText(applicationLabel + " CC: " + cc + " ExDt: " + ed);

                    /*
                    Make call to payments URL with correct parameters
                     */

                    TextView paymentResultTextView = findViewById(R.id.paymentResultText);
                    paymentResultTextView.setText("...waiting Payment...");

                    AppSetup appSetup = new AppSetup(this);

                    // Divides the amount by the converter and rounds to the nearest integer, which
                    // also absorbs floating-point error. For example, 12.5 with converter 0.01
                    // gives 1250, and 3.0 with the default 1.0 gives 3. Math.round returns a long,
                    // which is then cast to int.
                    int units = (int) Math.round(import_parm / unitConverter_parm);

                    StringBuilder sb = new StringBuilder();

                    // Builds a form-encoded body of key=value pairs joined by "&", with values
                    // URL-encoded as UTF-8. Java always supports UTF-8, so these
                    // UnsupportedEncodingException handlers are not expected to run.
                    sb.append("merchantId=");

                    try {
                        sb.append(URLEncoder.encode(appSetup.getMerchant().getId(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    sb.append("&apiKey=");

                    try {
                        sb.append(URLEncoder.encode(appSetup.getMerchant().getApi_key(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                    sb.append("&units=");

                    sb.append(units);

                    sb.append("&currency=");

                    try {
                        sb.append(URLEncoder.encode(currency_parm, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // creditCardProvider and creditCardcvv are sent with empty values.
                    sb.append("&creditCardProvider=");

                    sb.append("&creditCardNumber=");

                    try {
                        sb.append(URLEncoder.encode(cc, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    sb.append("&creditCardExpire_month=");

                    try {
                        // The expiry is split on "/": the part before the first slash becomes the
                        // month and the part after it becomes the year. A value shaped MM/YY gives
                        // month MM and year YY.
                        sb.append(URLEncoder.encode(ed.split("/")[0], "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    sb.append("&creditCardexpire_year=");

                    try {
                        sb.append(URLEncoder.encode(ed.split("/")[1], "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    sb.append("&creditCardcvv=");

                    sb.append("&creditCardholder_name=");

                    try {
                        sb.append(URLEncoder.encode(holderName, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    String webViewURl = "https://pay.example/pos/payment/";

                    WebView myWebView = findViewById(R.id.webViewPayment);

                    WebSettings webSettings = myWebView.getSettings();
                    // These settings match those of the onboarding WebView: scripts, DOM storage,
                    // file and content access, network loads, and multiple windows are all
                    // enabled.
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setAllowContentAccess(true);
                    webSettings.setBlockNetworkImage(false);
                    webSettings.setBlockNetworkLoads(false);
                    webSettings.setDomStorageEnabled(true);
                    webSettings.setAllowFileAccess(true);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setSaveFormData(true);
                    webSettings.setEnableSmoothTransition(true);
                    webSettings.setSupportMultipleWindows(true);
                    webSettings.setSupportZoom(true);


                    // Page scripts call PaymentAppInterface through a global object named
                    // "Payment". On API 17 and later, only methods annotated with
                    // @JavascriptInterface are exposed.
                    myWebView.addJavascriptInterface(new  PaymentAppInterface(this), "Payment");

                    // postUrl sends the body bytes as the POST payload and loads the response page
                    // in the WebView.
                    myWebView.postUrl(webViewURl, sb.toString().getBytes(StandardCharsets.UTF_8));


                }

            }

        }

    }

}
