/*
 * Plain JUnit check that the static helpers in the $_CC classes, which take the map as their first
 * argument, give the same results as the maps' own methods for values, inverseBidiMap, get and
 * remove.
 */
package org.apache.commons.collections4;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.apache.commons.collections4.bidimap.DualTreeBidiMap;
import org.apache.commons.collections4.multimap.ArrayListValuedHashMap;
import org.apache.commons.collections4.multimap.HashSetValuedHashMap;
import org.junit.Test;

public class CollectionsHelpersTest {

    @Test
    public void helpersForwardToTheMapsOwnMethods() {
        BidiMap<String, Integer> bidi = new DualHashBidiMap<>(Collections.singletonMap("a", 1));
        assertEquals(Collections.singleton(1), BidiMap$_CC.$default$values(bidi));

        SortedBidiMap<String, Integer> sorted = new DualTreeBidiMap<>(Collections.singletonMap("b", 2));
        // The inverse of {b=2} maps 2 back to "b", whichever of the three inverse helpers builds
        // it.
        assertEquals("b", SortedBidiMap$_CC.$default$inverseBidiMap(sorted).get(2));
        assertEquals("b", SortedBidiMap$_CC.$default$inverseBidiMap_2(sorted).get(2));
        assertEquals("b", OrderedBidiMap$_CC.$default$inverseBidiMap(sorted).get(2));

        ListValuedMap<String, Integer> list = new ArrayListValuedHashMap<>();
        // The list-valued map keeps both 1s, so get and remove return [1, 1], and remove leaves
        // the map empty.
        list.putAll("k", Arrays.asList(1, 1));
        assertEquals(Arrays.asList(1, 1), ListValuedMap$_CC.$default$get(list, "k"));
        assertEquals(Arrays.asList(1, 1), ListValuedMap$_CC.$default$remove(list, "k"));
        assertEquals(0, list.size());

        SetValuedMap<String, Integer> set = new HashSetValuedHashMap<>();
        // The set-valued map keeps a single 1 from the duplicate pair, so both helpers return {1}.
        set.putAll("k", Arrays.asList(1, 1));
        assertEquals(Collections.singleton(1), SetValuedMap$_CC.$default$get(set, "k"));
        assertEquals(Collections.singleton(1), SetValuedMap$_CC.$default$remove(set, "k"));
        assertEquals(0, set.size());
    }
}
