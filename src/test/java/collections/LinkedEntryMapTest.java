/*
 * Tests LinkedEntryMap's ordering, its three iterators and how they behave when entries are
 * removed during a walk, its equals, hashCode and toString, and how TrackedMap finds keys. The map
 * helper uses each key's position as its value, so map("a", "b", "c") holds a=0, b=1 and c=2.
 */
package collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.Test;

public class LinkedEntryMapTest {

    private static LinkedEntryMap<String, Integer> map(String... keys) {
        LinkedEntryMap<String, Integer> map = new LinkedEntryMap<>();
        for (int i = 0; i < keys.length; i++) {
            map.putIfAbsent(keys[i], i);
        }
        return map;
    }

    /**
     * Drains what the iterator has left, as keys, which shows where a partly used iterator
     * resumes.
     */
    private static List<String> rest(Iterator<Map.Entry<String, Integer>> iterator) {
        List<String> keys = new ArrayList<>();
        while (iterator.hasNext()) {
            keys.add(iterator.next().getKey());
        }
        return keys;
    }

    @Test
    public void entriesComeBackInInsertionOrderAndReversed() {
        LinkedEntryMap<String, Integer> map = map("a", "b", "c");
        assertNull(map.putIfAbsent("d", 3));
        // A key already present keeps its value: putIfAbsent returns the old value, 0, and adds no
        // fifth entry.
        assertEquals(Integer.valueOf(0), map.putIfAbsent("a", 9));
        assertEquals(4, map.size());
        assertEquals(List.of("a", "b", "c", "d"), rest(map.iterator()));
        assertEquals(List.of("d", "c", "b", "a"), rest(map.reverseIterator()));
        assertEquals(List.of("a", "b", "c", "d"), rest(map.entryIterator()));
        assertEquals("[a=0, b=1, c=2, d=3]", map.toString());
    }

    /** Takes one entry, removes the given key, and returns what the iterator still gives. */
    private static List<String> removeWhileIterating(Function<LinkedEntryMap<String, Integer>,
            Iterator<Map.Entry<String, Integer>>> start, String remove) {
        LinkedEntryMap<String, Integer> map = map("a", "b", "c", "d");
        Iterator<Map.Entry<String, Integer>> iterator = start.apply(map);
        // One entry is taken before the removal, so the remainder shows how the iterator copes
        // with a change behind, at or ahead of its position.
        String taken = iterator.next().getKey();
        // Null means remove the entry just taken.
        map.remove(remove == null ? taken : remove);
        return rest(iterator);
    }

    @Test
    public void iteratorsFollowRemovals() {
        // Forward from a: removing a leaves b, c, d; removing b, next in line, skips it; removing
        // d, the last, cuts the walk short.
        assertEquals(List.of("b", "c", "d"), removeWhileIterating(LinkedEntryMap::iterator, null));
        assertEquals(List.of("c", "d"), removeWhileIterating(LinkedEntryMap::iterator, "b"));
        assertEquals(List.of("b", "c"), removeWhileIterating(LinkedEntryMap::iterator, "d"));

        // Reverse starts at d, so the same cases mirror: removing d leaves c, b, a, and removing a
        // drops the far end.
        assertEquals(List.of("c", "b", "a"), removeWhileIterating(LinkedEntryMap::reverseIterator, null));
        assertEquals(List.of("b", "a"), removeWhileIterating(LinkedEntryMap::reverseIterator, "c"));
        assertEquals(List.of("c", "b"), removeWhileIterating(LinkedEntryMap::reverseIterator, "a"));

        assertEquals(List.of("b", "c", "d"), removeWhileIterating(LinkedEntryMap::entryIterator, null));
        assertEquals(List.of("c", "d"), removeWhileIterating(LinkedEntryMap::entryIterator, "b"));
    }

    @Test
    public void iteratorsEndWhenTheirLastEntriesGo() {
        LinkedEntryMap<String, Integer> map = map("a");
        Iterator<Map.Entry<String, Integer>> forward = map.iterator();
        Iterator<Map.Entry<String, Integer>> entries = map.entryIterator();
        // Removing the only entry ends iterators made before it and clears both ends of the chain.
        map.remove("a");
        assertFalse(forward.hasNext());
        assertFalse(entries.hasNext());
        assertNull(map.getHead());
        assertNull(map.getTail());

        // An entry iterator made on an empty map still sees an entry added after it was created.
        Iterator<Map.Entry<String, Integer>> later = map.entryIterator();
        map.putIfAbsent("b", 1);
        assertEquals(List.of("b"), rest(later));
    }

    @Test
    public void equalsHashCodeAndToStringFollowTheEntries() {
        assertEquals(map("a", "b"), map("a", "b"));
        assertEquals(map("a", "b").hashCode(), map("a", "b").hashCode());
        assertNotEquals(map("a", "b"), map("a"));
        LinkedEntryMap<String, Integer> swapped = new LinkedEntryMap<>();
        swapped.putIfAbsent("b", 1);
        swapped.putIfAbsent("a", 0);
        // Order counts for equality: the same keys and values inserted in another order give an
        // unequal map.
        assertNotEquals(map("a", "b"), swapped);
        assertEquals("[]", map().toString());
    }

    @Test
    public void trackedMapFindsKeysThroughItsIndex() {
        // A key equal to nothing, not even itself: only the index's identity look-up finds it.
        Object key = new Object() {
            @Override
            public boolean equals(Object other) {
                return false;
            }
        };
        TrackedMap<Object, String> map = new TrackedMap<>();
        map.putIfAbsent(key, "first");
        // Each step finds the key although its equals always returns false.
        assertTrue(map.contains(key));
        assertEquals("first", map.putIfAbsent(key, "second"));
        // remove returns first, since the second putIfAbsent did not replace it.
        assertEquals("first", map.remove(key));
        assertFalse(map.contains(key));
        assertEquals(0, map.size());
    }
}
