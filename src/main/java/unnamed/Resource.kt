/*
 * Carries a call's status, data and message; the factories fix which are set, e.g. success and
 * loading always have a null message.
 */
package unnamed

/**
 * One state of a backend call as a screen observes it: loading, success with the reply, or error
 * with a message (and the data that could still be given, such as a stored copy).
 */
class Resource<out T>(val status: ResourceStatus, val data: T?, val message: String?) {

    enum class ResourceStatus { SUCCESS, ERROR, LOADING }

    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS, data, null)

        fun <T> error(message: String?, data: T?): Resource<T> = Resource(ResourceStatus.ERROR, data, message)

        fun <T> loading(data: T?): Resource<T> = Resource(ResourceStatus.LOADING, data, null)
    }
}
