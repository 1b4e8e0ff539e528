/*
 * Shows special-subject categories in a staggered grid whose pages come from
 * SpecialSubjectViewModel. setUpViewModel requests page 0 and observes listSubject. The first
 * emission builds the grid and adapter; after that, a page flagged last only disables load-more.
 * On load-more, a loading row is posted, page is advanced and the adapter is handed to the view
 * model, which appends the new items and ends the loading state. The bottom navigation bar is
 * hidden from attach until destroy, and tapping an item opens ListCategoryFragment.
 */
package vn.briveren.digo.citizens.module.news

import android.content.Context
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import kotlinx.android.synthetic.main.fragment_special_subject.*

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataCategoryAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.news.CategoryS
import vn.briveren.digo.citizens.model.news.ContentX
import vn.briveren.digo.citizens.module.news.viewmodel.SpecialSubjectViewModel

class SpecialSubjectFragment : BaseFragment(), DataCategoryAdapter.OnItemListener {
    /**
     * Index of the most recently requested page; it starts at 0 and only goes up, by one per
     * load-more.
     */
    private var page = 0
    private lateinit var adapter: DataCategoryAdapter
    private lateinit var viewModel: SpecialSubjectViewModel

    override fun getRootLayoutId(): Int = R.layout.fragment_special_subject

    override fun getBackgroundColorId(): Int = R.color.white_f2

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(SpecialSubjectViewModel::class.java)
        viewModel.getListCategory(page, null)
        viewModel.listSubject.observe(this, object : Observer<CategoryS> {
            override fun onChanged(s: CategoryS) {
                setupListCategory(s)
                // This runs after setupListCategory, so the lateinit adapter exists by the time
                // load-more is disabled on the last page.
                if (s.last) adapter.disableLoadMore()
            }
        })
        viewModel.errorMessages.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(data: String?) {
                // The view model's error text is not shown; every failure shows the same fixed
                // message.
                showPopupError("Không thể tải dữ liệu",true)
            }
        })
    }

    private fun setupListCategory(categoryS: CategoryS) {
        // Only the first page builds the grid; later pages reach the existing adapter through the
        // view model, and rebuilding here would replace its accumulated list with a single page.
        if (!this::adapter.isInitialized) {
            // Two columns when the layout is tagged as phone, three otherwise
            val spanCount = if (grid_layout?.tag == "phone") 2 else 3
            grid_layout?.layoutManager =
                StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
            adapter = DataCategoryAdapter(this, categoryS, grid_layout)
            grid_layout?.adapter = adapter
            adapter.setOnLoadMoreListener(object : DataCategoryAdapter.OnLoadMoreListener {
                override fun onLoadMore() {
                    // The loading row goes in at position contents.size, just after the last item;
                    // for example, with 9 items it is inserted at index 9. Posting delays the
                    // insertion until the next frame.
                    view!!.findViewById<RecyclerView>(R.id.grid_layout).post {
                        adapter.showLoading = true
                        adapter.notifyItemInserted(adapter.listCategory.contents.size)
                    }
                    // Advanced before the request, so the first load-more asks for page 1; passing
                    // the adapter tells the view model to merge the result into it.
                    page++
                    viewModel.getListCategory(page, adapter)
                }
            })
        }
    }

    override fun setUpUI(view: View) {
    }

    override fun setUpEvent() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hidden for as long as this screen is attached; onDestroy shows the bar again.
        mMainListener?.showBottomNavBar(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        mMainListener?.showBottomNavBar(true)
    }

    /**
     * A null item is ignored; any other opens its list screen, with true passed as the second
     * argument.
     */
    override fun onItemClick(content: ContentX?) {
        content?.let {
            mMainListener?.addFragment(
                ListCategoryFragment.getInstance(
                    it,
                    true
                ))
        }
    }
}
