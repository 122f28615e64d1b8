/*
 * Two static forwarders that both call the given SortedBidiMap's inverseBidiMap() and differ only
 * in their declared return type.
 */
package org.apache.commons.collections4;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 7, versionHash = "5e5398f0546d1d7afd62641edb14d82894f11ddc41bce363a0c8d0dac82c9c5a")
public final class SortedBidiMap$_CC<K, V> {
    public static BidiMap $default$inverseBidiMap(SortedBidiMap sortedBidiMap) {
        return sortedBidiMap.inverseBidiMap();
    }

    /**
     * This is the same call as above, but its result is declared as OrderedBidiMap.
     */
    public static OrderedBidiMap $default$inverseBidiMap_2(SortedBidiMap sortedBidiMap) {
        return sortedBidiMap.inverseBidiMap();
    }
}
