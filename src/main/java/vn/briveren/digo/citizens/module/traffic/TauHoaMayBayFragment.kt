/*
 * Shows a carousel of hot items above a paged list of latest items, both fed by LiveData from
 * NewsViewModel. setUpViewModel creates the view model and observes the loading, hot-list and
 * error streams. setUpUI builds the adapter and RecyclerView and then starts observing the paged
 * list. Tapping a carousel page, tapping a list row or receiving onItemClick all store the item's
 * tinTucID in the shared view model and push DetailNewsAgriFragment. Because viewModel is
 * lateinit, setupNewsListLiveData only works after setUpViewModel has assigned it.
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
import com.synnapps.carouselview.ImageClickListener
import com.synnapps.carouselview.ViewListener
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListNewsAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.module.agriculture.DataListNewsLatestAgriAdapter
import vn.briveren.digo.citizens.module.agriculture.DetailNewsAgriFragment
import vn.briveren.digo.citizens.module.traffic.viewmodel.NewsViewModel

class TauHoaMayBayFragment : BaseFragment(), DataListNewsAdapter.OnItemListener {
    private var newsAdapter: DataListNewsLatestAgriAdapter? = null
    private lateinit var viewModel: NewsViewModel
    /**
     * The observer is kept in a field so the identical instance can be removed before observing
     * again, which stops repeated calls from stacking observers. Each PagedList goes to the
     * adapter; if the adapter is still null, the list is dropped.
     */
    private val observer: Observer<PagedList<AgriPolicy>> =
        Observer<PagedList<AgriPolicy>> { list -> newsAdapter?.submitList(list) }

    private fun setupNewsListLiveData() {
        // Asks the view model to set up its latest-news data before articleLatest is read. The
        // remove-then-observe pair means only one registration of this observer exists.
        viewModel.initNewsLatestLiveData()
        viewModel.articleLatest.removeObserver(observer)
        viewModel.articleLatest.observe(
            viewLifecycleOwner,
            observer
        )
    }

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(
            NewsViewModel::class.java
        )
        // Each loading flag shows or hides the main listener's loading indicator.
        viewModel.dataLoading.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(isLoading: Boolean?) {
                if (isLoading!!) {
                    getMMainListener()?.showLoading()
                } else {
                    getMMainListener()?.hideLoading()
                }
            }
        })
        registerLiveData()
    }

    private fun registerLiveData() {
        // Every emission of listHots rebuilds the carousel. A null or empty list hides the header
        // card instead.
        viewModel.listHots.observe(viewLifecycleOwner, object : Observer<List<AgriPolicy>> {
            override fun onChanged(t: List<AgriPolicy>?) {
                setUpCarouselView(t)
            }

        })

        // The content of the error string is ignored; a fixed message is always shown.
        viewModel.errorMessages.observe(viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(s: String?) {
                    showPopupError("Không thể tải danh sách tin tức", true)
                }
            })
    }

    private fun setUpCarouselView(list : List<AgriPolicy?>?){
        // Any exception raised while wiring the carousel, including from requireView, is caught
        // and printed. The carousel may then be left partly configured.
        try {
            if(!list.isNullOrEmpty()){
                val carouselView = requireView().findViewById<CarouselView>(R.id.carouselView)
                carouselView.setViewListener(object : ViewListener {
                    // The carousel calls this once per page, and position indexes straight into
                    // list.
                    override fun setViewForPosition(position: Int): View? {
                        val customView: View = layoutInflater.inflate(R.layout.custom_carousel, null)
                        // inflate custom view here and return it
                        val ivAutoImage = customView.findViewById<ImageView>(R.id.iv_auto_image_slider)
                        val tvAutoTitle = customView.findViewById<TextView>(R.id.tv_auto_image_slider)
                        val tvTimeSlider = customView.findViewById<TextView>(R.id.tv_auto_date_slider)

                        val itemSlider = list[position]

                        // For a null item, the inflated view is returned with its layout defaults.
                        itemSlider?.let {
                            tvAutoTitle.text = itemSlider.tieuDe
                            // formatDate receives ngayDang with "+0000" appended.
                            tvTimeSlider.text = Constant.formatDate(itemSlider.ngayDang + "+0000")
                            Glide.with(this@TauHoaMayBayFragment)
                                .load(
                                    itemSlider?.anhNhoUrl
                                )
                                .into(ivAutoImage)
                        }
                        return customView
                    }
                })

                // set number of pictures
                val carouselViewSlider = requireView().findViewById<CarouselView>(R.id.carouselView)
                // Page count equals list size, so positions run from 0 to size-1. For example, 3
                // items give pages 0, 1 and 2, which both the view listener and the click listener
                // use as list indexes.
                carouselViewSlider.setPageCount(list.size)
                val carouselViewClick = requireView().findViewById<CarouselView>(R.id.carouselView)
                carouselViewClick.setImageClickListener(object : ImageClickListener {
                    override fun onClick(position: Int) {
                        // The id is stored in the shared view model before the detail fragment is
                        // pushed; a null item leaves the stored id as it was.
                        val articleId = list[position]?.tinTucID
                        articleId?.let { getShareDataViewModel().setAgriId(it) }
                        getMMainListener()?.addFragment(
                            DetailNewsAgriFragment()
                        )
                    }
                })
            }else{
                // Hides the header card when there are no hot items.
                requireView().findViewById<CardView>(R.id.card_header).visibility=View.GONE
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun setUpUI(view: View) {
        // A null item skips setting the id but still pushes the detail fragment, so the shared id
        // keeps whatever value it had before.
        newsAdapter = DataListNewsLatestAgriAdapter { item ->
            item?.let{
                getShareDataViewModel().setAgriId(item.tinTucID)
            }
            getMMainListener()?.addFragment(
                DetailNewsAgriFragment()
            )
        }
        requireView().findViewById<TextView>(R.id.fr_main_news_tv_province)
            .setText(getString(R.string.fr_main_traffic_thmb));

        // The adapter is attached here, before setupNewsListLiveData runs, so the first paged list
        // reaches a non-null adapter.
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news)
            .setAdapter(newsAdapter);
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news).setLayoutManager(
            LinearLayoutManager(requireActivity())
        )
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news).setNestedScrollingEnabled(
            true
        )
        setupNewsListLiveData()
    }

    override fun setUpEvent() {
    }

    /**
     * Same behaviour as the adapter's click lambda: the id is stored only when the item is
     * non-null, and the detail fragment is pushed either way.
     */
    override fun onItemClick(articleHot: AgriPolicy?) {
         articleHot?.let{
            getShareDataViewModel().setAgriId(articleHot.tinTucID)
        }
        getMMainListener()?.addFragment(
            DetailNewsAgriFragment()
        )
    }
    override fun getBackgroundColorId(): Int {
        return R.color.white
    }

    override fun getRootLayoutId(): Int {
        // Reuses the agriculture layout, so carouselView, card_header and the fr_main_news views
        // looked up above must all exist in it.
        return R.layout.fragment_agriculture
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun isBelowToolBar(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun needShowToolBar(): Boolean {
        return true
    }
}
