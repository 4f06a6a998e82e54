package support

/** Shared settings made once by the first BaseHashIterator. */
class SharedConfig(val version: Int, val enabled: Boolean) {
    companion object {
        @JvmField var instance: SharedConfig? = null
    }
}
