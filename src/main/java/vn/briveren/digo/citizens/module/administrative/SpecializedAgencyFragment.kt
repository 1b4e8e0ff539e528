/*
 * Shows a searchable list of Administrative entries taken from AdministrativeViewModel's
 * listSpecificAgency, and opens a web page for the entry the user taps. setUpViewModel stores that
 * list and builds the adapter around it. Each edit in the search box then filters the same stored
 * list and passes the result to adapter.filterList. A blank query restores the full list. A tap
 * sets the shared form-view flag to false and adds a WebviewAdministrativeFragment for the item's
 * url.
 */
package vn.briveren.digo.citizens.module.administrative

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListAdministratorAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.administrative.Administrative
import vn.briveren.digo.citizens.module.administrative.viewmodel.AdministrativeViewModel

class SpecializedAgencyFragment : BaseFragment(), DataListAdministratorAdapter.OnItemListener {
    private lateinit var viewModel: AdministrativeViewModel
    private lateinit var list: ArrayList<Administrative>
    private lateinit var adapter: DataListAdministratorAdapter
    override fun getRootLayoutId(): Int = R.layout.fragment_administrative_units

    override fun getBackgroundColorId(): Int = R.color.white

    override fun needShowBackButton(): Boolean = true
    override fun needShowToolBar(): Boolean = true
    override fun needShowAvatar(): Boolean = false
    override fun isBelowToolBar(): Boolean = true

    override fun setUpEvent() {
        requireView().findViewById<EditText>(R.id.fr_search_emergencybookmark)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The isInitialized check makes typing before setUpViewModel has run do nothing,
                // instead of throwing on the lateinit list. An empty list also skips filtering, so
                // the adapter is left as it is.
                if (this@SpecializedAgencyFragment::list.isInitialized && list.isNotEmpty()) {
                    if (s.isNullOrBlank()) {
                        // A null, empty or whitespace-only query, such as "  ", hands the adapter
                        // the whole stored list again.
                        adapter.filterList(list)
                    } else {
                        searchList(s.toString())
                    }
                }
            }

        })
    }

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(AdministrativeViewModel::class.java)
        // The value must already be non-null, or this line throws.
        list = viewModel.listSpecificAgency.value!!
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_emergencybookmark).layoutManager =
            LinearLayoutManager(requireActivity())
        // The adapter starts with the full list, and later searches pass it a new list through
        // filterList.
        adapter = DataListAdministratorAdapter(
            list,
            this@SpecializedAgencyFragment,
            requireActivity())
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_emergencybookmark)?.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_emergencybookmark).isNestedScrollingEnabled =
            true
    }

    /**
     * Always filters from the full stored list, not from the last result, so deleting characters
     * widens the matches again. Both sides are lowercased, so the query "ABC" matches a tenDonVi
     * or diaChi of "xabcx". An item matches if either field contains the query. Because of the !!,
     * an item with a null tenDonVi throws. An item with a null diaChi throws too, unless its
     * tenDonVi already matched.
     */
    private fun searchList(charText: String) {
        val newList = arrayListOf<Administrative>()
        list.forEach { item ->
            if (item.tenDonVi!!.toLowerCase().contains(charText.toLowerCase()) ||
                item.diaChi!!.toLowerCase().contains(charText.toLowerCase())) {
                newList.add(item)
            }
        }
        Log.d("checkList", "$newList")
        adapter.filterList(newList)
    }

    override fun setUpUI(view: View) {
        requireView().findViewById<TextView>(R.id.fr_main_news_tv_administrative).text = getString(R.string.fr_administative_cqcm)
    }

    /**
     * The shared flag is set before the web page fragment is added.
     */
    override fun onItemClick(administrative: Administrative) {
        shareDataViewModel.setIsFormView(false)
        mMainListener?.addFragment(WebviewAdministrativeFragment(administrative.url))
    }

}
