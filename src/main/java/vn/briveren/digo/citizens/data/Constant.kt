/*
 * Collects app-wide settings, fixed keys, date helpers and small view helpers in one singleton
 * object. Most endpoint and feature-flag properties re-read CitizensApp.instance.configDeploy on
 * every access, so they follow the current remote configuration and fall back to a built-in value
 * while it is absent. The date helpers hand pattern pairs to changeDateFormat or SimpleDateFormat
 * and turn every null or failed result into an empty string. The label helpers map status codes to
 * colors and texts for CardView and TextView arguments that may be null, and the dialog helpers
 * build Dialogs in one shared non-cancelable style.
 */
package vn.briveren.digo.citizens.data

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.os.Build
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.hbb20.CountryCodePicker
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.orhanobut.logger.Logger
import dmax.dialog.SpotsDialog
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.utils.changeDateFormat

object Constant {
    private const val ENV_TEST = "5ee091507d567c9fe29f82fa"
    private const val ENV_DEV = "5f39f4f4ba305eeba293f75b"
    private const val ENV_PRODUCT = "6008fc576645e31944108c5c"
    /**
     * Computed on each access, so it always yields ENV_PRODUCT.
     */
    val deploymentId : String
        get() {
            return ENV_PRODUCT
        }

    /**
     * Falls back to the built-in gateway when either the deploy config or its apiGateway field is
     * null.
     */
    val domainBase : String
        get() {
            val configDeploy = CitizensApp.instance.configDeploy
            return configDeploy?.configuration?.apiGateway ?: "https://api.platform.example/"
        }

    /**
     * Reads the same apiGateway field as domainBase, so both change together when the
     * configuration changes.
     */
    val domainPetition : String
        get() {
            val configDeploy = CitizensApp.instance.configDeploy
            return configDeploy?.configuration?.apiGateway ?: "https://api.platform.example/"
        }

    val domainQNM : String
        get() = "https://api.province.example/apiDVCQuangNam/1.0/"

    const val QUIZ_URL = "http://quiz.region.example"

    const val DEFAULT_LANG = "vi"


    val domainWater : String
        get() = "https://api.province.example/apiSmartApp/1.0/"


    const val URL_DAT_DAI = "https://land.data.example/DatDai/datdai?orgcode=province&link=1680603de7cf"

    /**
     * Uses apiPadDossierQuery, not apiGateway, so this base can differ from domainBase under the
     * same configuration.
     */
    val domainIGate : String
        get() {
            val configDeploy = CitizensApp.instance.configDeploy
            return configDeploy?.configuration?.apiPadDossierQuery ?: "https://test.vendor.example/api/iGateLis/"
        }

    const val ID_PLACE_TYPE        = "5ee304423167922ac55bea01"
    const val ID_TAG_CATEGORY       = "5f3a491c4e1bd312a6f00001"
    const val ID_TAG_TRUONG_HOC     = "5fd844465c84df7ad71b215f"
    const val ID_AGENCY_IDENTITY    = "0000591c4e1bd312a6f00002"
    const val ID_NATION             = "5f39f4a95224cf235e134c5c"

    const val CATEGORY_PETITION_ID  = "5f3a491c4e1bd312a6f00003"

    const val AUTH_URL = "https://sso.vendor.example/"

    const val AUTH_URL_QNM = "https://api.province.example/"

    const val DOMAIN_CONFIG = "https://config.platform.example/"

    val urlIgateBrowser: String
        get() {
            val configDeploy = CitizensApp.instance.configDeploy
            return configDeploy?.configuration?.padDossierApplyExternalUrl ?: ""
        }


    /**
     * Feature flags are Int values read on each access. For example, listViewEnable yields 1
     * before any configuration is loaded, while quickViewCameraEnable yields 0 in that case.
     */
    val listViewEnable: Int
        get() {
            val configDeploy = CitizensApp.instance.configDeploy
            return configDeploy?.configuration?.listViewEnable ?: 1
        }

    val feedbackEnable: Int
        get() {
            val configDeploy = CitizensApp.instance.configDeploy
            return configDeploy?.configuration?.feedbackEnable ?: 1
        }

    val extendCameraEnable: Int
        get() {
            val configDeploy = CitizensApp.instance.configDeploy
            return configDeploy?.configuration?.extendCameraEnable ?: 1
        }

    val quickViewCameraEnable: Int
        get() {
            val configDeploy = CitizensApp.instance.configDeploy
            return configDeploy?.configuration?.quickViewCameraEnable ?: 0
        }

    val evaluateEnable: Int
        get() {
            val configDeploy = CitizensApp.instance.configDeploy
            return configDeploy?.configuration?.evaluateEnable ?: 1
        }

    /**
     * Yields an empty string when no camera tag category is configured.
     */
    val cameraTagId: String
        get() {
            val configDeploy = CitizensApp.instance.configDeploy
            return configDeploy?.configuration?.cameraTagCategoryId ?: ""
        }

    val feedbackUrl: String
        get() {
            val configDeploy = CitizensApp.instance.configDeploy
            return configDeploy?.configuration?.feedbackUrl ?: "https://docs.google.com/forms/d/e/1FAIpQLSddSjny8Cgc4D-TfHeKYCfy07T3fSdCMTEKdV2JPU23bbH3Yg/viewform"
        }

    val otherServicesEnable: Int
        get() {
            val configDeploy = CitizensApp.instance.configDeploy
            return configDeploy?.configuration?.otherServicesEnable ?: 1
        }

    val khaiBaoYTeUrl: String
        get() {
            val configDeploy = CitizensApp.instance.configDeploy
            return configDeploy?.configuration?.khaiBaoYTeUrl ?: "https://health.province.example"
        }

    /**
     * Category and group ids are small integer codes kept apart from the string ids above.
     */
    const val CATEGORY_DOCUMENT_ID = 2
    const val CATEGORY_OTHER_UTILITIES_ID = 1


    const val GROUP_ID_DOCUMENT = 1
    const val GROUP_ID_PETITION = 2


    // TIME DATE
    const val DATE_FORMAT = "dd/MM/yyyy"
    const val FORMAT_MM_YYYY = "MM/yyyy"
    const val DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm:ss"
    private const val DATE_TIME_FORMAT_DOC  = "dd/MM/yyyy HH:mm"
    const val DATE_TIME_TO_MINUTE_FORMAT = "dd/MM/yyyy HH:mm"
    /**
     * Parses offsets such as +0700 through the Z letter together with three fraction digits, and
     * is used as the input pattern by formatDate, convertDate2TimeAgo, formatDateNotify,
     * formatDateDetail and formatDateQNM.
     */
    const val ISO8601_DATE_TIME_FORMAT_STRING = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    /**
     * Used as the input pattern with six fraction letters by formatDateDoc and
     * formatDateDetailDoc, always after FRACTION_BEYOND_MILLIS has cut the fraction to three
     * digits.
     */
    const val ISO8601_DATE_TIME_FORMAT_STRING_GMT1 = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ"
    /** SimpleDateFormat reads every fraction digit as milliseconds, so only the first three are kept. */
    private val FRACTION_BEYOND_MILLIS = Regex("(\\.\\d{3})\\d+")

    const val LAT_MYTHO = 10.3600873
    const val LNG_MYTHO = 106.3635103
    const val DEFAULT_PAGE_SIZE = 10

    /**
     * Opaque colors built from ARGB components, alpha 255.
     */
    val colorGrey = Color.argb(255, 242, 242, 242)
    val colorBlue = Color.argb(255, 55, 125, 205)

    /**
     * Indices of the bottom navigation tabs: notification 0, home 1, settings 2.
     */
    const val NAV_TAB_INDEX_NOTIFICATION = 0

    const val NAV_TAB_INDEX_HOME = 1

    const val NAV_TAB_INDEX_SETTINGS = 2

    // Petition
    const val PET_GROUP_FROM_CITIZEN = 1
    const val PET_GROUP_FROM_AGENCY = 2
    const val PET_GROUP_RESULT = 3

    const val PET_STATUS_WAITING = 1
    const val PET_STATUS_PROCESSING = 2
    const val PET_STATUS_COMPLETED = 3
    const val PET_STATUS_REFUSED = 4

    const val PET_NOT_YET_CONFIRMED = 1
    const val PET_CONFIRMED = 2


    const val URL_QL_RUNG = "https://forest.province.example"
    const val URL_DT_XD = "https://planning.province.example/Demo"
    const val URL_TRA_CUU_DIEM = "https://school.province.example/tracuu"



    // SHARED_PREF
    const val KEY_ACCESS_TOKEN = "access_token"
    const val KEY_REFRESH_TOKEN = "refresh_token"
    const val KEY_TIME_EXPIRED_TOKEN = "expired_token"
    const val KEY_UUID = "uuid"
    const val KEY_INSTALL = "install"
    const val KEY_LOCATION = "location"
    const val KEY_USERNAME = "username"
    const val KEY_PASSWORD = "password"


    const val KEY_TOKEN_FCM = "token_fcm"
    const val KEY_PLACE_ID = "placeId"

    const val KEY_LANGUAGE = "language"
    const val KEY_TOKEN_QNM = "qnm_token"


    /**
     * Builds a non-cancelable progress dialog with the progress string but does not show it; the
     * caller must call show and dismiss.
     */
    fun showDialog(context: Context): Dialog {
        return SpotsDialog.Builder().setContext(context)
            .setMessage(context.getString(R.string.string_progress))
            .setCancelable(false).build()
    }

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Reading errorBody consumes the body, so a second call on the same HttpException cannot
     * return the text again. A null throwable gives an empty string, and any other throwable, or
     * an HttpException without a body, gives "Undefined".
     */
    @Throws(IOException::class)
    fun Throwable?.getBodyError(): String {
        if (this == null) return ""
        return if (this is HttpException) {
            this.response()?.errorBody()?.string() ?: "Undefined"
        } else "Undefined"
    }

    /**
     * Returns the HTTP status only for HttpException; null or any other error gives null.
     */
    fun Throwable?.getStatusCode(): Int? {
        if (this == null) return null
        return if (this is HttpException) {
            this.code()
        } else null
    }

    /** The same as the extensions above, for callers that pass the error as an argument. */
    @JvmName("bodyErrorOf")
    fun getBodyError(throwable: Throwable?): String = throwable.getBodyError()

    @JvmName("statusCodeOf")
    fun getStatusCode(throwable: Throwable?): Int? = throwable.getStatusCode()

    /**
     * For example, a string such as 2021-03-04T05:06:07.123+0700 is handed to changeDateFormat for
     * dd/MM/yyyy output; a null input or a null result gives an empty string.
     */
    fun formatDate(zonedDateTime: String?): String {
        if (zonedDateTime != null) {
            return changeDateFormat(zonedDateTime, ISO8601_DATE_TIME_FORMAT_STRING, DATE_FORMAT) ?: ""
        }
        return ""
    }

    fun formatDateDoc(zonedDateTime: String?): String {
        if (zonedDateTime != null) {
            // The GMT zone is passed to changeDateFormat together with the six-fraction-digit
            // input pattern, the fraction cut to milliseconds first.
            val timeZone = TimeZone.getTimeZone("GMT")
            // For example, .123456+0000 becomes .123+0000 before parsing, so the six extra digits
            // are not added as milliseconds and the time does not drift.
            return changeDateFormat(zonedDateTime.replace(FRACTION_BEYOND_MILLIS, "$1"), ISO8601_DATE_TIME_FORMAT_STRING_GMT1, DATE_TIME_FORMAT_DOC, timeZone) ?: ""
        }
        return ""
    }

    /**
     * Input is in seconds and is multiplied by 1000 into a millisecond Date; the output uses the
     * default zone and locale. An exception is returned as its text rather than thrown, and the
     * two functions below follow the same steps with other patterns.
     */
    fun formatDateDossierQNM(epochSeconds: Long): String {
        return try {
            val netDate = Date(epochSeconds * SECOND_MILLIS)
            val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm")
            sdf.format(netDate)
        } catch (e: Exception) {
            e.toString()
        }
    }

    fun formatHourDossierQNM(epochSeconds: Long): String {
        return try {
            val netDate = Date(epochSeconds * SECOND_MILLIS)
            val sdf = SimpleDateFormat("HH:mm:ss")
            sdf.format(netDate)
        } catch (e: Exception) {
            e.toString()
        }
    }

    fun formatDateNotHourDossierQNM(epochSeconds: Long): String {
        return try {
            val netDate = Date(epochSeconds * SECOND_MILLIS)
            val sdf = SimpleDateFormat("dd-MM-yyyy")
            sdf.format(netDate)
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Like formatDateDoc but writes the time and the date on two lines, split by a newline in the
     * output pattern.
     */
    fun formatDateDetailDoc(zonedDateTime: String?): String {
        if (zonedDateTime != null) {
            val timeZone = TimeZone.getTimeZone("GMT")
            return changeDateFormat(zonedDateTime.replace(FRACTION_BEYOND_MILLIS, "$1"), ISO8601_DATE_TIME_FORMAT_STRING_GMT1, "HH:mm:ss\ndd/MM/yyyy", timeZone) ?: ""
        }
        return ""
    }

    /**
     * Parses with Locale.US so the digits are read the same way under any device language. A null
     * input, a null parse result or any exception gives an empty string.
     */
    fun convertDate2TimeAgo(context: Context, zonedDateTime: String?): String {
        if (zonedDateTime == null) return ""
        return try {
            val simpleDateFormat = SimpleDateFormat(ISO8601_DATE_TIME_FORMAT_STRING, Locale.US)
            simpleDateFormat.timeZone = TimeZone.getDefault()
            val date = simpleDateFormat.parse(zonedDateTime)
            if (date != null) {
                getTimeAgo(context, date)
            } else ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun currentDate(): Date {
        return Calendar.getInstance().time
    }

    /**
     * Values below 1e12 are treated as seconds and scaled to milliseconds. Times after now, or at
     * or before zero, give the in-future string. Otherwise the age picks a bucket, so 90 minutes
     * gives the one-hour string, 5 hours gives "5" plus the hours string, 30 hours gives
     * yesterday, and 72 hours gives "3" plus the days string.
     */
    private fun getTimeAgo(context: Context, date: Date?): String {
        if (date == null) {
            return ""
        }
        
        var time = date.time
        if (time < 1000000000000L) {
            time *= SECOND_MILLIS
        }

        val now = currentDate().time
        if (time > now || time <= 0) {
            return context.getString(R.string.string_in_future)
        }
        val diff = now - time
        return when {
            diff < MINUTE_MILLIS -> context.getString(R.string.time_recently)
            diff < 2 * MINUTE_MILLIS -> context.getString(R.string.time_a_minutes)
            diff < 60 * MINUTE_MILLIS -> (diff / MINUTE_MILLIS).toString() + " " + context.getString(R.string.string_time_minutes)
            diff < 2 * HOUR_MILLIS -> context.getString(R.string.string_time_a_hour)
            diff < 24 * HOUR_MILLIS -> (diff / HOUR_MILLIS).toString() + " " + context.getString(R.string.string_time_hours)
            diff < 48 * HOUR_MILLIS -> context.getString(R.string.string_time_yesterday)
            else -> (diff / DAY_MILLIS).toString() + " " + context.getString(R.string.string_time_days)
        }
    }

    /**
     * The output pattern depends on the device language: English gets year-first digits, and any
     * other language gets the Vietnamese pattern with quoted literal words. The GMT zone is passed
     * to changeDateFormat with it.
     */
    fun formatDateNotify(zonedDateTime: String?): String {
        if (zonedDateTime != null) {
            val locale: Locale = Locale.getDefault()
            val formatDate = if (locale.language == "en")
                "yyyy/MM/dd, HH:mm"
            else
                "'Ngày' dd 'Tháng' MM 'Năm' yyyy 'lúc' HH:mm"
            val timeZone = TimeZone.getTimeZone("GMT")
            return changeDateFormat(
                zonedDateTime,
                ISO8601_DATE_TIME_FORMAT_STRING,
                formatDate,
                timeZone
            ) ?: ""
        }
        return ""
    }

    /**
     * Adds the weekday name and an AM/PM marker after a 24-hour time, with a quoted Vietnamese
     * word before the date when the device language is not English.
     */
    fun formatDateDetail(zonedDateTime: String?): String {
        if (zonedDateTime != null) {
            val locale: Locale = Locale.getDefault()
            val formatDate = if (locale.language == "en")
                "HH:mm:ss a EEEE, dd/MM/yyyy"
            else
                "HH:mm:ss a EEEE, 'ngày 'dd/MM/yyyy"
            val timeZone = TimeZone.getTimeZone("GMT")
            return changeDateFormat(
                zonedDateTime,
                ISO8601_DATE_TIME_FORMAT_STRING,
                formatDate,
                timeZone
            ) ?: ""
        }
        return ""
    }


    /**
     * Parses and reformats with the same pattern in the default zone, so the offset in the output
     * follows the device zone. Input that does not match the pattern makes parse throw a
     * ParseException.
     */
    fun formatDateQNM(zonedDateTime: String): String {
        val simpleDateFormat = SimpleDateFormat(ISO8601_DATE_TIME_FORMAT_STRING)
        return simpleDateFormat.format(simpleDateFormat.parse(zonedDateTime)!!)
    }

    /**
     * Only runs from API 23 onward, where Context.getColor(int) exists; older devices keep their
     * status bar color.
     */
    fun setUpStatusBarLight(activity: Activity, color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.window.statusBarColor = activity.getColor(color)
        }
    }

    /**
     * Parses with the VN region, so a number without a country code is read as a Vietnamese
     * number. Any parse error is logged and gives false.
     */
    fun isPhoneValid(context: Context, text: String): Boolean {
        try {
            val phoneUtil = PhoneNumberUtil.createInstance(context)
            return if (phoneUtil.isValidNumber(
                    phoneUtil.parse(text, "VN")
                )
            ) true else false
        } catch (e: Exception) {
            Logger.e(e.message.toString())
        }
        return false
    }

    /**
     * Needs 8 or more characters with a digit, a lowercase letter, an uppercase letter, one of
     * @#$%^&+= and no whitespace. For example, Abcdef1@ passes while abcdef1@ fails for lack of an
     * uppercase letter.
     */
    fun isPasswordValid(password: String?): Boolean {
        val passwordPattern = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{8,}$"
        return password != null && Regex(passwordPattern).find(password) != null
    }

    /**
     * Unknown or null statuses share the waiting color.
     */
    fun changeLabelPetition(status: Int?) =
        when (status) {
            PET_STATUS_WAITING -> Color.parseColor("#D823BE")
            PET_STATUS_PROCESSING -> Color.parseColor("#FF9900")
            PET_STATUS_COMPLETED -> Color.parseColor("#00913E")
            PET_STATUS_REFUSED -> Color.parseColor("#E90E00")
            else -> Color.parseColor("#D823BE")
        }

    /**
     * Codes 0 to 5 each pick a color; 0 and 1 clear the label, 2 and 5 set their own date labels,
     * 3 and 4 keep the initial label, and any other value, null included, gets the red cancel
     * label. The same text goes to both txtLabel and txtResult.
     */
    fun changeLabel(status: Int?, cardView: CardView?, txtLabel: TextView?, txtResult: TextView?) {
        var nameLable = "Ngày có kết quả:"
        val correctColor = when (status) {
            0 -> {
                nameLable = ""
                Color.parseColor("#D823BE")
            }
            1 -> {
                nameLable = ""
                Color.parseColor("#4435FC")
            }
            2 -> {
                nameLable = "Ngày dự kiến trả:"
                Color.parseColor("#FF9900")
            }
            3 -> Color.parseColor("#FDC423")
            4 -> Color.parseColor("#377DCD")
            5 -> {
                nameLable = "Ngày trả kết quả:"
                Color.parseColor("#00913E")
            }
            else -> {
                nameLable = "Ngày hủy:"
                Color.parseColor("#E90E00")
            }
        }

        cardView?.setCardBackgroundColor(correctColor)
        txtLabel?.text = nameLable
        txtResult?.text = nameLable
    }

    /**
     * Maps the string status to a label and color and writes that label to all three TextViews. An
     * unknown or null status shows "Error" in red.
     */
    fun changeLabelQNM(
        status: String?,
        cardView: CardView?,
        txtLabel: TextView?,
        txtResult: TextView?,
        tvStatusLabel: TextView?
    ) {
        var nameLable = "Error"
        val correctColor = when (status) {
            "CREATED" -> {
                nameLable = "Đã tạo"
                Color.parseColor("#BDCBD1")
            }
            "SUBMITTED" -> {
                nameLable = "Đã tiếp nhận"
                Color.parseColor("#00A24D")
            }
            "PUBLISHED" -> {
                nameLable = "Đã trả kết quả"
                Color.parseColor("#F89E6D")
            }
            "INPROCESS_ADDITIONAL" -> {
                nameLable = "Đang chờ bổ sung"
                Color.parseColor("#F3C056")
            }
            "INPROCESS" -> {
                nameLable = "Đang xử lý"
                Color.parseColor("#FF918D")
            }
            "COMPLETED" -> {
                nameLable = "Đã có kết quả"
                Color.parseColor("#06CAD8")
            }
            "REJECTED" -> {
                nameLable = "Ngưng xử lý"
                Color.parseColor("#F30000")
            }
            else -> {
                nameLable = "Error"
                Color.parseColor("#E90E00")
            }
        }

        cardView?.setCardBackgroundColor(correctColor)
        txtLabel?.text = nameLable
        txtResult?.text = nameLable
        tvStatusLabel?.text = nameLable
    }

    /**
     * Only the card color changes; statuses "1" to "4" pick fixed colors and any other value, null
     * included, uses the named color gray.
     */
    fun changeLabelProcQNM(
        status: String?,
        cardView: CardView?
    ) {
        val correctColor = when (status) {
            "1" -> {
                Color.parseColor("#F2F2F2")
            }
            "2" -> {
                Color.parseColor("#377DCD")
            }
            "3" -> {
                Color.parseColor("#FF9900")
            }
            "4" -> {
                Color.parseColor("#F30000")
            }
            else -> {
                Color.parseColor("gray")
            }
        }
        cardView?.setCardBackgroundColor(correctColor)
    }

    /**
     * Accepts only the exact strings "true" and "false"; anything else, null included, gets gray.
     */
    fun changeLabelDetailWaterBill(
        status: String?,
        cardView: CardView?
    ) {
        val correctColor = when (status) {
            "true" -> {
                Color.parseColor("#377DCD")
            }
            "false" -> {
                Color.parseColor("#F30000")
            }
            else -> {
                Color.parseColor("gray")
            }
        }
        cardView?.setCardBackgroundColor(correctColor)
    }



    /**
     * A null context, or a service that is not a LocationManager, gives false instead of throwing.
     */
    fun Context?.isOnGPS(): Boolean {
        val locationManager = this?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    }



    /**
     * The JvmName keeps this wrapper from clashing with the extension above, whose JVM signature
     * also takes a Context.
     */
    @JvmName("isOnGPSOf")
    fun isOnGPS(context: Context?): Boolean = context.isOnGPS()

    /**
     * Checks only fine location; coarse location alone gives false.
     */
    fun checkIfAlreadyHavePermission(context: Context): Boolean {
        val result: Int = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        return result == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Switches the picker to English only when the device language is English, and the text
     * provider returns each default text unchanged.
     */
    fun customDialog(countryCodePicker: CountryCodePicker?) {
        countryCodePicker?.setDialogSearchEditTextTintColor(Color.BLUE)
        val locale: Locale = Locale.getDefault()
        if (locale.language == "en")
            countryCodePicker?.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH)
        countryCodePicker?.setCustomDialogTextProvider(object : CountryCodePicker.CustomDialogTextProvider {
            override fun getCCPDialogTitle(language: CountryCodePicker.Language?, defaultTitle: String?): String? =
                defaultTitle

            override fun getCCPDialogSearchHintText(language: CountryCodePicker.Language?, defaultSearchHintText: String?): String? =
                defaultSearchHintText

            override fun getCCPDialogNoResultACK(language: CountryCodePicker.Language?, defaultNoResultACK: String?): String? =
                defaultNoResultACK
        })
    }

    /**
     * Builds and shows a dialog that only its close button can dismiss, since back and outside
     * taps are disabled. The title is set only in the create-password layout; the login-failed
     * layout keeps its own text.
     */
    fun showDialog(context: Context, loginFailed: Boolean, title: String) {
        val dialog = Dialog(context)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        if (loginFailed) {
            dialog.setContentView(R.layout.dialog_login_unsuccess)
            dialog.findViewById<Button>(vn.briveren.digo.SmartAppQuangNam.R.id.dialog_login_unsuccessful_btn_close)
                .setOnClickListener { dialog.dismiss() }
        }
        else {
            dialog.setContentView(R.layout.dialog_login_create_password)
            dialog.findViewById<Button>(R.id.dialog_login_create_pw_btn_close)
                .setOnClickListener { dialog.dismiss() }
            val txtTitle : TextView = dialog.findViewById(R.id.dl_notify_tv_title)
            txtTitle.text = title
        }

        dialog.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        if (dialog.isShowing) dialog.dismiss()
        dialog.show()
    }

    /**
     * Returns the dialog without showing it, so the caller calls show. Back is always disabled,
     * while outside taps are disabled only when disableTouchOutSide is true.
     */
    fun createDialog(context: Context,
                     layout: Int, needTransparentBg: Boolean = true,
                     disableTouchOutSide: Boolean = true
    ): Dialog {
        val dialog = Dialog(context)
        if (disableTouchOutSide) dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(layout)
        // Set after setContentView so the window spans the full width and wraps its content
        // height.
        dialog.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        if (needTransparentBg) dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        if (dialog.isShowing) dialog.dismiss()
        return dialog
    }

    /* time */
    private const val SECOND_MILLIS = 1000
    private const val MINUTE_MILLIS = 60 * SECOND_MILLIS
    private const val HOUR_MILLIS = 60 * MINUTE_MILLIS
    private const val DAY_MILLIS = 24 * HOUR_MILLIS

}
