package vn.briveren.digo.citizens.utils

import java.io.File

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

object CommonUtils {
    /**
     * A body of the given multipart type with one part per entry: a File is sent as a file part
     * named by its key, any other value as its text.
     */
    fun createRequestBody(map: Map<String, Any>, type: MediaType): RequestBody {
        val builder = MultipartBody.Builder().setType(type)
        for ((key, value) in map) {
            if (value is File) {
                builder.addFormDataPart(key, value.name, value.asRequestBody("application/octet-stream".toMediaType()))
            } else {
                builder.addFormDataPart(key, value.toString())
            }
        }
        return builder.build()
    }
}
