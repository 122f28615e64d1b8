/*
 * Holds the strings NfcCardReader collects from a card: the application label, the card number as
 * hex digits without trailing F padding, expiry as MM/YY, and holder names split at the first
 * slash of 5F20. Fields start null; the reader sets number, expiry and names only while they are
 * still null, and a card number left null makes the read fail.
 */
package com.quavevio.nfccardreader.model;

/**
 * What was read from a contactless EMV card.
 */
public class EmvCard extends AbstractData {

    private static final long serialVersionUID = 1L;

    private String applicationLabel;
    private String cardNumber;
    /**
     * "MM/YY".
     */
    private String expireDate;
    private String holderFirstname;
    private String holderLastname;

    public String getApplicationLabel() {
        return applicationLabel;
    }

    public void setApplicationLabel(String applicationLabel) {
        this.applicationLabel = applicationLabel;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getHolderFirstname() {
        return holderFirstname;
    }

    public void setHolderFirstname(String holderFirstname) {
        this.holderFirstname = holderFirstname;
    }

    public String getHolderLastname() {
        return holderLastname;
    }

    public void setHolderLastname(String holderLastname) {
        this.holderLastname = holderLastname;
    }
}
