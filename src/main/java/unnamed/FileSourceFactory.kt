package unnamed

/**
 * Creates a file source for the given path.
 */
fun createFileSource(filePath: String): FileSource {
    // The path is passed through without any check here.
    return FilePathSource(filePath)
}
