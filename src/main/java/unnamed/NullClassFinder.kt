package unnamed

/**
 * A ClassFinder whose resolveClass answers every class name with null.
 */
object NullClassFinder : ClassFinder() {
    override fun resolveClass(className: String): Nothing? = null
}
