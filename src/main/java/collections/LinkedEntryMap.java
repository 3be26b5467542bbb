/*
 * Insertion-ordered map kept as a doubly linked list of entry nodes, with a linear key lookup that
 * subclasses may replace. Every iterator handed out is registered as a removal listener, and
 * remove notifies all listeners before unlinking, so an iterator in progress can step off the
 * removed node while its neighbours' links are still intact. Two iterator kinds walk a range fixed
 * at creation, and a third follows next links lazily from the current head.
 */
package collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedEntryMap<K, V> implements Iterable<Map.Entry<K, V>> {



    Node<K, V> head;
    private Node<K, V> tail;

    /**
     * Iterators are weak keys, so an iterator its caller has dropped leaves the map once
     * garbage-collected and stops getting removal callbacks; the Boolean values are not read here.
     */
    private WeakHashMap<NodeRemovalListener<K,V>, Boolean> listeners = new WeakHashMap<>();

    /**
     * Raised by put and lowered by remove, so size is constant-time instead of a list walk.
     */
    private int count = 0;

    public LinkedEntryMap() {

    }

    public Iterator<Map.Entry<K, V>> reverseIterator() {
        // Walks tail to head, since ForwardIterator's forward follows prev.
        ForwardIterator<K, V> iterator = new ForwardIterator<>(tail, head);
        listeners.put(iterator, false);
        return iterator;
    }

    public Map.Entry<K, V> getHead() {
        return head;
    }

    /**
     * Order-sensitive: two maps are equal only with the same size and pairwise equal entries in
     * the same head-to-tail sequence, so the same pairs inserted in a different order compare
     * unequal.
     */
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedEntryMap)) {
            return false;
        }

        LinkedEntryMap that = (LinkedEntryMap) obj;


        if (this.size() != that.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = this.iterator();
        Iterator<Map.Entry<K, V>> iterator2 = that.iterator();

        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> element1 = iterator1.next();
            Map.Entry<K, V> element2 = iterator2.next();
            if ((element1 == null && element2 != null) ||
                    (element1 != null && !(element1.equals(element2)))) {
                return false;
            }
        }
        if (iterator1.hasNext() || iterator2.hasNext()) {
            return false;
        }


        return true;
    }


    /**
     * Linear scan from head using the stored key's equals, so lookup time grows with size; returns
     * null when no key matches.
     */
    protected Node<K, V> findNode(K key){
        Node<K, V> result = head;
        while(result != null){
            if(result.key.equals(key)){
                return result;
            }
            result = result.next;
        }
        return null;
    }

    public EntryIterator entryIterator(){
        EntryIterator iterator =  new EntryIterator();
        listeners.put(iterator, false);
        return iterator;
    }
    /**
     * Head-to-tail iterator that reads head only on its first next call and then follows next
     * links, so entries appended after it was created are still reached.
     */
    private class EntryIterator implements Iterator<Map.Entry<K, V>>, NodeRemovalListener<K, V>{
        private boolean first = true;
        private Node<K, V> current;

        @Override
        public Map.Entry<K, V> next() {
            if(first){
                current = head;
                first = false;
            } else {
                current = (current != null)?(current.next):null;
            }
            return current;
        }

        @Override
        public boolean hasNext() {
            if(first){
                return head != null;
            }
            return !(current == null || current.next == null);
        }

        @Override
        public void onNodeRemoved(Node<K, V> removedNode) {
            // When the node it last returned is removed, it steps back to that node's predecessor,
            // so the next call yields the removed node's successor once the list is relinked; with
            // no predecessor it restarts at the new head. Example: after returning A in A,B,C,
            // removing A makes the next call return B.
            if(removedNode == current){
                first = ((current = current.prev) == null);
            }
        }
    }

    /**
     * Entry hashes are summed, which ignores order, so maps equal under the order-sensitive equals
     * still get the same hash.
     */
    public int hashCode() {
        int hash = 0;

        for (Map.Entry<K, V> element : this) {
            hash += element.hashCode();
        }


        return hash;
    }

    public Iterator<Map.Entry<K, V>> iterator() {
        // Walks head to tail, since ReverseIterator's forward follows next.
        ReverseIterator<K, V> iterator = new ReverseIterator<>(head, tail);
        listeners.put(iterator, false);
        return iterator;
    }

    public Map.Entry<K, V> getTail() {
        return tail;
    }

    /**
     * Links a new node at the tail and counts it; callers make sure the key is not in the map.
     */
    protected Node<K, V> put(K key, V value) {
        Node<K, V> node = new Node<>();
        node.key = key;
        node.value = value;
        node.prev = tail;
        if (tail == null) {
            head = node;
        } else {
            tail.next = node;
        }
        tail = node;
        count++;
        return node;
    }

    /**
     * Returns the value already under the key, or puts the pair at the tail and returns null.
     */
    public V putIfAbsent(K key, V value) {
        Node<K, V> node = findNode(key);
        if (node != null) {
            return node.getValue();
        }
        put(key, value);
        return null;
    }

    public V remove(K key) {
        Node<K, V> node = findNode(key);
        if(node == null){
            return null;
        }

        count--;
        // Listeners run before unlinking because iterators move off the removed node by reading
        // its prev and next links, which the steps below rewrite and then clear.
        if(!listeners.isEmpty()){
            for(NodeRemovalListener<K, V> listener : listeners.keySet()){
                listener.onNodeRemoved(node);
            }
        }

        Node<K, V> prev = node.prev;
        Node<K, V> next = node.next;
        if (prev == null) {
            head = next;
        } else {
            prev.next = next;
        }

        if (next == null) {
            tail = prev;
        } else {
            next.prev = prev;
        }
        node.next = null;
        node.prev = null;

        return node.getValue();

    }


    public int size() {
        return count;
    }

    public String toString() {

        StringBuilder str = new StringBuilder();
        str.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            str.append(iterator.next().toString());
            if (iterator.hasNext()) {
                str.append(", ");
            }
        }
        str.append("]");

        return str.toString();
    }

    interface NodeRemovalListener<K,V>{

        void onNodeRemoved(Node<K,V> removedNode);
    }

    /**
     * Entry node that is also the list link; equality and hash use both key and value, and
     * setValue always throws, so entries are read-only through the Map.Entry view.
     */
    static class Node<K, V> implements Map.Entry<K, V> {

        K key;
        V value;

        Node<K, V> next;
        Node<K, V> prev;

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }

            Node<K, V> that = (Node<K, V>) obj;


            return (this.key.equals(that.key)) && (this.value.equals(that.value));
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public int hashCode() {

            return (key.hashCode() ^ value.hashCode());
        }

        @Override
        public V setValue(V v) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    private static class ForwardIterator<K, V> extends BaseIterator<K, V> {
        ForwardIterator(Node<K, V> nextNode, Node<K, V> endNode) {
            super(nextNode, endNode);
        }

        @Override
        Node<K, V> backward(Node<K, V> node) {
            return node.next;
        }

        @Override
        Node<K, V> forward(Node<K, V> node) {
            return node.prev;
        }
    }

    static class ReverseIterator<K, V> extends BaseIterator<K, V> {
        ReverseIterator(Node<K, V> nextNode, Node<K, V> endNode) {
            super(nextNode, endNode);
        }

        @Override
        Node<K, V> backward(Node<K, V> node) {
            return node.prev;
        }

        @Override
        Node<K, V> forward(Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * nextNode is the node next() returns and endNode the final node to visit; iteration stops
     * after returning endNode.
     */
    private static abstract class BaseIterator<K, V> implements Iterator<Map.Entry<K, V>>, LinkedEntryMap.NodeRemovalListener<K, V> {


        Node<K, V> endNode;
        Node<K, V> nextNode;

        BaseIterator(Node<K, V> nextNode, Node<K, V> endNode) {
            this.endNode = endNode;
            this.nextNode = nextNode;
        }

        /**
         * Steps nextNode forward unless it is already the end node, so the walk stops right after
         * endNode, and a null endNode ends it. Because endNode is fixed at creation, nodes
         * appended later are not visited.
         */
        private Node<K, V> advance() {
            if (nextNode != endNode && endNode != null) {
                return forward(nextNode);
            }
            return null;
        }

        abstract Node<K, V> backward(Node<K, V> node);

        abstract Node<K, V> forward(Node<K, V> node);

        /**
         * Three cases: if the removed node is both the pending node and the end, the walk ends; if
         * it is only the end, the end steps back one node; if it is only the pending node, the
         * pending node steps forward. Example, head-to-tail over A,B,C after returning A: removing
         * B makes next return C, while removing C moves the end to B so the walk stops after B.
         */
        @Override
        public void onNodeRemoved(Node<K, V> removedNode) {
            if(endNode == removedNode && removedNode == nextNode){
                nextNode = endNode = null;
            }
            if (endNode == removedNode) {
                endNode = backward(endNode);
            }
            if (nextNode == removedNode) {
                nextNode = advance();
            }
        }

        @Override
        public Map.Entry<K, V> next() {
            Node<K, V> el = nextNode;
            nextNode = advance();


            return el;
        }

        @Override
        public boolean hasNext() {
            return nextNode != null;
        }


    }
}
