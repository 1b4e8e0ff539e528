/*
 * Shows the administrative units held by AdministrativeViewModel in a RecyclerView, filters them
 * as the user types in the search field, and opens a web view for a tapped unit. The full list is
 * read once in setUpViewModel and kept in list. The adapter starts on that list, and searching
 * hands it either filtered copies or the full list again through filterList, so list itself is
 * never changed.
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

public class AdministrativeUnitsFragment : BaseFragment(), DataListAdministratorAdapter.OnItemListener {
    private lateinit var viewModel: AdministrativeViewModel
    private lateinit var adapter : DataListAdministratorAdapter
    private lateinit var list: ArrayList<Administrative>

    override fun setUpEvent() {
        requireView().findViewById<EditText>(R.id.fr_search_emergencybookmark)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // The listener may fire before setUpViewModel has assigned list, so nothing is
                // filtered until the list exists and has entries.
                if (this@AdministrativeUnitsFragment::list.isInitialized && !list.isEmpty()){
                    // Empty or whitespace-only text shows every unit again.
                    if (editable.isNullOrBlank()) {
                        adapter.filterList(list)
                    } else {
                        searchList(editable.toString())
                    }
                }
            }
        })
    }

    override

    fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(AdministrativeViewModel::class.java)
        // The !! throws if the view model's LiveData holds no value yet.
        list = viewModel.listAdministrativeUnit.value!!

        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_emergencybookmark).layoutManager = LinearLayoutManager(requireActivity())
        adapter = DataListAdministratorAdapter(list,this,requireActivity())
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_emergencybookmark)?.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_emergencybookmark).isNestedScrollingEnabled=true
    }

    private fun searchList(charText: String) {
        val newList = arrayListOf<Administrative>()
        list.forEach {
            // Case-insensitive substring match on either tenDonVi or diaChi; with query "AB", a
            // unit whose tenDonVi contains "ab" is kept without reading diaChi. Either field being
            // null where it is read throws.
            if (it.tenDonVi!!.toLowerCase().contains(charText.toLowerCase()) || (it.diaChi!!).toLowerCase().contains(charText.toLowerCase())) {
                newList.add(it)
            }
        }
        Log.d("checkList", newList.toString())
        adapter.filterList(newList)
    }


    override fun setUpUI(view: View) {
        requireView().findViewById<TextView>(R.id.fr_main_news_tv_administrative).text =
            getString(R.string.fr_administative_dvhc)
    }

    /**
     * Clears the form-view flag, then pushes a web view for the unit's url; nothing opens if
     * mMainListener is null.
     */
    override fun onItemClick(administrative: Administrative) {
        shareDataViewModel.setIsFormView(false)
        mMainListener?.addFragment(WebviewAdministrativeFragment(administrative.url))
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_administrative_units
    }

    override fun isBelowToolBar(): Boolean {
        return true
    }


    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowToolBar(): Boolean {
        return true
    }
}
