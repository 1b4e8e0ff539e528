/*
 * Parses the read-article response body as a JSON object and logs it under the tag
 * updateReadArticle. A body that is not a JSON object is caught and printed, not rethrown.
 */
package vn.briveren.digo.citizens.module.agriculture.viewmodel

import android.util.Log
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import org.json.JSONObject

internal val ReadArticleLogConsumer = object : Consumer<ResponseBody> {

    override fun accept(body: ResponseBody) {
        try {
            val jResult = JSONObject(body.string())
            Log.d("updateReadArticle", jResult.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }  // accept
}
