/*
 * Shows the articles of one special subject, passed in as a serialized ContentX argument. onAttach
 * reads the arguments before any view exists, so content is set before setUpUI writes the subject
 * name and setUpViewModel requests the list by content.id. CategoryViewModel results come back
 * through listCategory, and each one installs a fresh adapter. A tapped article only hands its id
 * to the shared view model, through setArticleId.
 */
package vn.briveren.digo.citizens.module.news

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListSubjectAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.news.ContentC
import vn.briveren.digo.citizens.model.news.ContentX
import vn.briveren.digo.citizens.module.news.viewmodel.CategoryViewModel

/**
 * All the articles of one special subject. The bottom bar is hidden while it is shown; opened from
 * SpecialSubjectFragment, which hides the bar itself, it leaves the bar hidden when it goes.
 */
class ListCategoryFragment : BaseFragment(), DataListSubjectAdapter.OnItemListener {
    private lateinit var viewModel: CategoryViewModel
    private lateinit var content: ContentX
    /**
     * Set from the arguments in onAttach and read in onDestroy. It stays false unless the creator
     * passes true, in which case the bottom bar is left hidden on exit.
     */
    private var fromSpecialSubject = false

    companion object {
        private const val CONTENT = "content"
        private const val FROM_SPECIAL_SUBJECT = "from_special_subject"

        /**
         * Arguments, not constructor fields, carry the subject, so the fragment can be rebuilt
         * with the same data; ContentX has to be Serializable for putSerializable to accept it.
         */
        fun getInstance(content: ContentX, fromSpecialSubject: Boolean = false): ListCategoryFragment {
            val fragment = ListCategoryFragment()
            val bundle = Bundle()
            bundle.putSerializable(CONTENT, content)
            bundle.putBoolean(FROM_SPECIAL_SUBJECT, fromSpecialSubject)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fragment made without getInstance has no arguments, so requireArguments throws here.
        content = requireArguments().getSerializable(CONTENT) as ContentX
        fromSpecialSubject = requireArguments().getBoolean(FROM_SPECIAL_SUBJECT)
        mMainListener?.showBottomNavBar(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // With fromSpecialSubject true the bar stays hidden, which leaves the calling screen's own
        // choice in place.
        if (!fromSpecialSubject) mMainListener?.showBottomNavBar(true)
    }

    override fun getRootLayoutId(): Int = R.layout.fragment_list_category

    override fun getBackgroundColorId(): Int = R.color.white_f2

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(CategoryViewModel::class.java)
        viewModel.listCategory.observe(viewLifecycleOwner, Observer {
            // Each emission replaces the adapter outright, so a later result does not merge with
            // the list already shown.
            requireView().findViewById<RecyclerView>(R.id.fr_list_category_rev).adapter =
                DataListSubjectAdapter(it.content, this)
        })
        viewModel.dataLoading.observe(viewLifecycleOwner, Observer {
            if (it) mMainListener?.showLoading() else mMainListener?.hideLoading()
        })
        viewModel.errorMessages.observe(viewLifecycleOwner, Observer {
            // The error text from the view model is ignored; every failure shows this same fixed
            // message.
            showPopupError("Không thể tải dữ liệu", true)
        })
        // The request is sent each time setUpViewModel runs, even when listCategory already holds
        // a value.
        viewModel.getListByCategoryId(content.id)
    }

    override fun setUpUI(view: View) {
        view.findViewById<TextView>(R.id.fr_list_category_tv_name).text = content.name
        view.findViewById<RecyclerView>(R.id.fr_list_category_rev).layoutManager =
            LinearLayoutManager(requireActivity())
    }

    override fun setUpEvent() {
    }

    override fun onItemClick(contentC: ContentC) {
        // Only the article id is passed on; opening the article is left to whatever observes the
        // shared view model.
        shareDataViewModel.setArticleId(contentC.id)
    }
}
