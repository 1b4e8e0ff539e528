package vn.briveren.digo.citizens.helper

import android.app.Activity
import android.os.Environment

import java.io.File
import java.io.IOException

import okhttp3.ResponseBody

/**
 * Saves a downloaded file under fileName in the app's Downloads folder. True when the whole body
 * was written.
 */
fun writeResponseBodyToDisk(activity: Activity, body: ResponseBody, fileName: String): Boolean {
    val dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: activity.filesDir
    return try {
        body.byteStream().use { input -> File(dir, fileName).outputStream().use { input.copyTo(it) } }
        true
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}
