package vn.briveren.digo.citizens.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.helper.ShaPref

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

fun View.visibility(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * The place shown in a screen's header: the place the user picked (stored under "location"), or
 * the province.
 */
fun setInitialLocation(textView: TextView, context: Context) {
    textView.text = ShaPref.getShaPrefString(context, Constant.KEY_LOCATION) ?: context.getString(R.string.default_location)
}

@JvmName("setInitialLocationOf")
fun TextView.setInitialLocation(context: Context) = setInitialLocation(this, context)

fun TextView.formatHtml(html: String?) {
    text = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/** This date in the platform's ISO 8601 form. */
fun Date.getFormattedDate(): String = SimpleDateFormat(Constant.ISO8601_DATE_TIME_FORMAT_STRING, Locale.US).format(this)

/** Opens the installed app with this package name, or its store page. */
fun launchNewActivity(context: Context, packageName: String) {
    val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        ?: Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

private fun ImageView.loadFile(id: String?, scale: String) {
    if (id.isNullOrEmpty()) return
    Glide.with(this).load(fileUrl(id) + scale).into(this)
}

/** An image of the file service, at the app's scale. */
fun loadImageFromId(imageView: ImageView, id: String?) = imageView.loadFile(id, CitizensApp.instance.getScaleType())

/** An image of a notification, at the width of a web page. */
fun loadImageDetailNotiFromId(imageView: ImageView, id: String) = imageView.loadFile(id, CitizensApp.instance.getScaleTypeWebPage())

/** A thumbnail at 1022 pixels wide. */
fun loadImageFromId1022(imageView: ImageView, id: String?) = imageView.loadFile(id, "?scale=w1022")
