package com.quavevio.nfccardreader.parser.apdu;

import com.quavevio.nfccardreader.iso7816emv.TagAndLength;

import java.util.List;

/**
 * Interface to any file Parser.
 */
public interface IFile {

    /**
     * Parse a given file.
     *
     * @param answer      the anwswer from the card file
     * @param cardNumbers the list of card numbers inside the file
     */
    void parse(byte[] answer, List<TagAndLength> cardNumbers);
}
