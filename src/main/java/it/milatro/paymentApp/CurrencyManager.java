/*
 * Builds a fixed list of two currencies when constructed, through init and then init_static.
 * findCurrency then searches that list by name. setLstCurrency can replace the list, and later
 * lookups search whichever list is set.
 */
package it.milatro.paymentApp;

import com.quavevio.sample.R;

import java.util.ArrayList;

public class CurrencyManager {
    private ArrayList<Currency> lstCurrency;
    public CurrencyManager(){
        init();
    }

    public ArrayList<Currency> getLstCurrency() {
        return lstCurrency;
    }
    public void setLstCurrency(ArrayList<Currency> lstCurrency) {
        this.lstCurrency = lstCurrency;
    }

    private void init(){

        init_static();
    }
    private void init_static(){
        setLstCurrency(new ArrayList<Currency>());
        Currency eeuro = new Currency();
        // findCurrency compares getName, not the short name. "#eurs" finds this entry but "EEUR"
        // does not.
        eeuro.setName("#EURS");
        eeuro.setShortName("EEUR");
        eeuro.setImage( R.drawable.coin_eeur);
        // 0.01 is 10^-2, which matches 2 decimals. For bitcoin, 0.00000001 is 10^-8, which matches
        // 8 decimals.
        eeuro.setUnitConverter(0.01);
        eeuro.setDecimals(2);
        eeuro.setConversionRate(0.01);

        getLstCurrency().add(eeuro);

        Currency bitcoin = new Currency();
        bitcoin.setName("#BTC");
        bitcoin.setShortName("BTC");
        bitcoin.setImage( R.drawable.coin_btc);
        bitcoin.setUnitConverter(0.00000001);
        bitcoin.setDecimals(8);
        bitcoin.setConversionRate(0.01);

        getLstCurrency().add(bitcoin);
    }

    /**
     * Builds the same two entries with names that have no '#' and no converter, decimals or rate.
     * With this list, findCurrency matches "EEUR" or "BitCoin" instead.
     */
    private void init_fromEndPoint(){
        setLstCurrency(new ArrayList<Currency>());
        Currency eeuro = new Currency();
        eeuro.setName("EEUR");
        eeuro.setShortName("EEUR");
        eeuro.setImage( R.drawable.coin_eeur);
        getLstCurrency().add(eeuro);

        Currency bitcoin = new Currency();
        bitcoin.setName("BitCoin");
        bitcoin.setShortName("BTC");
        bitcoin.setImage( R.drawable.coin_btc);
        getLstCurrency().add(bitcoin);
    }
    /**
     * Returns the first entry whose name matches, ignoring case. It returns null when nothing
     * matches, when the list is null or when name is null, because equalsIgnoreCase(null) is
     * false.
     */
    public Currency findCurrency(String name){
        Currency rt = null;
        if(getLstCurrency()!=null){
            for(Currency cur:getLstCurrency()){
                if(cur.getName().equalsIgnoreCase(name)){
                    rt=cur;
                    break;
                }
            }
        }
        return rt;
    }
}
