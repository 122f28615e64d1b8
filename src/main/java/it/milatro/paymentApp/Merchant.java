/*
 * Holds a merchant's id and API key as plain strings, with a getter and setter for each.
 */
package it.milatro.paymentApp;

public class Merchant {
    private String id;
    private String api_key;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getApi_key() {
        return api_key;
    }
    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }
}
