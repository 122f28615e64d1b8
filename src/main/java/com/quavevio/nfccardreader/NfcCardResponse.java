/*
 * Carries the outcome of NfcCardReader.readCard: each constructor sets one of card and error and
 * leaves the other null, so callers check getError or getEmvCard for null.
 */
package com.quavevio.nfccardreader;

import com.quavevio.nfccardreader.model.EmvCard;

/**
 * The card read, or the error that stopped the reading.
 */
public class NfcCardResponse {

    private final EmvCard emvCard;
    private final NfcCardError error;

    public NfcCardResponse(EmvCard emvCard) {
        this.emvCard = emvCard;
        this.error = null;
    }

    public NfcCardResponse(NfcCardError error) {
        this.emvCard = null;
        this.error = error;
    }

    public EmvCard getEmvCard() {
        return emvCard;
    }

    public NfcCardError getError() {
        return error;
    }
}
