/*
 * Pins the outputs of Constant's helpers: dossier status labels, date formatting, relative-time
 * buckets, extraction of HTTP errors and the password rule. The expected strings are the app's
 * Vietnamese texts, so a change to them in the resources shows up here. iso formats the current
 * time minus an offset, so each bucket is checked against the clock at the moment of the call.
 */
package vn.briveren.digo.citizens.data

import android.content.Context
import android.widget.TextView
import androidx.cardview.widget.CardView
import org.robolectric.RuntimeEnvironment
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import vn.briveren.digo.citizens.data.Constant.getBodyError
import vn.briveren.digo.citizens.data.Constant.getStatusCode

@RunWith(RobolectricTestRunner::class)
class ConstantTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * A negative millisAgo gives a time in the future, as the "Trong tương lai" case uses.
     */
    private fun iso(millisAgo: Long): String =
        SimpleDateFormat(Constant.ISO8601_DATE_TIME_FORMAT_STRING, Locale.US).format(Date(System.currentTimeMillis() - millisAgo))

    @Test
    fun dossierStatusLabels() {
        val card = CardView(context)
        val label = TextView(context)
        Constant.changeLabelQNM("INPROCESS", card, label, null, null)
        assertEquals("Đang xử lý", label.text.toString())
        // An unknown status code falls back to the "Error" label instead of keeping the previous
        // one.
        Constant.changeLabelQNM("SOMETHING", card, label, null, null)
        assertEquals("Error", label.text.toString())

        Constant.changeLabel(2, card, label, null)
        assertEquals("Ngày dự kiến trả:", label.text.toString())
        // A null status is accepted and gets its own label rather than failing.
        Constant.changeLabel(null, card, label, null)
        assertEquals("Ngày hủy:", label.text.toString())
        Constant.changeLabel(4, card, label, null)
        assertEquals("Ngày có kết quả:", label.text.toString())
    }

    @Test
    fun dateFormats() {
        assertEquals("05/03/2021", Constant.formatDate("2021-03-05T10:20:30.000+0700"))
        // Input that is not in ISO form, or is null, yields an empty string, not null and not an
        // exception.
        assertEquals("", Constant.formatDate("05/03/2021"))
        assertEquals("", Constant.formatDate(null))
    }

    @Test
    fun timeAgoBuckets() {
        assertEquals("Vừa xong", Constant.convertDate2TimeAgo(context, iso(10_000)))
        // 150 000 ms is 2.5 minutes and shows as 2, so minutes are truncated. 30 hours lands on
        // "Hôm qua", and 72 hours on 3 days.
        assertEquals("2 phút trước", Constant.convertDate2TimeAgo(context, iso(150_000)))
        assertEquals("Hôm qua", Constant.convertDate2TimeAgo(context, iso(30 * 3_600_000L)))
        assertEquals("3 ngày trước", Constant.convertDate2TimeAgo(context, iso(72 * 3_600_000L)))
        assertEquals("Trong tương lai", Constant.convertDate2TimeAgo(context, iso(-3_600_000L)))
        assertEquals("", Constant.convertDate2TimeAgo(context, "yesterday"))
    }

    @Test
    fun errorBodiesAndStatusCodes() {
        val body = """{"message":"sai mật khẩu"}"""
        val error = HttpException(Response.error<Any>(401, body.toResponseBody("application/json".toMediaType())))
        with(Constant) {
            // For an HttpException the response's raw error body comes back as text together with
            // its status code. Other throwables give "Undefined" and a null code, and a null
            // receiver gives "".
            assertEquals(body, error.getBodyError())
            assertEquals(401, error.getStatusCode())
            assertEquals("Undefined", RuntimeException().getBodyError())
            assertNull(RuntimeException().getStatusCode())
            assertEquals("", (null as Throwable?).getBodyError())
        }
    }

    @Test
    fun passwordRule() {
        // The same string without its capital letter fails, so a capital is required; null is
        // invalid.
        assertTrue(Constant.isPasswordValid("Abcdef1@"))
        assertFalse(Constant.isPasswordValid("abcdef1@"))
        assertFalse(Constant.isPasswordValid(null))
    }
}
