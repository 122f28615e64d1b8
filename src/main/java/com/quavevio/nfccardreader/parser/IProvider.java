package com.quavevio.nfccardreader.parser;

import com.quavevio.nfccardreader.exception.CommunicationException;

public interface IProvider {

    /**
     * Send a commmand to the tag and get the result.
     *
     * @param command the full command data
     * @return the full anwswer
     * @throws CommunicationException in case of communication error
     */
    byte[] transceive(final byte[] command) throws CommunicationException;
}
