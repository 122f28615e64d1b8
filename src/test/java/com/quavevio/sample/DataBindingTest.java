/*
 * Checks the generated view-binding classes against the app's layouts under Robolectric. One test
 * inflates each binding and compares every bound field with the id it should hold, so a view
 * renamed or retyped in a layout fails here. The other binds an empty view and expects the failure
 * message to name the first view the binding looks for.
 */
package com.quavevio.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.quavevio.sample.databinding.ActivityNfcReaderBinding;
import com.quavevio.sample.databinding.ActivityOnBoardBinding;
import com.quavevio.sample.databinding.DialogRequestPaymentDataBinding;
import com.quavevio.sample.databinding.ItemCurrencyBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    /**
     * Every binding in these tests inflates through this one inflater, which is built from the
     * application context.
     */
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void bindingsInflateAndBindTheirLayouts() {
        ActivityNfcReaderBinding nfcReader = ActivityNfcReaderBinding.inflate(inflater);
        assertEquals(R.id.txtCardData, nfcReader.txtCardData.getId());
        assertEquals(R.id.paymentResultText, nfcReader.paymentResultText.getId());
        assertEquals(R.id.webViewPayment, nfcReader.webViewPayment.getId());

        ActivityOnBoardBinding onBoard = ActivityOnBoardBinding.inflate(inflater);
        assertEquals(R.id.switch_cassa, onBoard.switchCassa.getId());
        assertEquals(R.id.webViewOnBoarding, onBoard.webViewOnBoarding.getId());

        DialogRequestPaymentDataBinding dialog = DialogRequestPaymentDataBinding.inflate(inflater);
        // The dialog layout's root carries an id too, so the binding exposes it both as its root
        // and as a field, and both must be the same object.
        assertSame(dialog.getRoot(), dialog.dialogRequestPaymentData);
        assertEquals(R.id.editTextEuro2, dialog.editTextEuro2.getId());
        assertEquals(R.id.spinnerCurrency2, dialog.spinnerCurrency2.getId());
        assertEquals(R.id.btn_pay, dialog.btnPay.getId());
        assertEquals(R.id.btn_cancelPay, dialog.btnCancelPay.getId());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Passing true attaches the inflated row to parent, which the next assertion confirms
        // through the root's parent.
        ItemCurrencyBinding item = ItemCurrencyBinding.inflate(inflater, parent, true);
        assertSame(parent, item.getRoot().getParent());
        assertEquals(R.id.image_view_coin, item.imageViewCoin.getId());
        assertEquals(R.id.text_view_coin, item.textViewCoin.getId());
    }

    @Test
    public void bindingNamesTheFirstMissingView() {
        try {
            // An empty FrameLayout has none of the layout's views, so binding stops at the first
            // required view it checks, switch_cassa, and the message gives its full resource name.
            ActivityOnBoardBinding.bind(new FrameLayout(RuntimeEnvironment.getApplication()));
            throw new AssertionError("bound an empty layout");
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.quavevio.sample:id/switch_cassa", e.getMessage());
        }
    }
}
