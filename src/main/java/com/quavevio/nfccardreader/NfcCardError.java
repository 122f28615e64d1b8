/*
 * Enumerates three constants that carry no fields or behaviour of their own.
 */
package com.quavevio.nfccardreader;

public enum NfcCardError {
    CARD_LOCKED_WITH_NFC,
    UNKNOWN_EMV_CARD,
    DONOT_MOVE_CARD_SO_FAST
}
