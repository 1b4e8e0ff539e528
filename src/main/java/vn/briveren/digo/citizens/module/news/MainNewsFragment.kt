/*
 * Builds the news home screen from NewsViewModel: a carousel of hot articles from listHots and a
 * paged list of the latest articles from articleLatest, both observed on the view lifecycle.
 * Choosing an article in the carousel, the latest list or the item callback only writes its
 * tinTucID into the shared view model through setArticleId; nothing here navigates. The location
 * label is filled in setUpUI and refreshed on every location change. setUpUI must create
 * newsAdapter before setupNewsListLiveData attaches the observer, because page lists that arrive
 * while the adapter is null are dropped.
 */
package vn.briveren.digo.citizens.module.news

import android.view.View
import android.widget.ImageView
import android.widget.TextView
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
import vn.briveren.digo.citizens.adapter.DataListNewsLatestAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.module.news.viewmodel.NewsViewModel
import vn.briveren.digo.citizens.utils.setInitialLocation

class MainNewsFragment : BaseFragment(), DataListNewsAdapter.OnItemListener {

    private lateinit var viewModel: NewsViewModel

    override fun getBackgroundColorId(): Int {
        return R.color.white
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_main_news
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

    override fun isBelowToolBar(): Boolean {
        return true
    }

    /**
     * Created in setUpUI; until then the observer below discards any page list it receives.
     */
    private var newsAdapter: DataListNewsLatestAdapter? = null
    /**
     * Kept as one instance so that setupNewsListLiveData can detach it before attaching it again.
     */
    private val observer =
        Observer<PagedList<AgriPolicy>> { list -> newsAdapter?.submitList(list) }

    override fun setUpViewModel() {
        this.viewModel = ViewModelProvider(this).get(
            NewsViewModel::class.java
        )
        registerLiveData()
    }


    private fun registerLiveData() {
        // Each hot-news emission rebuilds the carousel from the new list.
        viewModel.listHots.observe(viewLifecycleOwner, Observer { list ->
            setUpCarouselView(list)
        })

        viewModel.errorMessages.observe(viewLifecycleOwner, Observer {
            showPopupError("Không thể tải danh sách tin tức", true)
        })
    }

    private fun setUpCarouselView(list: List<AgriPolicy>) {
        try {
            // An empty list leaves the carousel showing whatever it had before.
            if (list.isNullOrEmpty()) return
            this.requireView().findViewById<CarouselView>(R.id.carouselView).setViewListener(object :
                ViewListener {
                override fun setViewForPosition(position: Int): View? {
                    // Each page inflates custom_carousel without a parent and fills in the title,
                    // the formatted ngayDang and the anhNhoUrl thumbnail, which Glide loads under
                    // this fragment's lifecycle.
                    val customView =
                        layoutInflater.inflate(R.layout.custom_carousel, null)
                    val ivImage: ImageView =
                        customView.findViewById<View>(R.id.iv_auto_image_slider) as ImageView
                    val tvTitle: TextView =
                        customView.findViewById<View>(R.id.tv_auto_image_slider) as TextView
                    val tvDate: TextView =
                        customView.findViewById<View>(R.id.tv_auto_date_slider) as TextView

                    val data = list[position]
                    if (data != null) {
                        tvTitle.text = data.tieuDe
                        tvDate.text = Constant.formatDate(data.ngayDang)
                        Glide.with(this@MainNewsFragment)
                            .load(data.anhNhoUrl)
                            .into(ivImage)
                    }
                    return customView
                }
            })
            // pageCount equals list.size, so the positions given to both listeners always index
            // inside list.
            this.requireView().findViewById<CarouselView>(R.id.carouselView).pageCount = list.size
            this.requireView().findViewById<CarouselView>(R.id.carouselView)
                .setImageClickListener(object : ImageClickListener {
                    override fun onClick(position: Int) {
                        // A null entry leaves the article id as it was.
                        val articleId = list[position]?.tinTucID
                        articleId?.let { getShareDataViewModel().setArticleId(it) }
                    }
                })
        } catch (e: Exception) {
            // Any exception is printed and the rest of the carousel setup is skipped, including
            // requireView failing when no view exists.
            e.printStackTrace()
        }

    }

    private fun setupNewsListLiveData() {
        viewModel.initNewsLatestLiveData()
        // LiveData rejects one observer registered under two different owners. Removing it first
        // lets this run again after the view, and with it viewLifecycleOwner, has been recreated.
        viewModel.articleLatest.removeObserver(observer)
        viewModel.articleLatest.observe(viewLifecycleOwner, observer)

    }

    override fun setUpUI(view: View) {
        this.requireView().findViewById<TextView>(R.id.fr_main_news_tv_province)?.apply {
            setInitialLocation(this, requireContext())
        }
        getShareDataViewModel().location.observe(viewLifecycleOwner, Observer {
            this.requireView().findViewById<TextView>(R.id.fr_main_news_tv_province)?.apply {
                setInitialLocation(this, requireContext())
            }
        })

        // Row taps pass an article that may be null; only a non-null one sets the shared article
        // id.
        newsAdapter = DataListNewsLatestAdapter {
            it?.let {
                getShareDataViewModel().setArticleId(it.tinTucID)
            }
        }
        this.requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news)?.let {
            it.adapter = newsAdapter
            it.layoutManager = LinearLayoutManager(requireActivity())
            it.isNestedScrollingEnabled = true

        }
        // Runs after newsAdapter is assigned, so the first page list reaches the adapter.
        setupNewsListLiveData()
    }

    override fun setUpEvent() {

    }

    /**
     * A null article is ignored; otherwise only its tinTucID goes to the shared view model.
     */
    override fun onItemClick(articleHot: AgriPolicy?) {
        articleHot?.let {
            getShareDataViewModel().setArticleId(it.tinTucID)
        }
    }
}
