/*
 * Checked IOException with a message, declared by IProvider.transceive.
 */
package com.quavevio.nfccardreader.exception;

import java.io.IOException;

public class CommunicationException extends IOException {


    public CommunicationException(String pMessage) {
        super(pMessage);
    }
}
