/*
 * Unchecked exception with a message, so callers need not declare it.
 */
package com.quavevio.nfccardreader.exception;

public class TlvException extends RuntimeException {


    public TlvException(String pCause) {
        super(pCause);
    }

}
