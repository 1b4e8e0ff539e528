/*
 * Shows agriculture news, with a carousel of hot items above a paged list of the latest items,
 * both fed by NewsViewModel LiveData. setUpViewModel creates the view model and registers the
 * loading, hot-list and error observers. setUpUI builds the list adapter and starts the paged
 * feed. setupNewsListLiveData reads the lateinit viewModel, so setUpViewModel has to run before
 * setUpUI. Tapping a carousel page or a list row stores the item's tinTucID in shareDataViewModel
 * and then adds DetailNewsAgriFragment.
 */
package vn.briveren.digo.citizens.module.agriculture

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.synnapps.carouselview.ImageClickListener
import com.synnapps.carouselview.ViewListener

import kotlinx.android.synthetic.main.fragment_agriculture.*

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListNewsAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.module.agriculture.viewmodel.NewsViewModel

class DichBenhFragment : BaseFragment(), DataListNewsAdapter.OnItemListener {


    /**
     * Stays null until setUpUI, and the observer's safe call ignores any page list that arrives
     * before then.
     */
    private var newsAdapter: DataListNewsLatestAgriAdapter? = null
    private lateinit var viewModel: NewsViewModel

    /**
     * Held as one field instance so setupNewsListLiveData can remove it before registering it
     * again. Each PagedList is handed to the adapter, which diffs it against the previous one.
     */
    private val observer = object : Observer<PagedList<AgriPolicy>> {
        override fun onChanged(list: PagedList<AgriPolicy>) {
            newsAdapter?.submitList(list)

        }
    }

    private fun setupNewsListLiveData() {
        viewModel.initNewsLatestLiveData()
        // Removing first stops the same observer being attached twice when this runs again.
        // LiveData throws if an attached observer is observed again with a different owner, such
        // as a new viewLifecycleOwner.
        viewModel.articleLatest.removeObserver(observer)
        viewModel.articleLatest.observe(viewLifecycleOwner, observer)
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_agriculture
    }



    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(NewsViewModel::class.java)
        // true shows the host's loading indicator and false hides it, and nothing happens while
        // mMainListener is null.
        viewModel.dataLoading.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(status: Boolean) {
                if (status) mMainListener?.showLoading()
                else mMainListener?.hideLoading()
            }
        })
        registerLiveData()
    }

    private fun registerLiveData() {
        // This observer uses the view lifecycle as owner, so it goes with the view.
        viewModel.listHots.observe(viewLifecycleOwner, object : Observer<List<AgriPolicy>> {
            override fun onChanged(t: List<AgriPolicy>) {
                setUpCarouselView(t)
            }
        })

        viewModel.errorMessages.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(t: String) {
                // The emitted message is ignored, so every error shows the same fixed popup text.
                showPopupError("Không thể tải danh sách tin tức", true)
            }
        })
    }

    /**
     * An empty list hides card_header instead of building the carousel. Any exception during setup
     * is caught and printed, which leaves the carousel as it was.
     */
    private fun setUpCarouselView(list: List<AgriPolicy>) {
        try {
            if (list.isNotEmpty()) {
                carouselView.setViewListener(object : ViewListener {
                    override fun setViewForPosition(position: Int): View {
                        // Each page inflates a fresh custom_carousel view with no parent and fills
                        // its title, formatted date and image from list[position].
                        val customView =
                            layoutInflater.inflate(R.layout.custom_carousel, null)
                        val imageAutoSlider =
                            customView.findViewById<ImageView>(R.id.iv_auto_image_slider)
                        val textAutoSlider = customView.findViewById<TextView>(R.id.tv_auto_image_slider)
                        val dateAutoSlider = customView.findViewById<TextView>(R.id.tv_auto_date_slider)
                        list[position]?.let { item ->
                            textAutoSlider.text = item.tieuDe
                            dateAutoSlider.text = Constant.formatDate(item.ngayDang + "+0000")
                            Glide.with(this@DichBenhFragment).load(item.anhNhoUrl)
                                .into(imageAutoSlider)
                        }
                        return customView
                    }
                })

                // One page per hot item, so 5 items give 5 pages, indexed 0 to 4 in both the view
                // listener and the click listener.
                carouselView.pageCount = list.size
                carouselView.setImageClickListener(object : ImageClickListener {
                    override fun onClick(position: Int) {
                        // Reads from the same captured list that built the pages, so the clicked
                        // position maps to the item shown.
                        val item: AgriPolicy? = list.get(position)
                        shareDataViewModel.setAgriId(item!!.tinTucID)
                        mMainListener?.addFragment(DetailNewsAgriFragment())
                    }
                })
            } else {
                card_header.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun setUpEvent() {

    }

    override fun setUpUI(view: View) {
        // The lambda stores the id only for a non-null item but opens the detail screen in either
        // case.
        newsAdapter = DataListNewsLatestAgriAdapter { item: AgriPolicy? ->
            item?.let {
                shareDataViewModel.setAgriId(item.tinTucID)
            }
            mMainListener?.addFragment(DetailNewsAgriFragment())
        }
        fr_main_news_tv_province.text = getString(R.string.fr_main_agri_pctt)
        fr_main_news_rev_list_news.adapter = newsAdapter
        fr_main_news_rev_list_news.layoutManager = LinearLayoutManager(requireActivity())
        fr_main_news_rev_list_news.isNestedScrollingEnabled = true
        setupNewsListLiveData()
    }

    /**
     * Follows the same store-id-then-open sequence as the adapter's click lambda.
     */
    override fun onItemClick(articleHot: AgriPolicy?) {
        articleHot?.let {
            shareDataViewModel.setAgriId(articleHot.tinTucID)
        }
        mMainListener?.addFragment(DetailNewsAgriFragment())
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white
    }

    override fun isBelowToolBar(): Boolean {
        return true
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return false
    }
}
