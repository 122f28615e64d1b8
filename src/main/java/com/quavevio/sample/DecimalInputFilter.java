package com.quavevio.sample;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import it.milatro.paymentApp.Currency;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class DecimalInputFilter extends DigitsKeyListener {
    private final WeakReference<EditText> mView;

    private Currency currency;

    public DecimalInputFilter(EditText txtView) {
        this(txtView, null);
    }

    public DecimalInputFilter(EditText txtView, Currency currency) {
        super(false, true /* decimal */);

        mView = new WeakReference<>(txtView);

        this.currency = currency;

    }

    /*
     * Comma and dot are rejected and deletions kept as they are. Any other input is appended to
     * the current digits (without delimiter), and the result, scaled by the currency's unit
     * converter, replaces the field's text.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = mView.get().getText().toString();

        if (source.equals(",") || source.equals(".")) {
            return "";
        }

        if (start == end) {
            return null;
        }

        String digits = text.replace(".", "");  // first replace delimiter

        String units_str = "";

        int units = 0;

        try {
            units = Integer.parseInt(digits);
            units_str = Integer.toString(units);
        } catch (NumberFormatException e) {
        }

        StringBuilder sb = new StringBuilder();

        // then add actual pressed numbers to rigth. Depending on corrency rate number is divided by
        // 10, 100, 1000 ...
        sb.append(units_str);
        sb.append(source);

        try {
            units = Integer.parseInt(sb.toString());
        } catch (NumberFormatException e) {
            return "";
        }

        // the value keeps every digit (a double would drop trailing zeros), number is devided by
        // unit to be encoded as INT

        BigDecimal value = BigDecimal.valueOf(units);

        if (currency != null) {

            value = value.multiply(BigDecimal.valueOf(currency.getUnitConverter()).stripTrailingZeros());

        }

        mView.get().setText(value.toPlainString());
        mView.get().setSelection(mView.get().length());
        return "";
    }


}
