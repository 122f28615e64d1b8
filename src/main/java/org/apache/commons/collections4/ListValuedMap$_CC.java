/*
 * Static forwarders for ListValuedMap: each one takes the map as its first argument and hands get
 * or remove to that map's own method.
 */
package org.apache.commons.collections4;

import com.android.tools.r8.annotations.SynthesizedClassV2;

import java.util.Collection;

@SynthesizedClassV2(kind = 7, versionHash = "5e5398f0546d1d7afd62641edb14d82894f11ddc41bce363a0c8d0dac82c9c5a")
public final class ListValuedMap$_CC<K, V> {
    /**
     * obj is passed on unchanged, so key lookup and null keys follow the map's implementation.
     */
    public static Collection $default$get(ListValuedMap listValuedMap, Object obj) {
        return listValuedMap.get(obj);
    }

    public static Collection $default$remove(ListValuedMap listValuedMap, Object obj) {
        return listValuedMap.remove(obj);
    }
}
