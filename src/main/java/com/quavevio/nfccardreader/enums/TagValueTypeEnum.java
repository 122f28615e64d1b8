package com.quavevio.nfccardreader.enums;

public enum TagValueTypeEnum {

    /**
     * Standard value.
     */
    BINARY,

    /**
     * For Num value with format ON-BCD or N-BCD.
     */
    NUMERIC,

    /**
     * For value in format A, AN, AS, ANS.
     */
    TEXT,

    /**
     * For value in format CN.
     */
    MIXED,

    /**
     * For template, Data Object List and Special format.
     */
    DOL,

    /**
     * For template tag.
     */
    TEMPLATE
}
