package com.quavevio.nfccardreader.enums;

public enum TagTypeEnum {
    /**
     * For simple object.
     */
    PRIMITIVE,

    /**
     * For complex object containing primitives and/or other constructed objects.
     */
    CONSTRUCTED

}
