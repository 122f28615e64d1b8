/*
 * Runs NfcReaderActivity with a simulated card. The activity starts with an amount, currency and
 * converter, reads a tag delivered as a new intent, shows the card, and posts a payment form with
 * merchant and card fields to a WebView page, which PostingWebView captures. A second test starts
 * with no extras and checks the error text and that pausing and resuming still run.
 */
package com.quavevio.sample;

import static com.quavevio.nfccardreader.TestCard.hex;
import static com.quavevio.nfccardreader.TestCard.tlv;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavevio.nfccardreader.TestCard;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestCard.Shadow.class, NfcReaderActivityTest.PostingWebView.class})
public class NfcReaderActivityTest {

    /** Keeps what the page is posted, which Robolectric's WebView drops. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Set by postUrl; both stay null if nothing was posted.
         */
        String postedUrl;
        String postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // The body is decoded as UTF-8 so the test can compare the form as text.
            postedData = new String(postData, StandardCharsets.UTF_8);
        }
    }

    @Test
    public void tappedCardIsSentToThePaymentPage() {
        // Turns on the NFC feature so NfcAdapter.getDefaultAdapter returns an adapter whose shadow
        // records foreground dispatch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        MainActivityTest.storeMerchant(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NfcReaderActivity.class)
                .putExtra("message_key", "19.99").putExtra("currency_key", "#EURS").putExtra("unitConverter_key", 0.01);
        ActivityController<NfcReaderActivity> controller = Robolectric.buildActivity(NfcReaderActivity.class, intent).setup();
        NfcReaderActivity activity = controller.get();
        TextView cardData = activity.findViewById(R.id.txtCardData);
        assertEquals("Posiziona la carta per pagare 19.99 #EURS", cardData.getText().toString());
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(activity));
        // Resuming enabled foreground dispatch for this activity, and the pause at the end must
        // disable it again.
        assertEquals(activity, nfc.getEnabledActivity());

        TestCard card = new TestCard();
        // One record under tag 0x70 holds a card number, a date "290831" and a name "ROSSI/MARIO".
        // The expected text shows the date as 08/29, so its first two digits are the year and the
        // next two the month.
        card.records = new byte[][]{tlv(0x70, tlv(0x5A, hex("4111111111111111")), tlv(0x5F24, hex("290831")),
                tlv(0x5F20, "ROSSI/MARIO".getBytes()))};
        // Delivers the tapped tag to the running activity as a new intent.
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.tap()));

        assertEquals("VISA DEBIT CC: 4111111111111111 ExDt: 08/29", cardData.getText().toString());
        assertEquals("...waiting Payment...",
                ((TextView) activity.findViewById(R.id.paymentResultText)).getText().toString());
        PostingWebView webView = Shadow.extract(activity.<WebView>findViewById(R.id.webViewPayment));
        // The page is reached by a POST, not loadUrl, so nothing counts as loaded.
        assertNull(webView.getLastLoadedUrl());
        assertEquals("https://pay.example/pos/payment/", webView.postedUrl);
        // units is 19.99 / 0.01 = 1999, and the currency's '#' is encoded as %23. The name is
        // turned from "ROSSI/MARIO" into "MARIO ROSSI", with its space sent as '+'. Provider and
        // cvv are sent empty.
        assertEquals("merchantId=m-1&apiKey=key-1&units=1999&currency=%23EURS"
                + "&creditCardProvider=&creditCardNumber=4111111111111111&creditCardExpire_month=08"
                + "&creditCardexpire_year=29&creditCardcvv=&creditCardholder_name=MARIO+ROSSI", webView.postedData);
        assertNotNull(webView.getJavascriptInterface("Payment"));

        controller.pause();
        assertEquals(activity, nfc.getDisabledActivity());
    }

    @Test
    public void withoutAnAmountTheReaderShowsTheErrorAndKeepsRunning() {
        ActivityController<NfcReaderActivity> controller = Robolectric.buildActivity(NfcReaderActivity.class).setup();

        assertEquals("***ERROR no import to pay ",
                ((TextView) controller.get().findViewById(R.id.txtCardData)).getText().toString());
        // This test never enables the NFC feature and gives no amount. Pausing and resuming must
        // still return without throwing.
        controller.pause().resume();
    }
}
