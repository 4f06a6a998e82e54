/*
 * Tests BaseHashIterator's cursor logic with no real iteration: an anonymous subclass gets map,
 * lastReturned and expectedModCount set directly, so each case starts mid-walk. The map is a
 * HashMapBuilder for slot and removal checks and a ByteBuffer for the short reads.
 */
package app.collections

import java.nio.ByteBuffer
import maps.HashMapBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class BaseHashIteratorTest {
    private fun iterator(map: Any, lastReturned: Int, expectedModCount: Int) = object : BaseHashIterator() {}.also {
        it.map = map
        it.lastReturned = lastReturned
        it.expectedModCount = expectedModCount
    }

    @Test
    fun skipsEmptySlotsAndRemovesOnce() {
        // Presence values -1, -1, 5: the first two slots count as empty, so skipping lands on
        // index 2.
        val map = HashMapBuilder(3, intArrayOf(-1, -1, 5))
        val it = iterator(map, -1, 0)
        it.skipEmptySlots()
        assertEquals(2, it.index)
        assertTrue(it.hasNext())

        // Marking slot 2 as the last returned one is what remove() needs before it may act.
        it.lastReturned = 2
        it.remove()
        assertEquals(-1, map.presenceArray[2])
        assertEquals(-1, it.lastReturned)
        assertEquals(map.modCount, it.expectedModCount)
        // remove() reset lastReturned to -1, so a second remove without next() is refused with
        // this message.
        val e = assertThrows(IllegalStateException::class.java) { it.remove() }
        assertEquals("Call next() before removing element from the iterator.", e.message)
    }

    @Test
    fun detectsConcurrentChange() {
        val map = HashMapBuilder(3, intArrayOf(-1, -1, 5)).apply { modCount = 3 }
        // A modCount of 3 against an expected 2 means the map changed behind the iterator.
        assertThrows(ConcurrentModificationException::class.java) { iterator(map, 2, 2).checkForComodification() }
    }

    @Test
    fun readsShortInsideAndPastTable() {
        // With lastReturned 100, readShort(4) must find the 7 put at byte 104, while readShort(8)
        // must give 0.
        val table = iterator(ByteBuffer.allocate(128).putShort(104, 7), 100, 8)
        assertEquals(7, table.readShort(4))
        assertEquals(0, table.readShort(8))
    }
}
