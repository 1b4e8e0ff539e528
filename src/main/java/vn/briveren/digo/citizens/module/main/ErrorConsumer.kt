/*
 * Handles a failed request by printing and logging it, then showing the init error dialog of the
 * activity held by the TokenBaseConsumer.
 */
package vn.briveren.digo.citizens.module.main

import com.orhanobut.logger.Logger

import io.reactivex.functions.Consumer

internal class ErrorConsumer(private val tokenBase: TokenBaseConsumer) :
    Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        Logger.e("11000 " + e.message)
        tokenBase.activity.showDialogInitError()
    }

}
