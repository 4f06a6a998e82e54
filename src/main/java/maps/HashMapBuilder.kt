package maps

/** The members of Kotlin's MapBuilder that BaseHashIterator reads (private in the library). */
class HashMapBuilder(@JvmField var length: Int, @JvmField val presenceArray: IntArray) {
    @JvmField var modCount = 0
    @JvmField var isReadOnly = false

    fun checkMutable() {
        if (isReadOnly) throw UnsupportedOperationException()
    }

    // A negative presence entry marks the slot empty
    fun removeEntryAt(index: Int) {
        presenceArray[index] = -1
        modCount++
    }
}
