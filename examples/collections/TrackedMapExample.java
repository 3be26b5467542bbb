/*
 * Fills a TrackedMap with stock counts, drops the entry whose count is zero while walking the
 * entries, then prints what is left forward and backward.
 */
package collections;

import java.util.Iterator;
import java.util.Map;

/**
 * Fills a TrackedMap, removes one entry while iterating, then prints both orders.
 */
public class TrackedMapExample {

    public static void main(String[] args) {
        TrackedMap<String, Integer> stock = new TrackedMap<>();
        stock.putIfAbsent("apples", 12);
        stock.putIfAbsent("pears", 0);
        stock.putIfAbsent("plums", 7);
        // The key is already present, so putIfAbsent keeps apples at 12 and the 99 is dropped.
        stock.putIfAbsent("apples", 99);

        Iterator<Map.Entry<String, Integer>> entries = stock.iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Integer> entry = entries.next();
            if (entry.getValue() == 0) {
                // The removal goes through the map while entries is still in use; pears is the
                // only zero, so apples and plums remain.
                stock.remove(entry.getKey());
            }
        }

        System.out.println("in order: " + stock);
        StringBuilder reversed = new StringBuilder();
        Iterator<Map.Entry<String, Integer>> backwards = stock.reverseIterator();
        while (backwards.hasNext()) {
            // hasNext is asked after next, so a separator goes between entries and none trails the
            // last one.
            reversed.append(backwards.next()).append(backwards.hasNext() ? ", " : "");
        }
        System.out.println("reversed: [" + reversed + "]");
    }
}
