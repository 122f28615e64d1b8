/*
 * Checks that DecimalInputFilter keeps an amount field as a fixed-point number for the chosen
 * currency: digits enter from the right, separators are ignored, and the field stays plain when no
 * currency is given.
 */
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

    /**
     * A null name builds the filter without a currency, which the tests expect to leave digits as
     * typed.
     */
    private static EditText field(String currencyName) {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setKeyListener(currencyName == null ? new DecimalInputFilter(amount)
                : new DecimalInputFilter(amount, new CurrencyManager().findCurrency(currencyName)));
        return amount;
    }

    /**
     * Inserts each key on its own at the cursor, so the filter sees single keystrokes, and returns
     * the text the field ends with.
     */
    private static String type(EditText amount, String keys) {
        for (char key : keys.toCharArray()) {
            amount.getText().insert(amount.getSelectionEnd(), String.valueOf(key));
        }
        return amount.getText().toString();
    }

    @Test
    public void typedDigitsShiftInFromTheRightAndReplaceTheText() {
        // With "#EURS" there are two decimals: 1 gives 0.01, 100 gives 1.00, separators change
        // nothing, and 1005 gives 10.05. "#BTC" shows 57 with eight decimals.
        EditText eurs = field("#EURS");
        assertEquals("0.01", type(eurs, "1"));
        assertEquals("1.00", type(eurs, "00"));
        assertEquals("1.00", type(eurs, ",."));
        assertEquals("10.05", type(eurs, "5"));
        assertEquals("0.00000057", type(field("#BTC"), "57"));
        assertEquals("120", type(field(null), "120"));
    }

    @Test
    public void backspaceRemovesTheLastDigit() {
        EditText eurs = field("#EURS");
        type(eurs, "123");
        // Deleting the last character of "1.23" leaves "1.2" unformatted, and the next digit makes
        // 124, shown as 1.24.
        eurs.getText().delete(3, 4);
        assertEquals("1.2", eurs.getText().toString());
        assertEquals("1.24", type(eurs, "4"));
    }
}
