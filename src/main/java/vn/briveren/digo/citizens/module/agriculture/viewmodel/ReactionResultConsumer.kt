/*
 * Logs whether the reaction endpoint answered with exactly "OK". Any other body, such as "ok" or
 * "OK" with trailing whitespace, logs the other message, and read failures are printed rather than
 * rethrown.
 */
package vn.briveren.digo.citizens.module.agriculture.viewmodel

import com.orhanobut.logger.Logger
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

internal object ReactionResultConsumer  : Consumer<ResponseBody> {

    override fun accept(body: ResponseBody) {
        try {
            when {
                body.string() == "OK" -> Logger.d("reaction article")
                else -> Logger.d("reaction not article")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }  // accept
}
