package vn.briveren.digo.citizens.network

/**
 * Server trouble seen by the HTTP interceptors, handed to whoever registered (MainActivity, while
 * it is in the foreground). Callbacks run on the main thread.
 */
object NetworkEvent {
    private val listeners = LinkedHashMap<Any, (NetworkState) -> Unit>()
    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    @Synchronized
    fun register(owner: Any, callback: (NetworkState) -> Unit) {
        listeners[owner] = callback
    }

    @Synchronized
    fun unregister(owner: Any) {
        listeners.remove(owner)
    }

    @Synchronized
    fun publish(state: NetworkState) {
        listeners.values.toList().forEach { callback -> mainHandler.post { callback(state) } }
    }
}
