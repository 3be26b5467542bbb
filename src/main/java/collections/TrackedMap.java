/*
 * Adds a key-to-node HashMap beside the linked list, so lookups skip the list scan while insertion
 * order is kept.
 */
package collections;

import java.util.HashMap;

public class TrackedMap<K, V> extends LinkedEntryMap<K, V> {
    private HashMap<K, Node<K, V>> index = new HashMap<>();

    public boolean contains(K key) {
        return index.containsKey(key);
    }

    @Override
    protected Node<K, V> findNode(K key) {
        return index.get(key);
    }

    @Override
    protected Node<K, V> put(K key, V value) {
        Node<K, V> node = super.put(key, value);
        index.put(key, node);
        return node;
    }

    @Override
    public V remove(K key) {
        // The parent's remove looks the node up through this index, so the key may leave the index
        // only afterwards.
        V removed = super.remove(key);
        index.remove(key);
        return removed;
    }

}
