/*
 * Shows a carousel of hot items above a paged list of the latest government-action news, both fed
 * by NewsViewModel. A tap on a list row, a carousel page or an onItemClick callback stores the
 * item's tinTucID in shareDataViewModel and pushes DetailNewsGovermentActionFragment through
 * mMainListener. setUpViewModel creates the lateinit viewModel and starts observing loading, hot
 * items and errors. setUpUI builds the adapter and then attaches the paged list, so setUpViewModel
 * must run before setUpUI. All observers are bound to viewLifecycleOwner, so they stop when the
 * view is destroyed.
 */
package vn.briveren.digo.citizens.module.govermentaction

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
import vn.briveren.digo.citizens.module.govermentaction.viewmodel.NewsViewModel

class HoatDongChinhQuyenFragment : BaseFragment(), DataListNewsAdapter.OnItemListener {

    /**
     * A null item still opens the detail screen, but without setting an id first.
     */
    override fun onItemClick(articleHot: AgriPolicy?) {
        articleHot?.let { shareDataViewModel.setAgriId(it.tinTucID) }
        mMainListener?.addFragment(DetailNewsGovermentActionFragment())
    }

    /**
     * Null until setUpUI runs; the observer's safe call drops any list delivered before then.
     */
    private var newsAdapter: DataListNewsLatestGovermentActionAdapter? = null
    private lateinit var viewModel: NewsViewModel

    // Kept as a single instance so removeObserver can detach it before re-observing
    private val articleLatestObserver = Observer<PagedList<AgriPolicy>> {
        newsAdapter?.submitList(it)
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_agriculture
    }

    override fun setUpUI(view: View) {
        // Same navigation as onItemClick: store the tapped item's id, then open the detail
        // fragment.
        newsAdapter = DataListNewsLatestGovermentActionAdapter {
            it?.let { shareDataViewModel.setAgriId(it.tinTucID) }
            mMainListener?.addFragment(DetailNewsGovermentActionFragment())
        }
        requireView().findViewById<TextView>(R.id.fr_main_news_tv_province).text = getString(R.string.provinces)
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news).adapter = newsAdapter
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news).isNestedScrollingEnabled = true
        setupNewsListLiveData()
    }

    override fun isBelowToolBar(): Boolean {
        return true
    }

    override fun setUpEvent() {

    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    private fun setupNewsListLiveData(){
        // Called before articleLatest is read, so the view model can build the paged LiveData
        // first.
        viewModel.initNewsLatestLiveData()
        // Detaching first means a repeat call never registers the same observer twice; LiveData
        // throws if one observer instance is observed with a different lifecycle owner.
        viewModel.articleLatest.removeObserver(articleLatestObserver)
        viewModel.articleLatest.observe(viewLifecycleOwner, articleLatestObserver)
    }

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(NewsViewModel::class.java)
        // true shows the host's loading indicator and false hides it.
        viewModel.dataLoading.observe(viewLifecycleOwner, Observer { loading ->
            if(loading) mMainListener?.showLoading() else mMainListener?.hideLoading()
        })
        registerLiveData()
    }

    private fun registerLiveData(){
        viewModel.listHots.observe(viewLifecycleOwner, Observer {
            setUpCarouselView(it)
        })

        viewModel.errorMessages.observe(viewLifecycleOwner, Observer {
            // Shows the same fixed message for every error; the emitted value is not used.
            showPopupError("Không thể tải danh sách tin tức", true)
        })
    }

    private fun setUpCarouselView(list: List<AgriPolicy>){
        try{
            // An empty hot list hides the whole header card instead of showing an empty carousel.
            if(list.isNotEmpty()){
                // The carousel builds each page on demand from the list entry at the requested
                // position.
                requireView().findViewById<CarouselView>(R.id.carouselView).setViewListener {
                    position ->
                    val view = layoutInflater.inflate(R.layout.custom_carousel, null)
                    val imgSlider = view.findViewById<ImageView>(R.id.iv_auto_image_slider)
                    val tvSlider = view.findViewById<TextView>(R.id.tv_auto_image_slider)
                    val tvDateSLider = view.findViewById<TextView>(R.id.tv_auto_date_slider)
                    // Position stays within the list's indices because pageCount is set to
                    // list.size below.
                    val item = list[position]
                    if(item != null) {
                        tvSlider.text = item.tieuDe
                        tvDateSLider.text = Constant.formatDate(item.ngayDang+"+0000")
                        Glide.with(this).load(item.anhNhoUrl).into(imgSlider)
                    }
                    view
                }

                // With a list of 3 items, the carousel asks for positions 0, 1 and 2 only.
                requireView().findViewById<CarouselView>(R.id.carouselView).pageCount = list.size

                // A click on a carousel page resolves its index to the same list entry and opens
                // its detail screen.
                requireView().findViewById<CarouselView>(R.id.carouselView).setImageClickListener {
                val item = list[it]
                item?.let { shareDataViewModel.setAgriId(it.tinTucID) }
                mMainListener?.addFragment(DetailNewsGovermentActionFragment())
                }

            } else {
                requireView().findViewById<CardView>(R.id.card_header).visibility = View.GONE
            }
        } catch (e : Exception){
            // Any exception while setting up the carousel, such as requireView throwing once the
            // view is gone, is only printed, and the screen keeps running.
            e.printStackTrace()
        }
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white
    }

    override fun needShowAvatar(): Boolean {
        return false
    }
}
