/*
 * Shows a news screen with a carousel of hot items above a paged list of latest items, both fed by
 * NewsCommonViewModel LiveData for the two codes passed in through the arguments. setUpViewModel
 * must run before setUpUI, because setupListLiveData uses the lateinit viewModel. Tapping a
 * carousel page or a list row stores the item's tinTucID in shareDataViewModel and then pushes
 * DetailNewsCommonFragment through mMainListener.
 */
package vn.briveren.digo.citizens.module.technologyscience

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.synnapps.carouselview.ImageClickListener
import kotlinx.android.synthetic.main.fragment_agriculture.*
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListNewsAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.module.electricityservice.DataListNewsLatestCommonAdapter
import vn.briveren.digo.citizens.module.electricityservice.DetailNewsCommonFragment
import vn.briveren.digo.citizens.module.electricityservice.viewmodel.NewsCommonViewModel
import vn.briveren.digo.citizens.module.main.OnMainListener

class NewsCommonFragment : BaseFragment(), DataListNewsAdapter.OnItemListener {

    private var newsAdapter: DataListNewsLatestCommonAdapter? = null
    private lateinit var viewModel: NewsCommonViewModel

    /**
     * Starts as an empty string and is replaced from the arguments in setupListLiveData.
     */
    private var maDanhMuc: String? = ""
    private var maChuyenMuc: String? = ""

    companion object {
        const val MA_DANH_MUC = "ma_danh_muc"
        const val MA_CHUYEN_MUC = "ma_chuyen_muc"
        /**
         * Puts both codes in the arguments bundle, where setupListLiveData reads them back, so
         * they survive the fragment being re-created.
         */
        fun getInstance(maDanhMuc: String, maChuyenMuc: String): NewsCommonFragment {
            val fragment = NewsCommonFragment()
            val bundle = Bundle()
            bundle.putString(MA_DANH_MUC, maDanhMuc)
            bundle.putString(MA_CHUYEN_MUC, maChuyenMuc)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(NewsCommonViewModel::class.java)
        // Each loading flag shows or hides the shared loading indicator; with no main listener
        // attached, nothing is shown.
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
        viewModel.listHots.observe(viewLifecycleOwner, Observer { setUpCarouselView(it) })
        // Any error emission shows the same fixed message, and its content is ignored.
        viewModel.errorMessages.observe(
            viewLifecycleOwner,
            Observer { showPopupError("Không thể tải danh sách tin tức", true) })
    }

    /**
     * One observer is kept in a field so that setupListLiveData can detach it before attaching it
     * again, which stops a repeated setup from adding a second subscription.
     */
    private val observer = object : Observer<PagedList<AgriPolicy>> {
        override fun onChanged(agriPolicyPagedList: PagedList<AgriPolicy>?) {
            newsAdapter?.submitList(agriPolicyPagedList)
        }
    }

    private fun setUpCarouselView(list: List<AgriPolicy>) {
        try {
            // An empty hot list hides card_header instead of setting up the carousel.
            if (list.isNotEmpty()) {
                // Pages are built on demand by position from the captured list, whose size is also
                // the page count, so every position is a valid index.
                carouselView.setViewListener { position ->
                    val customView: View =
                        layoutInflater.inflate(R.layout.custom_carousel, null)
                    //set view attributes here
                    val sliderImageView = customView.findViewById<ImageView>(R.id.iv_auto_image_slider)
                    val sliderImageTitle = customView.findViewById<TextView>(R.id.tv_auto_image_slider)
                    val sliderImageDate = customView.findViewById<TextView>(R.id.tv_auto_date_slider)
                    val item = list[position]
                    sliderImageTitle.text = item.tieuDe
                    // A +0000 offset suffix is added to ngayDang before Constant.formatDate
                    // formats it.
                    sliderImageDate.text = Constant.formatDate("${item.ngayDang}+0000")
                    Glide.with(this).load(item.anhNhoUrl).into(sliderImageView)
                    customView
                }
                carouselView.pageCount = list.size
                //image click listener
                carouselView.setImageClickListener(object : ImageClickListener {
                    override fun onClick(position: Int) {
                        val item = list[position]
                        shareDataViewModel.setAgriId(item.tinTucID)
                        mMainListener?.addFragment(DetailNewsCommonFragment())
                    }
                }
                )
            } else card_header.visibility = View.GONE
        } catch (e: Exception) {
            // Any exception during carousel setup is only printed, and the rest of the screen
            // carries on without it.
            e.printStackTrace()
        }
    }

    override fun setUpEvent() {
    }

    override fun setUpUI(view: View) {
        // A null item still opens the detail screen without changing the stored id, so the detail
        // uses whatever id was set last.
        newsAdapter = DataListNewsLatestCommonAdapter {
            if (it != null) {
                shareDataViewModel.setAgriId(it.tinTucID)
            }
            mMainListener?.addFragment(DetailNewsCommonFragment())
        }
        fr_main_news_tv_province.text = getString(R.string.provinces)
        fr_main_news_rev_list_news.adapter = newsAdapter
        fr_main_news_rev_list_news.layoutManager =
            LinearLayoutManager(requireActivity())
        fr_main_news_rev_list_news.isNestedScrollingEnabled = true
        setupListLiveData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_agriculture
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    private fun setupListLiveData() {
        // Missing arguments or keys fall back to empty strings, which are passed to the view model
        // as they are.
        maDanhMuc = arguments?.getString(MA_DANH_MUC, "") ?: ""
        maChuyenMuc = arguments?.getString(MA_CHUYEN_MUC, "") ?: ""
        viewModel.initNewsLatestLiveData(maDanhMuc ?: "", maChuyenMuc ?: "")
        viewModel.articleLatest.removeObserver(observer)
        //register LiveData
        viewModel.articleLatest.observe(viewLifecycleOwner, observer)
    }

    /**
     * Behaves the same as the list adapter's click lambda: it stores the id when the item exists
     * and then opens the detail screen.
     */
    override fun onItemClick(articleHot: AgriPolicy?) {
        if (articleHot != null) {
            shareDataViewModel.setAgriId(articleHot.tinTucID)
        }
        mMainListener?.addFragment(DetailNewsCommonFragment())
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white
    }

    override fun isBelowToolBar(): Boolean {
        return true
    }
}
