package vn.briveren.digo.citizens.module.emergencybookmark.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import org.json.JSONArray

import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.model.emergencybookmark.Emergencybookmark

/**
 * The emergency numbers, read from the bundled asset danhba_khancap.json; each icon name is
 * resolved to a drawable id.
 */
class EmergencyBookmarkViewModel : BaseViewModel() {
    private val emergencyBookmarks = MutableLiveData<ArrayList<Emergencybookmark>>()

    fun getListEmergencyBookmark(): LiveData<ArrayList<Emergencybookmark>> = emergencyBookmarks

    /**
     * Reads the list at once, so the value is there when this returns (call on the main thread).
     */
    fun listEmergencyBookmark(context: Context) {
        val result = ArrayList<Emergencybookmark>()
        val json = context.assets.open("danhba_khancap.json").bufferedReader().use { it.readText() }
        val jsonArray = JSONArray(json)
        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.getJSONObject(i)
            val icon = context.resources.getIdentifier(item.getString("icon"), "drawable", context.packageName)
            result.add(Emergencybookmark(item.getString("ten"), item.getString("soDienThoai"), icon))
        }
        emergencyBookmarks.value = result
    }
}
