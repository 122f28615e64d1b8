/*
 * Static forwarder that returns the inverse view produced by the given OrderedBidiMap's own
 * inverseBidiMap() method.
 */
package org.apache.commons.collections4;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 7, versionHash = "5e5398f0546d1d7afd62641edb14d82894f11ddc41bce363a0c8d0dac82c9c5a")
public final class OrderedBidiMap$_CC<K, V> {
    /**
     * The implementation's override runs through virtual dispatch, and a null map throws
     * NullPointerException.
     */
    public static BidiMap $default$inverseBidiMap(OrderedBidiMap orderedBidiMap) {
        return orderedBidiMap.inverseBidiMap();
    }
}
