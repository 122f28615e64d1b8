/*
 * Drives MainActivity through Robolectric. With no stored merchant it hands off to onboarding, and
 * with one it shows whether the cassa link is on. Resetting the merchant restarts into onboarding,
 * and the new-payment dialog offers the currencies and starts NfcReaderActivity with the amount,
 * currency and unit converter as extras. storeMerchant writes the state each case starts from, and
 * other test classes reuse it.
 */
package com.quavevio.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import it.milatro.paymentApp.AppSetup;
import it.milatro.paymentApp.Merchant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Saves a merchant with a fixed id and key, plus the cassa flag, through AppSetup, so every
     * activity built afterwards in the same test reads them back. NfcReaderActivityTest expects
     * these values in the form it posts.
     */
    static void storeMerchant(boolean cassaEnabled) {
        Context context = RuntimeEnvironment.getApplication();
        Merchant merchant = new Merchant();
        merchant.setId("m-1");
        merchant.setApi_key("key-1");
        AppSetup appSetup = new AppSetup(context);
        appSetup.saveMerchant(merchant, context);
        appSetup.saveCassaEnabled(cassaEnabled, context);
    }

    @Test
    public void withoutMerchantRoutesToOnboarding() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With no merchant stored, MainActivity finishes during setup, and the activity it starts
        // is the onboarding one.
        assertTrue(activity.isFinishing());
        assertEquals(OnBoardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withMerchantShowsCassaLinkOnlyWhileEnabled() {
        storeMerchant(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("Collegamento cassa abilitato",
                ((TextView) activity.findViewById(R.id.cassaEnabledTxt)).getText().toString());

        // The flag is overwritten before a fresh activity is built, and that activity then shows
        // an empty text.
        storeMerchant(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("", ((TextView) activity.findViewById(R.id.cassaEnabledTxt)).getText().toString());
    }

    @Test
    public void resetMerchantRestartsIntoOnboarding() {
        storeMerchant(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.btnResetMerchant).performClick();

        // The click clears the stored merchant and starts MainActivity again. Building the
        // restarted activity from the captured intent shows that it now routes to onboarding, as
        // on a first start.
        assertFalse(new AppSetup(activity).isMerchantInizialized());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(OnBoardActivity.class.getName(),
                shadowOf(restarted).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newPaymentDialogListsCurrenciesAndOpensTheReader() {
        storeMerchant(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.btnNewPayReq).performClick();
        // Runs any work the click posted to the main thread before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.spinnerCurrency2);
        // Exactly two currencies are offered, EURS first, and each row shows its coin image and
        // name.
        assertEquals(2, spinner.getAdapter().getCount());
        int[] images = {R.drawable.coin_eeur, R.drawable.coin_btc};
        String[] names = {"#EURS", "#BTC"};
        for (int i = 0; i < 2; i++) {
            RelativeLayout row = (RelativeLayout) spinner.getAdapter().getView(i, null, spinner);
            ImageView image = row.findViewById(R.id.image_view_coin);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals(names[i], ((TextView) row.findViewById(R.id.text_view_coin)).getText().toString());
        }

        Button pay = dialog.findViewById(R.id.btn_pay);
        // Pay stays disabled while the amount is empty and turns on once text is set.
        assertFalse(pay.isEnabled());
        ((EditText) dialog.findViewById(R.id.editTextEuro2)).setText("19.99");
        assertTrue(pay.isEnabled());
        pay.performClick();

        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(NfcReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("19.99", reader.getStringExtra("message_key"));
        assertEquals("#EURS", reader.getStringExtra("currency_key"));
        // For "#EURS" the converter extra is 0.01, so the reader can turn 19.99 into 1999 units.
        // The amount itself travels as the typed text.
        assertEquals(0.01, reader.getDoubleExtra("unitConverter_key", 0), 0);
    }

    @Test
    public void cancelClosesTheDialog() {
        storeMerchant(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnNewPayReq).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.btn_cancelPay).performClick();

        // Cancel alone hides the dialog.
        assertFalse(dialog.isShowing());
    }
}
