/*
 * Shows a searchable list of Media items and opens the tapped item's duongDan in
 * WebviewMediaFragment. setUpViewModel asks MediaViewModel for the data; on each listMedia
 * emission it stores the result in list and builds a new adapter over it. The search box then
 * filters from list into adapter, so both must be set before a search can take effect.
 */
package vn.briveren.digo.citizens.module.media

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListMediaAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.media.Media
import vn.briveren.digo.citizens.module.media.viewmodel.MediaViewModel

class RadioTvFragment : BaseFragment(), DataListMediaAdapter.OnItemListener {
    private lateinit var adapter: DataListMediaAdapter
    private lateinit var viewModel: MediaViewModel
    /**
     * Holds the full, unfiltered data from the latest emission. Search results go only to the
     * adapter, so this list stays whole across searches.
     */
    private lateinit var list: ArrayList<Media>
    override fun getRootLayoutId(): Int {
        return R.layout.fragment_media
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun setUpUI(view: View) {
    }

    override fun setUpEvent() {
        view!!.findViewById<EditText>(R.id.fr_search_media)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Edits made before the first emission, or while the data is empty, are ignored.
                // This guard also keeps adapter from being read before the observer assigns it.
                if (!this@RadioTvFragment::list.isInitialized || list.isEmpty()) {
                    return
                }
                // Clearing the box, or typing only spaces, restores the whole list instead of
                // filtering.
                if (p0 == null || p0.isBlank()) {
                    adapter.filterList(list)
                } else {
                    searchList(p0.toString())
                }
            }
        })
        // Tapping the background container dismisses the keyboard opened by the search field.
        view!!.findViewById<LinearLayout>(R.id.ln_container).setOnClickListener {
            hideKeyboard()
        }
    }

    override fun onItemClick(media: Media) {
        hideKeyboard()
        // Only a non-blank duongDan opens a WebviewMediaFragment. Otherwise a short toast is shown
        // and no navigation happens.
        if (media.duongDan.isNotBlank()) {
            mMainListener?.addFragment(
                WebviewMediaFragment.getInstance(
                    media.duongDan
                )
            )
        } else {
            Toast.makeText(activity, "Không tìm thấy đường dẫn url", Toast.LENGTH_SHORT).show()
        }
    }

    override fun setUpViewModel() {
        viewModel =
            ViewModelProvider(this).get(MediaViewModel::class.java)
        viewModel.getListMedia()
        // Because this observes with viewLifecycleOwner, it must run after the view exists, and
        // updates stop when the view is destroyed. A null emission becomes an empty list.
        viewModel.listMedia.observe(viewLifecycleOwner, Observer {
            list = it ?: arrayListOf()
            val layoutManager = LinearLayoutManager(requireActivity())
            view!!.findViewById<RecyclerView>(R.id.fr_media_rev_list).layoutManager = layoutManager
            adapter = DataListMediaAdapter(list, this, requireActivity())
            view!!.findViewById<RecyclerView>(R.id.fr_media_rev_list)?.adapter = adapter
            view!!.findViewById<RecyclerView>(R.id.fr_media_rev_list).isNestedScrollingEnabled = true
        })
    }

    /**
     * Tìm kiếm danh sách media
     */
    private fun searchList(charText: String) {
        val filterList = arrayListOf<Media>()
        for (dataItem in list) {
            if (dataItem.tenImage!!.lowercase(Locale.getDefault()).contains(charText.lowercase(Locale.getDefault())) ||
                dataItem.duongDan!!.lowercase(Locale.getDefault()).contains(charText.lowercase(Locale.getDefault()))
            ) {
                filterList.add(dataItem)
            }
        }
        Log.d("checkList", filterList.toString())
        adapter.filterList(filterList)
    }
}
