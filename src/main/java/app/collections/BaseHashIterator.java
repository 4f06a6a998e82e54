/*
 * Walks the slots of the HashMapBuilder held in map. skipEmptySlots moves index past slots whose
 * presence value is negative, hasNext compares index with length, and remove deletes the entry at
 * lastReturned. expectedModCount must match the map's modCount, or any change made outside the
 * iterator throws. readShort instead treats map as a ByteBuffer.
 */
package app.collections;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import maps.HashMapBuilder;

import support.SharedConfig;

public abstract class BaseHashIterator {
    public int expectedModCount;
    public int index;
    public int lastReturned;
    public Object map;

    /**
     * Creates the shared SharedConfig the first time any iterator is built this way; the
     * int-argument constructor below skips this step.
     */
    public BaseHashIterator() {
        if (SharedConfig.instance == null) {
            SharedConfig.instance = new SharedConfig(29, false);
        }
    }

    // Reads a short at the given offset from the buffer, or 0 when the offset is past the end.
    public int readShort(int offset) {
        // Here expectedModCount acts as the byte limit and lastReturned as the base position: base
        // 10 and offset 4 read the short at bytes 14 and 15.
        if (offset >= this.expectedModCount) {
            return 0;
        }
        return ((ByteBuffer) this.map).getShort(this.lastReturned + offset);
    }

    public void checkForComodification() {
        if (((HashMapBuilder) this.map).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public void skipEmptySlots() {
        while (this.index < ((HashMapBuilder) this.map).length && ((HashMapBuilder) this.map).presenceArray[this.index] < 0) {
            this.index++;
        }
    }

    public boolean hasNext() {
        return this.index < ((HashMapBuilder) this.map).length;
    }

    public void remove() {
        checkForComodification();
        // A value of -1 means no entry is current; since it is set after each removal, two
        // remove() calls in a row throw.
        if (this.lastReturned == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        }
        HashMapBuilder builder = (HashMapBuilder) this.map;
        builder.checkMutable();
        builder.removeEntryAt(this.lastReturned);
        this.lastReturned = -1;
        // Resyncs with the map's modCount after the removal, so a modCount change from this
        // iterator's own removal does not fail the next check.
        this.expectedModCount = ((HashMapBuilder) this.map).modCount;
    }

    public BaseHashIterator(int unused) {}
}
