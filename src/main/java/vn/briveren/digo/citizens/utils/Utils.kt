package vn.briveren.digo.citizens.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.data.Constant

/**
 * Reads [date] with [inputPattern] and writes it with [outputPattern] in the device's language;
 * null when the text does not match the pattern. A [timeZone] is the zone of input without an
 * offset; the output is in the device's zone.
 */
fun changeDateFormat(date: String, inputPattern: String, outputPattern: String, timeZone: TimeZone? = null): String? {
    return try {
        val input = SimpleDateFormat(inputPattern, Locale.US)
        if (timeZone != null) input.timeZone = timeZone
        val parsed = input.parse(date) ?: return null
        SimpleDateFormat(outputPattern, Locale.getDefault()).format(parsed)
    } catch (e: Exception) {
        null
    }
}

/**
 * The platform's file service: the URL of the stored file with this id.
 */
fun fileUrl(id: String): String = Constant.domainBase + "fi/file/" + id

/**
 * Shows the user's avatar stored under [id]; the default avatar while it loads, or without an id.
 */
fun ImageView.loadAvatarFromId(id: String?) {
    if (id.isNullOrEmpty()) {
        setImageResource(R.drawable.ic_user_blue)
        return
    }
    Glide.with(this).load(fileUrl(id)).placeholder(R.drawable.ic_user_blue).error(R.drawable.ic_user_blue).into(this)
}
