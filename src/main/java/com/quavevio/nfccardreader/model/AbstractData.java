/*
 * Base for serializable model objects whose toString lists their fields by reflection through
 * commons-lang ToStringBuilder.
 */
package com.quavevio.nfccardreader.model;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public abstract class AbstractData implements Serializable {

    private static final long serialVersionUID = -456811026151402726L;

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
