/*
 * Shows an agricultural-production news screen with a highlight carousel on top and a paged list
 * of latest items below, both fed by a NewsViewModel scoped to this fragment. setUpViewModel
 * subscribes to loading state, highlights and errors, and setUpUI creates the list adapter and
 * then subscribes to the paged list. That order means viewModel must be set by setUpViewModel
 * before setUpUI runs, or the lateinit access throws. Any item tap puts the item's tinTucID into
 * shareDataViewModel and opens DetailNewsAgriFragment via mMainListener.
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
import com.synnapps.carouselview.ImageClickListener
import com.synnapps.carouselview.ViewListener

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListNewsAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.module.agriculture.viewmodel.NewsViewModel

class SanXuatNongNghiepFragment : BaseFragment(), DataListNewsAdapter.OnItemListener {

    private lateinit var viewModel: NewsViewModel
    /**
     * Stays null until setUpUI assigns it; paged lists are only submitted through this reference.
     */
    private var newsAdapter: DataListNewsLatestAgriAdapter? = null

    override fun setUpEvent() {
    }

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(NewsViewModel::class.java)
        // Bound to viewLifecycleOwner, so it detaches with the view; with no mMainListener the
        // loading state has no visible effect.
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
        viewModel.run {
            listHots.observe(viewLifecycleOwner, Observer {
                setUpCarouselView(it)
            })
            // The same fixed message appears for any error value, which itself is never read.
            errorMessages.observe(viewLifecycleOwner, Observer {
                showPopupError("Không thể tải danh sách tin tức", true)
            })
        }
    }

    /**
     * Stored as a field so the identical instance can be removed and re-added. LiveData throws if
     * one observer is registered again under another lifecycle owner, as happens when the view is
     * recreated.
     */
    private val observer = Observer<PagedList<AgriPolicy>> { t ->
        newsAdapter?.submitList(t)
    }

    private fun setupNewsListLiveData() {
        viewModel.run {
            initNewsLatestLiveData()
            viewModel.articleLatest.removeObserver(observer)
            viewModel.articleLatest.observe(viewLifecycleOwner, observer)
        }
    }

    /**
     * For a non-empty list, this sets one carousel page per element and a click handler; for an
     * empty list, it hides card_header. Exceptions thrown during setup, for instance by
     * requireView once the view is gone, are printed and swallowed.
     */
    private fun setUpCarouselView(list: List<AgriPolicy>) {
        try {
            if (list.isNotEmpty()) {

                requireView().findViewById<CarouselView>(R.id.carouselView).setViewListener(

                        object : ViewListener {
                            // Invoked by the carousel after this method has finished, so the outer
                            // try does not catch exceptions raised here. Positions map directly to
                            // list indices; a 4-item list serves positions 0 to 3.
                            override fun setViewForPosition(position: Int): View {
                                // Inflated with no parent; the carousel adds the returned view to
                                // its own hierarchy.
                                val carouselView = layoutInflater.inflate(R.layout.custom_carousel, null)
                                val sliderImage: ImageView = carouselView.findViewById(R.id.iv_auto_image_slider)
                                val textTitle = carouselView.findViewById<TextView>(R.id.tv_auto_image_slider)
                                val textDate = carouselView.findViewById<TextView>(R.id.tv_auto_date_slider)
                                val item: AgriPolicy? = list[position]
                                if (item != null) {
                                    textTitle.text = item.tieuDe
                                    // "+0000" is appended to the raw date before
                                    // Constant.formatDate; the Glide request is scoped to this
                                    // fragment's lifecycle.
                                    textDate.text = Constant.formatDate(item.ngayDang + "+0000")
                                    Glide.with(this@SanXuatNongNghiepFragment)
                                            .load(item.anhNhoUrl)
                                            .into(sliderImage)
                                }

                                return carouselView
                            }
                        })

                requireView().findViewById<CarouselView>(R.id.carouselView).pageCount = list.size

                requireView().findViewById<CarouselView>(R.id.carouselView).setImageClickListener(object : ImageClickListener {
                    override fun onClick(position: Int) {
                        val item: AgriPolicy? = list[position]
                        // Without an item, the shared ID is left unchanged, yet the detail screen
                        // still opens.
                        item?.let { shareDataViewModel.setAgriId(it.tinTucID) }
                        mMainListener?.addFragment(DetailNewsAgriFragment())
                    }

                })
            } else {
                // Hides the whole header card when there are no highlights.
                requireView().findViewById<CardView>(R.id.card_header).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setUpUI(view: View) {
        // Created before setupNewsListLiveData runs, so the first paged list is not dropped by
        // newsAdapter?.submitList.
        newsAdapter = DataListNewsLatestAgriAdapter { articleLatest ->
            articleLatest?.let {
                shareDataViewModel.setAgriId(articleLatest.tinTucID)
            }
            mMainListener?.addFragment(DetailNewsAgriFragment())
        }
        requireView().findViewById<TextView>(R.id.fr_main_news_tv_province).text = getString(R.string.fr_main_agri_sxnn)
        // The list remains empty until the observer from setupNewsListLiveData submits data.
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news).adapter = newsAdapter
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news).isNestedScrollingEnabled = true
        setupNewsListLiveData()

    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_agriculture
    }

    /**
     * DataListNewsAdapter callback; it behaves like the other click paths, so a null item still
     * navigates without setting an ID.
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

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun isBelowToolBar(): Boolean {
        return true
    }
}
