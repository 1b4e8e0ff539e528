/*
 * Shows a paged list of agriculture news and a carousel of highlighted items, and opens
 * DetailNewsAgriFragment when either one is tapped. NewsViewModel supplies four streams.
 * articleLatest feeds the paged adapter, listHots builds the carousel, dataLoading toggles the
 * host's loading indicator, and errorMessages raises a popup. Before each navigation the chosen
 * item's tinTucID is written to shareDataViewModel, which is how the detail screen learns what to
 * show.
 */
package vn.briveren.digo.citizens.module.agriculture

import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide

import android.view.View

import kotlinx.android.synthetic.main.fragment_agriculture.view.*

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListNewsAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.module.agriculture.viewmodel.NewsViewModel

class BanTinNongNghiepFragment : BaseFragment(), DataListNewsAdapter.OnItemListener {
    private var newsAdapter: DataListNewsLatestAgriAdapter? = null
    private lateinit var viewModel: NewsViewModel

    override fun needShowAvatar(): Boolean = false
    override fun needShowToolBar(): Boolean = true
    override fun isBelowToolBar(): Boolean = true
    override fun needShowBackButton(): Boolean = true
    override fun getRootLayoutId(): Int = R.layout.fragment_agriculture

    override fun setUpUI(view: View) {
        // The click lambda stores the id only for a non-null item but navigates either way, so a
        // null item opens the detail screen with whatever id was stored earlier.
        newsAdapter = DataListNewsLatestAgriAdapter { policy: AgriPolicy? ->
            if (policy != null) {
                shareDataViewModel.setAgriId(policy.tinTucID)
            }
            mMainListener?.addFragment(DetailNewsAgriFragment())
        }
        requireView().fr_main_news_tv_province.text = getString(R.string.fr_main_agri_btnn)
        requireView().fr_main_news_rev_list_news.adapter = newsAdapter
        requireView().fr_main_news_rev_list_news.layoutManager = LinearLayoutManager(requireActivity())
        requireView().fr_main_news_rev_list_news.isNestedScrollingEnabled = true
        setupNewsListLiveData()
    }

    private fun setupNewsListLiveData() {
        viewModel.initNewsLatestLiveData()

        // LiveData rejects the same observer instance added under a different lifecycle owner.
        // Removing it first keeps a later setUpUI call with a new viewLifecycleOwner from failing.
        viewModel.articleLatest.removeObserver(observer)
        viewModel.articleLatest.observe(viewLifecycleOwner, observer)
    }

    override fun setUpViewModel() {
        // This must run before setUpUI, because setupNewsListLiveData reads the lateinit
        // viewModel and throws if it is unset.
        viewModel = ViewModelProvider(this).get(NewsViewModel::class.java)

        // A true value shows the host's loading indicator and false hides it; nothing happens
        // while mMainListener is null.
        viewModel.dataLoading.observe(viewLifecycleOwner, Observer {
            if (it) {
                mMainListener?.showLoading()
            } else {
                mMainListener?.hideLoading()
            }
        })
        registerLiveData()
    }

    private fun registerLiveData() {
        viewModel.listHots.observe(viewLifecycleOwner, Observer {
            setUpCarouselView(it)
        })

        viewModel.errorMessages.observe(viewLifecycleOwner, Observer {
            // Every emission shows the same fixed message; the emitted value itself is not read.
            showPopupError("Không thể tải danh sách tin tức", true)
        })
    }

    private fun setUpCarouselView(listHots: List<AgriPolicy>) {
        // Any exception thrown while configuring the carousel is printed, and the remaining setup
        // steps are skipped.
        try {
            if (listHots.isNotEmpty()) {
                // The carousel calls this with a page index from 0 to pageCount - 1, inflating a
                // fresh page each time; three hot items give indices 0, 1 and 2.
                requireView().carouselView.setViewListener {
                    val customView: View = layoutInflater.inflate(R.layout.custom_carousel, null)
                    val ivImage = customView.findViewById<ImageView>(R.id.iv_auto_image_slider)
                    val tvTitle = customView.findViewById<TextView>(R.id.tv_auto_image_slider)
                    val tvDate = customView.findViewById<TextView>(R.id.tv_auto_date_slider)
                    val data = listHots[it]
                    data?.let {
                        tvTitle.text = it.tieuDe
                        // The "+0000" offset is appended to the raw date text before
                        // Constant.formatDate formats it.
                        tvDate.text = Constant.formatDate(it.ngayDang + "+0000")
                        Glide.with(this).load(it.anhNhoUrl).into(ivImage)
                    }
                    return@setViewListener customView
                }
                // pageCount matches the list size, so every index passed to the two listeners
                // stays inside listHots.
                requireView().carouselView.pageCount = listHots.size
                requireView().carouselView.setImageClickListener { position ->
                    val data = listHots[position]
                    data?.let { shareDataViewModel.setAgriId(it.tinTucID) }
                    mMainListener?.addFragment(DetailNewsAgriFragment())
                }
            } else {
                // An empty list hides the whole header card rather than showing an empty carousel.
                requireView().card_header.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setUpEvent() {
    }

    override fun onItemClick(articleHot: AgriPolicy?) {
        if (articleHot != null) {
            shareDataViewModel.setAgriId(articleHot.tinTucID)
        }
        mMainListener?.addFragment(DetailNewsAgriFragment())
    }

    /**
     * Property initializers run at construction, so this instance exists before setUpUI registers
     * it. Because it is a single instance, the removeObserver call matches what was added before.
     */
    private val observer = Observer<PagedList<AgriPolicy>> {
        newsAdapter?.submitList(it)
    }

    override fun getBackgroundColorId(): Int = R.color.white
}
