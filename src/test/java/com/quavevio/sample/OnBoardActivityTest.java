/*
 * Checks OnBoardActivity, which loads the onboarding page and registers a SetupMerchant object
 * that the page calls with merchant data. Valid data is stored and MainActivity opened, while an
 * empty id is rejected with nothing stored. The cassa switch both shows and writes the stored
 * flag.
 */
package com.quavevio.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Switch;

import it.milatro.paymentApp.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class OnBoardActivityTest {

    /**
     * Confirms the onboarding URL was loaded and returns the object registered under the
     * JavaScript name "SetupMerchant", cast to its interface so the test can call it as the page
     * would.
     */
    private static SetupMerchantInterface setupMerchant(OnBoardActivity activity) {
        ShadowWebView webView = shadowOf(activity.<android.webkit.WebView>findViewById(R.id.webViewOnBoarding));
        assertEquals("https://pay.example/pos/onboarding", webView.getLastLoadedUrl());
        return (SetupMerchantInterface) webView.getJavascriptInterface("SetupMerchant");
    }

    @Test
    public void pageStoresTheMerchantAndOpensMain() throws Exception {
        OnBoardActivity activity = Robolectric.buildActivity(OnBoardActivity.class).setup().get();

        // The call stores the id and key and starts MainActivity, which the following lines read
        // back.
        setupMerchant(activity).setMerchantData("m-42", "secret");

        AppSetup appSetup = new AppSetup(activity);
        assertEquals("m-42", appSetup.getMerchant().getId());
        assertEquals("secret", appSetup.getMerchant().getApi_key());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyMerchantIdStoresNothing() {
        OnBoardActivity activity = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        try {
            // An empty id makes the call throw "Invalid Merchant ID" before anything is saved or
            // any activity is started.
            setupMerchant(activity).setMerchantData("", "secret");
            fail();
        } catch (Exception e) {
            assertEquals("Invalid Merchant ID", e.getMessage());
        }
        assertFalse(new AppSetup(activity).isMerchantInizialized());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cassaSwitchShowsAndStoresTheFlag() {
        OnBoardActivity activity = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        Switch cassa = activity.findViewById(R.id.switch_cassa);
        assertFalse(cassa.isChecked());

        // Checking the switch writes the flag at once. A newly built activity then shows it
        // checked, so the switch is set from the stored value.
        cassa.setChecked(true);
        assertTrue(new AppSetup(activity).isCassaEnabled());
        activity = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        assertTrue(((Switch) activity.findViewById(R.id.switch_cassa)).isChecked());

        ((Switch) activity.findViewById(R.id.switch_cassa)).setChecked(false);
        assertFalse(new AppSetup(activity).isCassaEnabled());
    }
}
