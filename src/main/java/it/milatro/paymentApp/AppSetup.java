/*
 * Reads the app's settings from a private SharedPreferences file once, in the constructor: the
 * merchant id and API key, a flag for the cassa link and the cassa server URL. The save and remove
 * methods write to that same file but leave the fields of this object unchanged. Code that saves a
 * change and then reads it back must call the matching setter or build a new AppSetup. Otherwise
 * the getters keep returning the values loaded at construction.
 */
package it.milatro.paymentApp;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSetup {
    /**
     * The constructor reads these keys and the save and remove methods write them, so changing a
     * key string stops stored values from being found.
     */
    static public String KEY__MERCHANT_ID ="merchant_id";
    static public String KEY__MERCHANT_API_KEY="merchant_apiKey";
    static public String KEY__CASSA_ENABLED="cassa_enabled";
    static public String KEY__CASSA_URL="cassa_url";
    static public String DEFAULT_CASSA_URL="https://socket.payment.example:3000";

    static public String SHARED_PREFERENCE_NAME="it.myvirtuallab.paymentApp";
    private Merchant merchant;
    private boolean cassaEnabled=false;
    /**
     * The constructor overwrites this with the stored value, or with the same default when the key
     * is absent.
     */
    private String cassaUrl=DEFAULT_CASSA_URL;


    public  AppSetup(Context context){
        SharedPreferences sharedpreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        if(sharedpreferences!=null){
            String merchant_id=sharedpreferences.getString(KEY__MERCHANT_ID,null);
            String api_key=sharedpreferences.getString(KEY__MERCHANT_API_KEY,null);
            // A Merchant is built only when both values are stored. If either is missing, merchant
            // stays null and isMerchantInizialized returns false.
            if(merchant_id!=null && api_key!=null){
                //initializin la struttura dati del merchant
                setMerchant(new Merchant());
                getMerchant().setId(merchant_id);
                getMerchant().setApi_key(api_key);
            }
            setCassaEnabled(sharedpreferences.getBoolean(KEY__CASSA_ENABLED,false));
            // The address of the cassa's socket.io server, one setting for both ends of the link.
            cassaUrl=sharedpreferences.getString(KEY__CASSA_URL,DEFAULT_CASSA_URL);
        }

    }
    public Merchant getMerchant() {
        return merchant;
    }
    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }
    /**
     * Writes only to the preference file, so getMerchant still returns the old object. A null
     * merchant writes nothing.
     */
    public void saveMerchant(Merchant merchant,Context context){
        if(merchant==null)
            return;
        SharedPreferences sharedpreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(KEY__MERCHANT_ID,merchant.getId());
        editor.putString(KEY__MERCHANT_API_KEY,merchant.getApi_key());
        editor.apply();
        editor.commit();
    }
    /**
     * Only the stored flag changes. isCassaEnabled keeps the old value until setCassaEnabled is
     * called or a new AppSetup reads the file.
     */
    public void saveCassaEnabled(boolean cassaEnabled,Context context){
        SharedPreferences sharedpreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(KEY__CASSA_ENABLED,cassaEnabled);
        editor.apply();
        editor.commit();
    }
    /**
     * Both keys go, so the next AppSetup leaves merchant null. The merchant field of this instance
     * is not cleared.
     */
    public void removeMerchant(Context context){
        //un init a null
        SharedPreferences sharedpreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.remove(KEY__MERCHANT_ID);
        editor.remove(KEY__MERCHANT_API_KEY);
        editor.apply();
        editor.commit();
    }
    /**
     * Checks the object rather than the file. A Merchant passed to setMerchant with a null id or
     * key counts as not initialized.
     */
    public boolean isMerchantInizialized(){
        boolean rt = false;
        if(getMerchant()!=null){
            if(getMerchant().getId()!=null && getMerchant().getApi_key()!=null){
                rt=true;
            }
        }
        return rt;
    }
    public boolean isCassaEnabled() {
        return cassaEnabled;
    }

    public void setCassaEnabled(boolean cassaEnabled) {
        this.cassaEnabled = cassaEnabled;
    }

    public String getCassaUrl() {
        return cassaUrl;
    }
}
