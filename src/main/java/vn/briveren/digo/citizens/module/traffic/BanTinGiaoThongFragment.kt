/*
 * Shows a traffic news screen with a carousel of hot items above a paged list of the latest items,
 * both fed by NewsViewModel. setUpViewModel creates the view model, ties its loading flag to the
 * main listener's spinner, and observes the hot list and error messages. setUpUI then builds the
 * adapter and the RecyclerView and starts the paged list. Tapping a carousel page or a list row
 * stores the item's tinTucID in shareDataViewModel and pushes DetailTrafficNewsFragment.
 */
package vn.briveren.digo.citizens.module.traffic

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
import com.synnapps.carouselview.ViewListener
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListNewsAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.module.traffic.viewmodel.NewsViewModel

class BanTinGiaoThongFragment : BaseFragment(), DataListNewsAdapter.OnItemListener {

    /**
     * This is lateinit, so setUpViewModel must run before setUpUI reaches setupNewsListLiveData.
     * Otherwise the access throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: NewsViewModel
    private var newsAdapter: DataListNewsLatestTrafficAdapter? = null
    /**
     * Kept as one field so that removeObserver can find and detach the exact instance registered
     * earlier. A new object created on each call could not be matched and removed.
     */
    private val observer = object : Observer<PagedList<AgriPolicy>> {
        // Gọi khi có dữ liệu mới được đẩy vào PagedList.
        override fun onChanged(newList: PagedList<AgriPolicy>?) {
            newsAdapter?.submitList(newList)
        }
    }


    private fun setupNewsListLiveData() {
        viewModel.initNewsLatestLiveData()
        // xóa bỏ observer, nếu có, trước đó.
        viewModel.articleLatest.removeObserver(observer)
        // Bound to viewLifecycleOwner, so pages stop arriving once the view is destroyed. Each new
        // list reaches the adapter through submitList, which diffs it against the current list.
        viewModel.articleLatest
                .observe(viewLifecycleOwner, observer)
    }

    override fun isBelowToolBar() = true

    override fun needShowAvatar() = false

    override fun needShowToolBar() = true

    override fun needShowBackButton() = true

    override fun getBackgroundColorId() = R.color.white

    override fun getRootLayoutId() = R.layout.fragment_agriculture

    override fun setUpEvent() {
    }

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(NewsViewModel::class.java)
        viewModel.getDataLoading().observe(viewLifecycleOwner, Observer { isShowLoading ->
            if (isShowLoading) {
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


        // Any emitted error value shows the same fixed text, and the message itself is not
        // displayed.
        viewModel.errorMessages.observe(viewLifecycleOwner, Observer {
            showPopupError("Không thể tải danh sách tin tức", true)

        })
    }

    /**
     * A null or empty list hides card_header instead of building pages. Otherwise each page is
     * inflated on demand from custom_carousel with a title, a formatted date and a thumbnail, and
     * pageCount matches the list size. A tap on a page opens that item's detail. Any exception,
     * including the one thrown when view is null, is caught and printed, which leaves the carousel
     * set up only as far as it got.
     */
    private fun setUpCarouselView(list: List<AgriPolicy>) {
        try {
            if (!list.isNullOrEmpty()) {
                view!!.findViewById<CarouselView>(R.id.carouselView).setViewListener(object : ViewListener {

                    override fun setViewForPosition(position: Int): View {
                        val viewCarousel = layoutInflater.inflate(R.layout.custom_carousel, null)
                        val carouselImageView = viewCarousel.findViewById<ImageView>(R.id.iv_auto_image_slider)
                        val carouselLabel = viewCarousel.findViewById<TextView>(R.id.tv_auto_image_slider)
                        val carouselLabelDate = viewCarousel.findViewById<TextView>(R.id.tv_auto_date_slider)

                        val item = list[position]

                        item?.let {
                            carouselLabel.text = it.tieuDe
                            // The raw ngayDang gets the suffix "+0000" before formatting, the same
                            // way the list adapter treats it.
                            carouselLabelDate.text = Constant.formatDate(it.ngayDang + "+0000")
                            Glide.with(this@BanTinGiaoThongFragment).load(it.anhNhoUrl).into(carouselImageView)
                        }

                        return viewCarousel
                    }
                })

                view!!.findViewById<CarouselView>(R.id.carouselView).pageCount = list.size

                view!!.findViewById<CarouselView>(R.id.carouselView).setImageClickListener { position ->
                    val item = list[position]
                    shareDataViewModel.setAgriId(item!!.tinTucID)
                    mMainListener?.addFragment(DetailTrafficNewsFragment())
                }
            } else {
                view!!.findViewById<CardView>(R.id.card_header).visibility = View.GONE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setUpUI(view: View) {
        val tvProvince = this.view!!.findViewById<TextView>(R.id.fr_main_news_tv_province)
        tvProvince.text = getString(R.string.fr_main_traffic_btgt)

        // A null item skips storing the id but still opens the detail screen.
        newsAdapter = DataListNewsLatestTrafficAdapter { articleHot ->
            articleHot?.run {
                shareDataViewModel.setAgriId(articleHot.tinTucID)
            }
            mMainListener?.addFragment(DetailTrafficNewsFragment())
        }
        this.view!!.findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news).adapter = newsAdapter
        this.view!!.findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news).layoutManager = LinearLayoutManager(requireActivity())
        this.view!!.findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news).isNestedScrollingEnabled = true
        // Called last so that newsAdapter already exists. Otherwise the observer's safe call would
        // drop the first list.
        setupNewsListLiveData()
    }

    override fun onItemClick(articleHot: AgriPolicy?) {
        articleHot?.run { shareDataViewModel.setAgriId(articleHot.tinTucID) }
        mMainListener?.addFragment(DetailTrafficNewsFragment())
    }
}
