/*
 * Shows the agricultural-extension news screen: a carousel of hot articles above a paged list of
 * the latest articles, both fed by LiveData from NewsViewModel. setUpViewModel gets the view
 * model, mirrors its loading flag onto the host's loading indicator, and subscribes to the hot
 * list and to errors. setUpUI builds the list adapter and then starts the paged feed. Because
 * viewModel is lateinit, setUpViewModel must run before setUpUI, or setupNewsListLiveData throws.
 * Each way of opening an article (carousel tap, list row or onItemClick) stores its id in
 * shareDataViewModel before adding DetailNewsAgriFragment.
 */
package vn.briveren.digo.citizens.module.agriculture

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

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListNewsAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.module.agriculture.viewmodel.NewsViewModel

class KhuyenNongFragment : BaseFragment(), DataListNewsAdapter.OnItemListener {
    private var newsAdapter: DataListNewsLatestAgriAdapter? = null
    private lateinit var viewModel: NewsViewModel

    /**
     * Asks the view model to build the latest-articles feed, then attaches the observer. Removing
     * it first means a repeated call never leaves a duplicate registration, and binding to
     * viewLifecycleOwner detaches it when the view is destroyed.
     */
    private fun setupNewsListLiveData() {
        viewModel.initNewsLatestLiveData()
        viewModel.articleLatest.removeObserver(observer)
        viewModel.articleLatest.observe(viewLifecycleOwner, observer)
    }

    /**
     * Kept as a property so that setupNewsListLiveData can remove and re-add the same instance.
     */
    private val observer: Observer<PagedList<AgriPolicy>> =
        Observer<PagedList<AgriPolicy>> {
            newsAdapter?.submitList(it)
        }

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(NewsViewModel::class.java)

        // A true value shows the host's loading indicator and false hides it; both do nothing when
        // there is no host listener.
        viewModel.dataLoading.observe(viewLifecycleOwner, Observer { isShowLoading ->
            if (isShowLoading) {
                mMainListener?.showLoading()
            } else {
                mMainListener?.hideLoading()
            }
        })

        registerLiveData()
    }

    private fun registerLiveData() {
        viewModel.listHots.observe(
            viewLifecycleOwner,
            Observer { articleHots -> setUpCarouselView(articleHots) }
        )
        // The emitted error value is ignored, so every emission shows the same fixed message.
        viewModel.errorMessages.observe(viewLifecycleOwner, Observer {
            showPopupError("Không thể tải danh sách tin tức", true)
        })
    }

    /**
     * Builds one carousel page per hot article, or hides card_header when the list is empty. Any
     * exception while binding is printed and swallowed.
     */
    private fun setUpCarouselView(articleHots: List<AgriPolicy>) {
        try {
            if (articleHots.isNotEmpty()) {
                // The listener receives a page position; for example, position 2 binds
                // articleHots[2]. Each call inflates a fresh custom_carousel view.
                requireView().findViewById<CarouselView>(R.id.carouselView).setViewListener {
                    val containDetail = layoutInflater.inflate(R.layout.custom_carousel, null)
                    val image = containDetail.findViewById<ImageView>(R.id.iv_auto_image_slider)
                    val tvTitle = containDetail.findViewById<TextView>(R.id.tv_auto_image_slider)
                    val tvDate = containDetail.findViewById<TextView>(R.id.tv_auto_date_slider)
                    val articleHot = articleHots[it]

                    articleHot?.let {
                        tvTitle.setText(articleHot.tieuDe)
                        // A +0000 suffix is appended to the raw posting date before
                        // Constant.formatDate formats it.
                        tvDate.setText(Constant.formatDate(articleHot.ngayDang + "+0000"))
                        Glide.with(this).load(articleHot.anhNhoUrl).into(image)
                    }
                    // return the view
                    containDetail
                }
                val carouselView = requireView().findViewById<CarouselView>(R.id.carouselView)
                // The page count equals the list size, so every position the view listener
                // receives is a valid index.
                carouselView.pageCount = articleHots.size
                requireView().findViewById<CarouselView>(R.id.carouselView).setImageClickListener {
                    // Tapping page i opens article i. The id is stored only when it is non-null,
                    // but the detail screen is added either way.
                    val idNews = articleHots.get(it)?.tinTucID
                    idNews?.let { shareDataViewModel.setAgriId(it) }
                    mMainListener?.addFragment(DetailNewsAgriFragment())
                }
            } else {
                requireView().findViewById<CardView>(R.id.card_header).setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setUpEvent() {

    }

    override fun setUpUI(view: View) {
        newsAdapter = DataListNewsLatestAgriAdapter { article ->
            article?.let { shareDataViewModel.setAgriId(it.tinTucID) }
            mMainListener?.addFragment(DetailNewsAgriFragment())
        }
        val tvProvinceName = requireView().findViewById<TextView>(R.id.fr_main_news_tv_province)
        tvProvinceName.text = getString(R.string.fr_main_agri_kn)
        val rev = requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news)
        rev.adapter = newsAdapter
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news)
            .setNestedScrollingEnabled(true)

        setupNewsListLiveData()
    }

    override fun onItemClick(articleHot: AgriPolicy?) {
        articleHot?.let { shareDataViewModel.setAgriId(it.tinTucID) }
        mMainListener?.addFragment(DetailNewsAgriFragment())
    }

    override fun getBackgroundColorId() = R.color.white

    override fun getRootLayoutId() = R.layout.fragment_agriculture

    override fun isBelowToolBar() = true

    override fun needShowAvatar() = false

    override fun needShowBackButton() = true

    override fun needShowToolBar() = true
}
