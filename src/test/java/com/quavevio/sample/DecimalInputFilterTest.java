package com.quavevio.sample;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import it.milatro.paymentApp.CurrencyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecimalInputFilterTest {

    @Test
    public void appendsTheDigitAndScalesByTheUnitConverter() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setText("1.2");
        DecimalInputFilter eurs = new DecimalInputFilter(amount, new CurrencyManager().findCurrency("#EURS"));

        assertEquals("1.23", eurs.filter("3", 0, 1, null, 0, 0).toString());
        assertEquals("123.0", new DecimalInputFilter(amount).filter("3", 0, 1, null, 0, 0).toString());
        assertEquals("", eurs.filter(",", 0, 1, null, 0, 0).toString());
        assertEquals("", eurs.filter(".", 0, 1, null, 0, 0).toString());
    }
}
