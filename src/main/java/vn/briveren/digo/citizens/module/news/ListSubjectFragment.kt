/*
 * Shows articles grouped by subject. When the view model delivers the category list, the fragment
 * asks for each category's articles in turn. It keeps the answers that hold articles as
 * SectionData and then hands them to a vertical RecyclerView through ListCategoryAdapter. The
 * position and listAllRev fields carry that sequence between answers, and the progress bar is
 * hidden only once the last category has answered. Tapping a ContentC records its id in the shared
 * view model, while tapping a ContentX opens ListCategoryFragment.
 */
package vn.briveren.digo.citizens.module.news

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListSubjectAdapter
import vn.briveren.digo.citizens.adapter.ListCategoryAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.common.SectionData
import vn.briveren.digo.citizens.model.news.CategoryS
import vn.briveren.digo.citizens.model.news.ContentC
import vn.briveren.digo.citizens.model.news.ContentX
import vn.briveren.digo.citizens.module.news.viewmodel.ListSubjectViewModel
import vn.briveren.digo.citizens.utils.setInitialLocation

class ListSubjectFragment : BaseFragment(), ListCategoryAdapter.OnViewsAllListener,
    DataListSubjectAdapter.OnItemListener {
    private lateinit var viewModel: ListSubjectViewModel
    /**
     * Index into categoryS.content of the category whose articles are awaited; it moves up by one
     * on every listCategory answer, and reaching content.size ends the sequence.
     */
    private var position: Int = 0
    /**
     * Sections gathered so far, in category order, and handed as they are to ListCategoryAdapter
     * in createList.
     */
    private val listAllRev = ArrayList<SectionData>()


    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_list_subject
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return false
    }


    override fun setUpViewModel() {
        this.viewModel =
            ViewModelProvider(this).get(ListSubjectViewModel::class.java)
        registerLiveData()
        // Any error emission shows the popup with the same fixed message, whatever the error
        // holds.
        viewModel.errorMessages.observe(viewLifecycleOwner, Observer {
            showPopupError("Không thể tải dữ liệu", true)
        })
    }

    private fun registerLiveData() {
        // Each CategoryS emission starts the per-category sequence from the current position.
        viewModel.listSubject.observe(this, Observer { list ->
            getListCategory(list)
        })
    }

    // Requests the categories one after another; the list is shown once the last one has answered.
    private fun getListCategory(categoryS: CategoryS) {
        try {
            // With no categories nothing is requested, so the progress bar stays visible and no
            // list is built.
            if (categoryS.content.isNullOrEmpty())
                return
            viewModel.getListByCategoryId(categoryS.content[position]!!.id)
            viewModel.listCategory.observe(this, Observer { list ->
                if (list.content.isNotEmpty() && categoryS.content[position]!!.id == list.id) {
                    val section = SectionData(
                        categoryS.content[position]!!.id,
                        categoryS.content[position]!!.imageId,
                        categoryS.content[position]!!.name,
                        list.content
                    )
                    listAllRev.add(section)
                }
                // Example with three categories: answers move position 0→1→2→3; the first two
                // trigger the next request, and the third reaches 3 == size, which builds the
                // list.
                position++
                if (position < categoryS.content.size)
                    viewModel.getListByCategoryId(categoryS.content[position]!!.id)

                if (position == categoryS.content.size) {
                    createList()
                    requireView().findViewById<ProgressBar>(R.id.fr_progressBar).visibility = View.GONE

                }

            })
        } catch (e: Exception) {
            // Any exception, such as a null entry meeting !!, is printed and swallowed, leaving
            // the screen as it was.
            e.printStackTrace()
        }
    }

    private fun createList() {
        val adapterDataList =
            ListCategoryAdapter(requireActivity(), listAllRev, this, this)
        requireView().findViewById<RecyclerView>(R.id.fr_list_subject_rev)?.layoutManager =
            LinearLayoutManager(
                requireActivity(),
                RecyclerView.VERTICAL,
                false
            )
        requireView().findViewById<RecyclerView>(R.id.fr_list_subject_rev)?.adapter =
            adapterDataList
    }

    override fun setUpUI(view: View) {
        this.requireView().findViewById<TextView>(R.id.fr_main_news_tv_province)?.apply {
            // The province label is filled now and filled again on every change of the shared
            // location.
            setInitialLocation(this, requireContext())
        }
        getShareDataViewModel().location.observe(this, Observer {
            this.requireView().findViewById<TextView>(R.id.fr_main_news_tv_province)?.apply {
                setInitialLocation(this, requireContext())
            }
        })
    }

    override fun setUpEvent() {
        this.requireView().findViewById<ImageView>(R.id.fr_list_subject_img_menu)?.apply {
            // Opens SpecialSubjectFragment through the main listener; nothing happens while that
            // listener is null.
            setOnClickListener { mMainListener?.addFragment(SpecialSubjectFragment()) }
        }

    }

    override fun onItemClick(contentC: ContentC) {
        // Only records the chosen article id in the shared view model; this method does not
        // navigate.
        getShareDataViewModel().setArticleId(contentC.id)
    }

    override fun onItemClick(contentX: ContentX) {
        // Opens a ListCategoryFragment built from the tapped ContentX.
        mMainListener?.addFragment(ListCategoryFragment.getInstance(contentX))
    }

}
