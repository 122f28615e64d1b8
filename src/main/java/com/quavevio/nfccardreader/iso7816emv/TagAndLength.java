package com.quavevio.nfccardreader.iso7816emv;

/**
 * A tag and the length of its value, as a Data Object List (such as the PDOL) lists them.
 */
public class TagAndLength {

    private final int tag;
    private final int length;

    public TagAndLength(int tag, int length) {
        this.tag = tag;
        this.length = length;
    }

    public int getTag() {
        return tag;
    }

    public int getLength() {
        return length;
    }
}
