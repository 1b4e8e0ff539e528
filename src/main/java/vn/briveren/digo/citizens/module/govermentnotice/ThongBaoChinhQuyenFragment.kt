/*
 * Lists government notices in two parts: hot items in an image carousel and the latest items in a
 * paged RecyclerView. NewsViewModel fetches the hot list as soon as it is created and posts it to
 * listHots, which this fragment turns into carousel pages. The paged list is built only when
 * setupNewsListLiveData runs, and the shared observer hands each PagedList to the adapter. Every
 * click path stores the article's tinTucID in shareDataViewModel before adding
 * DetailNewsGovermentNoticeFragment, so the detail screen reads the id from there.
 */
package vn.briveren.digo.citizens.module.govermentnotice

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.synnapps.carouselview.CarouselView
import com.synnapps.carouselview.ImageClickListener
import com.synnapps.carouselview.ViewListener

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListNewsAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.module.govermentnotice.viewmodel.NewsViewModel

/**
 * Shows hot notices in a carousel and the latest notices in a paged list. Any click stores the
 * article id in shareDataViewModel and then opens DetailNewsGovermentNoticeFragment.
 */
class ThongBaoChinhQuyenFragment : BaseFragment(), DataListNewsAdapter.OnItemListener {
    /**
     * Created in setUpUI; the observer calls it through ?., so a PagedList that arrives before
     * then is dropped.
     */
    private var newsAdapter: DataListNewsLatestGovermentNoticeAdapter? = null
    /**
     * Assigned in setUpViewModel and read by setupNewsListLiveData, so setUpViewModel must run
     * before setUpUI or reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: NewsViewModel
    override fun getRootLayoutId(): Int {
        return R.layout.fragment_agriculture
    }

    /**
     * Kept as one instance so the same observer can be removed and attached again; submitList lets
     * the adapter diff the new list against the old one.
     */
    private val observer = Observer<PagedList<AgriPolicy>> { agriPolicies ->
        newsAdapter?.submitList(agriPolicies)
    }

    private fun setupNewsListLiveData() {
        // Replaces articleLatest with a new LiveData whose factory creates a new data source, so
        // each call starts a fresh paged list.
        viewModel.initNewsLatestLiveData()
        viewModel.articleLatest.removeObserver(observer)
        // Tied to viewLifecycleOwner, so updates stop when the fragment's view is destroyed.
        viewModel.articleLatest.observe(viewLifecycleOwner, observer)
    }

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(NewsViewModel::class.java)
        // The view model sets dataLoading to true before a request and to false when it ends,
        // which shows and then hides the host's loading indicator.
        viewModel.dataLoading.observe(viewLifecycleOwner, Observer { aBoolean ->
            if (aBoolean) {
                mMainListener?.showLoading()
            } else mMainListener?.hideLoading()
        })
        registerLiveData()
    }

    private fun registerLiveData() {
        // The first value comes from getListHots, which NewsViewModel calls in its init block, so
        // the carousel is built when that response arrives.
        viewModel.listHots.observe(viewLifecycleOwner) { listHots -> setUpCarouselView(listHots) }
        // The error text is ignored; the popup always shows the same fixed message.
        viewModel.errorMessages.observe(viewLifecycleOwner){
            showPopupError("Không thể tải danh sách tin tức", true)
        }
    }

    /**
     * An empty list hides card_header. Any exception, such as requireView failing when there is no
     * view, is printed and swallowed, and the carousel stays as it was.
     */
    private fun setUpCarouselView(list: List<AgriPolicy>) {
        try {
            if (list.isNotEmpty()) {
                // CarouselView calls this once for each position from 0 until pageCount, so
                // list[position] stays in range.
                requireView().findViewById<CarouselView>(R.id.carouselView).setViewListener(object : ViewListener {
                    override fun setViewForPosition(position: Int): View? {
                        //You can also inflate view here
                        val customView = layoutInflater.inflate(R.layout.custom_carousel, null)
                        val imageView = customView.findViewById<ImageView>(R.id.iv_auto_image_slider)
                        val tvTitle = customView.findViewById<TextView>(R.id.tv_auto_image_slider)
                        val tvCreateDate = customView.findViewById<TextView>(R.id.tv_auto_date_slider)
                        val item = list[position]
                        if (item != null) {
                            tvTitle.text = item.tieuDe
                            // Appends a zero UTC offset to the raw date string before
                            // Constant.formatDate parses it.
                            tvCreateDate.text = Constant.formatDate( item.ngayDang  + "+0000")
                            // Glide binds the request to this fragment's lifecycle, so the load
                            // stops when the fragment does.
                            Glide.with(this@ThongBaoChinhQuyenFragment).load(item.anhNhoUrl).into(imageView)
                        }
                        return customView
                    }
                })
                // With 5 hot items, pageCount is 5 and the carousel asks for positions 0 to 4.
                requireView().findViewById<CarouselView>(R.id.carouselView).pageCount = list.size

                // The click position indexes the same captured list that built the pages.
                requireView().findViewById<CarouselView>(R.id.carouselView).imageClickListener = ImageClickListener { position ->
                    val data = list[position]
                    shareDataViewModel.setAgriId(data?.tinTucID!!)
                    mMainListener?.addFragment(DetailNewsGovermentNoticeFragment())
                }
            } else {
                requireView().findViewById<CardView>(R.id.card_header).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun setUpUI(view: View) {
        // A null item or id skips storing the id, but the detail screen still opens.
        newsAdapter = DataListNewsLatestGovermentNoticeAdapter { item ->
            run {
                item?.tinTucID?.let { shareDataViewModel.setAgriId(it) }
                mMainListener?.addFragment(DetailNewsGovermentNoticeFragment())
            }
        }

        requireView().findViewById<TextView>(R.id.fr_main_news_tv_province).text = getString(R.string.provinces)
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news).adapter = newsAdapter
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news).isNestedScrollingEnabled = true
        setupNewsListLiveData()
    }

    override fun setUpEvent() {
    }


    protected override fun needShowBackButton(): Boolean {
        return true
    }

    protected override fun needShowAvatar(): Boolean {
        return false
    }

    protected override fun needShowToolBar(): Boolean {
        return true
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white
    }

    override fun isBelowToolBar(): Boolean {
        return true
    }

    /**
     * Called by DataListNewsAdapter through OnItemListener; it follows the same store-then-open
     * steps as the carousel and list clicks.
     */
    override fun onItemClick(articleHot: AgriPolicy?) {
        articleHot?.tinTucID?.let { shareDataViewModel.setAgriId(it) }
        mMainListener?.addFragment(DetailNewsGovermentNoticeFragment())
    }

}
