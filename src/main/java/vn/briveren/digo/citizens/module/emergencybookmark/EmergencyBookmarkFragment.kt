/*
 * Shows emergency bookmarks in a list, filters them as the user types and opens the phone dialer
 * for a tapped entry. setUpViewModel asks the view model to load the bookmarks with the context,
 * reads the loaded value at once and builds the adapter over it. The text watcher from setUpEvent
 * then uses that same list as the unfiltered source. queryChange hands a filtered copy to
 * adapter.filterList, so list itself never changes.
 */
package vn.briveren.digo.citizens.module.emergencybookmark

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.fragment_emergency_bookmark.*

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListEmergencyAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.emergencybookmark.Emergencybookmark
import vn.briveren.digo.citizens.module.emergencybookmark.viewmodel.EmergencyBookmarkViewModel

class EmergencyBookmarkFragment : BaseFragment(), DataListEmergencyAdapter.OnItemListener {

    /**
     * Full unfiltered list; because filtering only builds copies, a cleared search can restore
     * every entry from it.
     */
    private lateinit var list: ArrayList<Emergencybookmark>
    private lateinit var viewModel: EmergencyBookmarkViewModel
    private lateinit var adapter: DataListEmergencyAdapter

    override fun getBackgroundColorId() = R.color.white

    override fun getRootLayoutId() = R.layout.fragment_emergency_bookmark

    override fun isBelowToolBar() = true

    override fun setUpUI(view: View) {

    }

    override fun needShowAvatar() = false

    override fun needShowBackButton() = true

    override fun needShowToolBar() = true

    override fun setUpEvent() {
        requireView().findViewById<EditText>(R.id.fr_search_emergencybookmark)?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Skips filtering when text arrives before setUpViewModel has assigned list, or
                // when no bookmarks were loaded.
                if (!this@EmergencyBookmarkFragment::list.isInitialized || list.isEmpty()) {
                    return
                }
                if (s.isNullOrBlank()){
                    adapter.filterList(list)
                } else {
                    queryChange(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(EmergencyBookmarkViewModel::class.java)
        context?.apply {  viewModel.listEmergencyBookmark(this) }
        // Requires listEmergencyBookmark to have set the value synchronously; a null value throws
        // NullPointerException through !!.
        list = viewModel.getListEmergencyBookmark().value!!
        fr_main_news_rev_list_emergencybookmark.layoutManager = LinearLayoutManager(requireActivity())
        adapter = DataListEmergencyAdapter(list,this, requireActivity())
        fr_main_news_rev_list_emergencybookmark?.adapter = adapter
        fr_main_news_rev_list_emergencybookmark.isNestedScrollingEnabled = true
    }

    private fun queryChange(charText: String) {
        val filtered = ArrayList<Emergencybookmark>()
        // Case-insensitive substring match on name or numberPhone, so typing "11" keeps any entry
        // whose number contains "11"; both fields must be non-null because of !!.
        for (data in list) {
            if (data.name!!.toLowerCase().contains(charText.toLowerCase())|| data.numberPhone!!.toLowerCase().contains(charText.toLowerCase()))
                filtered.add(data)
        }
        Log.d("checkList",filtered.toString())
        adapter.filterList(filtered)

    }

    /**
     * Any exception from starting the dialer is caught and printed, so a tap never crashes the
     * screen.
     */
    override fun onItemClick(item: Emergencybookmark) {
        try {
            callPhone(item.numberPhone)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
     */
    fun callPhone(number:String){
        startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
    }
}
