/*
 * Holds one currency's display and conversion values, each set through a setter. image is a
 * resource id that CurrencyAdapter shows; shortName, decimals and conversionRate have no getter
 * here. CassaTest expects #BTC to carry a unitConverter of 0.00000001.
 */
package it.milatro.paymentApp;

public class Currency {
    private String name;
    private String shortName;
    private int image;
    private double unitConverter;
    private int decimals;
    private double conversionRate;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
    public int getImage() {
        return image;
    }
    public void setImage(int image) {
        this.image = image;
    }
    public double getUnitConverter() {
        return unitConverter;
    }
    public void setUnitConverter(double unitConverter) {
        this.unitConverter = unitConverter;
    }
    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }
    public void setConversionRate(double conversionRate) {
        this.conversionRate = conversionRate;
    }
}
