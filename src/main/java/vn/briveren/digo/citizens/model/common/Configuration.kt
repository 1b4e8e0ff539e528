/*
 * Holds one configuration record, read from JSON with Gson, that groups gateway addresses, client
 * credentials, feature switches and nested setting objects. Several switches are Int values rather
 * than Boolean, and the nullable properties near the end may hold null.
 */
package vn.briveren.digo.citizens.model.common

import com.google.gson.annotations.SerializedName

/**
 * Only ConsumerKey and ConsumerSecret are mapped to capitalised JSON names through SerializedName;
 * every other property is matched by its own name. tokenEndpoint is the only var and defaults to
 * an empty string when the constructor is called without it.
 */
data class Configuration(
    @SerializedName("ConsumerKey")
    val consumerKey: String,
    @SerializedName("ConsumerSecret")
    val consumerSecret: String,
    val apiGateway: String,
    val apiGatewayDVC: String,
    val apiGatewaySmartApp: String,
    val appTermEnable: Int,
    val appUrlWebView: AppUrlWebView,
    val appVersionDetailEnable: Int,
    val audioVisual: AudioVisual,
    val clientId: String,
    val clientSecret: String,
    val coverImageId: String,
    val enableFunction: EnableFunction,
    val envmonStationTagId: String,
    val envmonTagCategoryId: String,
    val evaluateEnable: Int,
    val feedbackEnable: Int,
    val feedbackLink: String,
    val feedbackUrl: String,
    val giaoThong: List<GiaoThong>,
    val hoatDongChinhQuyen: HoatDongChinhQuyen,
    val nongNghiep: List<NongNghiep>,
    val notificationTopic: String,
    val odicIssuer: String,
    val petitionImageLimit: Int,
    val requiredUpdate: Boolean,
    val storeID: StoreID,
    val supportLanguages: List<String>,
    val termsOfService: String,
    val thongBaoChinhQuyen: ThongBaoChinhQuyen,
    val tokenUrl: String,
    val version: Version,
    val khaiBaoYTeUrl : String,
    val cameraTagCategoryId :String?,
    val apiPetition: String?,
    val padDossierApplyExternalUrl: String?,
    val listViewEnable: Int?,
    val extendCameraEnable : Int?,
    val otherServicesEnable : Int?,
    val quickViewCameraEnable : Int?,
    val apiPadDossierQuery : String?,
    val cameraUrl : String?,
    var tokenEndpoint : String? = "",
    val focusLocation : FocusLocation?
)
