package unnamed

/** A running request that can be cancelled. */
fun interface RequestHandle {
    fun cancel()
}
