/*
 * Shows bus-route news as a carousel of hot items above a paged list of latest items, both fed by
 * NewsViewModel. setUpViewModel binds the loading, carousel and error LiveData to the view
 * lifecycle. setUpUI attaches the list adapter and then creates and observes the paged LiveData.
 * Taps on the carousel, in the list adapter and through onItemClick all follow one path: store the
 * item's tinTucID in shareDataViewModel, then push a DetailNewsAgriFragment through mMainListener.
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

class TuyenXeBusFragment : BaseFragment(), DataListNewsAdapter.OnItemListener {

    private lateinit var viewModel: NewsViewModel
    private var newsAdapter: DataListNewsLatestAgriAdapter? = null
    /**
     * Kept as one field so that the same instance is passed to both removeObserver and observe;
     * each new PagedList is handed straight to the adapter.
     */
    private val observer = object : Observer<PagedList<AgriPolicy>> {
        override fun onChanged(newsList: PagedList<AgriPolicy>?) {
            newsAdapter?.submitList(newsList)
        }

    }

    /**
     * initNewsLatestLiveData must run first, because articleLatest reads a lateinit field and
     * throws UninitializedPropertyAccessException before it is set. Each call builds a new
     * LiveData, and the observer is bound to viewLifecycleOwner.
     */
    private fun setupNewsListLiveData() {
        viewModel.initNewsLatestLiveData()
        viewModel.articleLatest.removeObserver(observer)
        viewModel.articleLatest.observe(viewLifecycleOwner, observer)
    }

    override fun setUpViewModel() {
        // Scoped to this fragment, so the same NewsViewModel, with its already fetched hot list,
        // is returned when the view is re-created while the fragment lives.
        viewModel = ViewModelProvider(this).get(NewsViewModel::class.java)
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
        // Tied to the view, not the fragment, so it goes with the view and never fires without one.
        viewModel.listHots.observe(viewLifecycleOwner, Observer {
            setUpCarouselView(it)
        })

        // Any error message, whether from the hot list or from the paged source, shows the same
        // fixed popup text; the message value itself is ignored.
        viewModel.errorMessages.observe(viewLifecycleOwner, Observer {
            showPopupError("Không thể tải danh sách tin tức", true)
        })
    }
    /**
     * Builds one carousel page per item. For example, three items give pageCount 3, and the
     * listener is asked for positions 0 to 2, each indexing listHot directly. An empty list hides
     * card_header instead. Any exception, such as requireView failing when no view exists, is
     * caught and only printed.
     */
    private fun setUpCarouselView(listHot: List<AgriPolicy>){
        try {
            if (listHot.isNotEmpty()) {
                requireView().findViewById<CarouselView>(R.id.carouselView).setViewListener(ViewListener {
                    val view: View = layoutInflater.inflate(R.layout.custom_carousel, null)
                    //init view
                    val imvImage = view.findViewById(R.id.iv_auto_image_slider) as ImageView
                    val tvTitle = view.findViewById(R.id.tv_auto_image_slider) as TextView
                    val tvDate = view.findViewById(R.id.tv_auto_date_slider) as TextView
                    //set Data

                    val item = listHot[it]

                    if (item != null) {
                        tvTitle.text = item.tieuDe
                        // A zero offset "+0000" is appended to ngayDang before Constant.formatDate
                        // parses it.
                        tvDate.text = Constant.formatDate(item.ngayDang.plus("+0000"))
                        Glide.with(this@TuyenXeBusFragment)
                            .load(item.anhNhoUrl)
                            .into(imvImage)
                    }
                    view
                })
                requireView().findViewById<CarouselView>(R.id.carouselView).pageCount = listHot.size
                requireView().findViewById<CarouselView>(R.id.carouselView).setImageClickListener(object : ImageClickListener{
                    override fun onClick(position: Int) {
                        val item = listHot[position]
                        val id = item?.tinTucID
                        // A null tinTucID skips storing the id, but the detail fragment is still
                        // added.
                        id?.let { shareDataViewModel.setAgriId(it) }
                        mMainListener?.addFragment(DetailNewsAgriFragment())
                    }
                })
            }
            else {
                requireView().findViewById<CardView>(R.id.card_header).visibility = View.GONE
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * Every lookup uses requireView, so this runs only once the view exists. The paged LiveData is
     * hooked up last, after the adapter is attached, so submitted lists have somewhere to go.
     */
    override fun setUpUI(view: View) {
        // The click lambda receives a nullable item; a null item stores no id but still opens the
        // detail fragment.
        newsAdapter = DataListNewsLatestAgriAdapter {
            it?.let { policy -> shareDataViewModel.setAgriId(policy.tinTucID) }
            mMainListener?.addFragment(DetailNewsAgriFragment())
        }
        requireView().findViewById<TextView>(R.id.fr_main_news_tv_province).text = getString(R.string.fr_main_traffic_ltxb)
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news).run {
            adapter = newsAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news).run{
            layoutManager = LinearLayoutManager(requireActivity())
        }
        requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_news).isNestedScrollingEnabled = true
        setupNewsListLiveData()
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    /**
     * Same click path as the carousel and the adapter lambda: the id is stored before the detail
     * fragment is added.
     */
    override fun onItemClick(articleHot: AgriPolicy?) {
        articleHot?.let { shareDataViewModel.setAgriId(it.tinTucID) }
        mMainListener?.addFragment(DetailNewsAgriFragment())
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white
    }

    override fun isBelowToolBar(): Boolean {
        return true
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_agriculture
    }

    override fun setUpEvent() {
    }

}
