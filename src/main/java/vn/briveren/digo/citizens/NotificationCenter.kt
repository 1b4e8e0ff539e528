/*
 * Keeps a process-wide map from notification names to Runnables, reached through defaultCenter.
 * postNotification runs the Runnables added for a name in the order they were added, on the
 * caller's thread.
 */
package vn.briveren.digo.citizens

/**
 * In-process notifications by name: each posted name runs the functions added for it.
 */
class NotificationCenter private constructor() {
    private val functions = HashMap<String, MutableList<Runnable>>()

    @Synchronized
    fun addFunctionForNotification(name: String, function: Runnable) {
        functions.getOrPut(name) { ArrayList() }.add(function)
    }

    fun postNotification(name: String) {
        // The list is copied under the lock and run outside it, so a Runnable may add functions
        // while it runs. A name with nothing added runs nothing.
        val toRun = synchronized(this) { functions[name]?.toList() }
        toRun?.forEach { it.run() }
    }

    companion object {
        private val instance = NotificationCenter()

        @JvmStatic
        fun defaultCenter(): NotificationCenter = instance
    }
}
