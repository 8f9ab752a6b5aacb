package unnamed

/** The monitor that CloseableManager synchronizes on. */
internal class Lock
