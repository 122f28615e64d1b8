package com.quavevio.nfccardreader.model.enums;

public interface IKeyEnum {

    /**
     * get the key associated to the enum.
     *
     * @return the numeric key
     */
    int getKey();
}
