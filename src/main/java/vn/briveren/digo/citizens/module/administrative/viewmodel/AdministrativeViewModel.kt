/*
 * Builds two lists of administrative entries from bundled JSON assets and publishes them through
 * LiveData. Both lists load once in the constructor. Each loader reads one asset array, turns
 * every object into an Administrative with a resolved drawable id, and publishes only after the
 * whole array is parsed.
 */
package vn.briveren.digo.citizens.module.administrative.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.vnpt.vnptmedia.soft.vnptpaysdkfull.ui.lollipin.CustomApplication

import java.io.IOException

import org.json.JSONArray

import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.model.administrative.Administrative

class AdministrativeViewModel : BaseViewModel() {
    val listSpecificAgency = MutableLiveData<ArrayList<Administrative>>()
    val listAdministrativeUnit = MutableLiveData<ArrayList<Administrative>>()
    /**
     * Comes from the application singleton, not a screen. It is declared before init because
     * initializers and init blocks run in declaration order, and the loaders read it.
     */
    val context: Context = CustomApplication.getApplication().applicationContext

    /**
     * If an asset fails to open, that loader never sets its LiveData, so it stays null rather than
     * holding an empty list.
     */
    init {
        listAdministrativeUnit()
        listSpecificAgency()
    }

    fun listSpecificAgency() {
        val result = ArrayList<Administrative>()
        try {
            val inputStream = context.assets.open("hanhchinh_cqcm.json")
            val json = inputStream.bufferedReader().use { it.readText() }
            val jsonArray = JSONArray(json)
            Log.d("arr", jsonArray.toString())
            for (i in 0 until jsonArray.length()) {
                // Each object needs the string keys tenDonVi, diaChi, url and icon. A missing key
                // makes getString throw JSONException, which the IOException handler does not
                // catch.
                val name: String = jsonArray.getJSONObject(i).getString("tenDonVi")
                val address: String = jsonArray.getJSONObject(i).getString("diaChi")
                val url: String = jsonArray.getJSONObject(i).getString("url")
                val icon: String = jsonArray.getJSONObject(i).getString("icon")
                // Returns 0 when no drawable in this package has that name, so an unknown icon
                // gives an entry with resource id 0.
                val res = context.resources.getIdentifier(icon, "drawable", context.packageName)
                result.add(
                    Administrative(
                        name,
                        address,
                        url,
                        res
                    )
                )
            }
            // setValue must run on the main thread. Publishing only after the loop means observers
            // never see a partial list.
            listSpecificAgency.value = result
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun listAdministrativeUnit() {
        val result = ArrayList<Administrative>()
        try {
            // Same parsing as listSpecificAgency, applied to another asset and published to
            // listAdministrativeUnit.
            val inputStream = context.assets.open("hanhchinh_dvhc.json")
            val json = inputStream.bufferedReader().use { it.readText() }
            val jsonArray = JSONArray(json)
            Log.d("arr", jsonArray.toString())
            for (i in 0 until jsonArray.length()) {
                val name: String = jsonArray.getJSONObject(i).getString("tenDonVi")
                val address: String = jsonArray.getJSONObject(i).getString("diaChi")
                val url: String = jsonArray.getJSONObject(i).getString("url")
                val icon: String = jsonArray.getJSONObject(i).getString("icon")
                val res = context.resources.getIdentifier(icon, "drawable", context.packageName)
                result.add(
                    Administrative(
                        name,
                        address,
                        url,
                        res
                    )
                )
            }
            listAdministrativeUnit.value = result
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
