/*
 * Builds each spinner row from an ItemCurrencyBinding filled with the item's image resource and
 * name. Both the closed view and the drop-down rows go through initView, which inflates a new
 * binding on every call and ignores convertView; because both view methods are overridden, the 0
 * layout resource passed to ArrayAdapter is not inflated here.
 */
package it.milatro.paymentApp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.quavevio.sample.databinding.ItemCurrencyBinding;

import java.util.ArrayList;

/**
 * Shows each currency as its coin image and name, in the spinner and in its drop-down.
 */
public class CurrencyAdapter extends ArrayAdapter<Currency> {

    public CurrencyAdapter(Context context, ArrayList<Currency> lstCurrency) {
        super(context, 0, lstCurrency);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, parent);
    }

    private View initView(int position, ViewGroup parent) {
        ItemCurrencyBinding binding = ItemCurrencyBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        Currency currency = getItem(position);
        binding.imageViewCoin.setImageResource(currency.getImage());
        binding.textViewCoin.setText(currency.getName());
        return binding.getRoot();
    }
}
