/*
 * Shows one news article whose ID is read from shareDataViewModel.agriId and loaded through
 * DetailsNewsViewModel. setUpViewModel requests the detail and observes two results. detailNews
 * fills the binding and three WebViews. isHasData switches between content and a no-data text and
 * wires the like buttons. checkLike is the screen's like state: both like buttons toggle it, the
 * detail observer styles the buttons from it, and onDestroyView sends a reaction if it is still
 * set. The bottom navigation bar is hidden while the fragment is attached and shown again on
 * destroy.
 */
package vn.briveren.digo.citizens.module.electricityservice

import android.app.DownloadManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.databinding.FragmentDetailNewsBinding
import vn.briveren.digo.citizens.helper.setSafeOnClickListener
import vn.briveren.digo.citizens.module.electricityservice.viewmodel.DetailsNewsViewModel

class DetailNewsCommonFragment : BaseFragment() {

    lateinit var viewModel: DetailsNewsViewModel
    /**
     * Set in onCreateView. The observers below are registered with viewLifecycleOwner, which
     * exists only once the view is created, so they always find this set.
     */
    lateinit var detailNewsBinding: FragmentDetailNewsBinding
    /**
     * Starts false each time the fragment is created. Each tap on either like button flips it. If
     * it is true when the view is destroyed, a reaction is reported.
     */
    var checkLike = false
    override fun getRootLayoutId(): Int = R.layout.fragment_detail_news
    override fun isBelowToolBar(): Boolean = true
    /**
     * Pairs with onDestroy, which shows the bar again, so this screen appears without bottom
     * navigation.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mMainListener?.showBottomNavBar(false)

    }
    override fun onDestroy() {
        super.onDestroy()
        mMainListener?.showBottomNavBar(true)
    }

    /**
     * Both orientations reset the content WebView the same way. Its width matches the parent and
     * its height wraps the content. Zoom is stepped out to its minimum, and the page is reloaded
     * so it lays out again at the new width.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireView().findViewById<WebView>(R.id.webViewContent).layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // zoomOut returns false once the WebView cannot zoom out further, so the loop ends at
            // the minimum scale.
            while (requireView().findViewById<WebView>(R.id.webViewContent).zoomOut()) {
                requireView().findViewById<WebView>(R.id.webViewContent).zoomOut()
            }
            requireView().findViewById<WebView>(R.id.webViewContent).reload()
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireView().findViewById<WebView>(R.id.webViewContent).layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            while (requireView().findViewById<WebView>(R.id.webViewContent).zoomOut()) {
                requireView().findViewById<WebView>(R.id.webViewContent).zoomOut()
            }
            requireView().findViewById<WebView>(R.id.webViewContent).reload()
        }
    }

    override fun setUpUI(view: View) {
    }

    override fun needShowToolBar(): Boolean = true
    override fun needShowAvatar(): Boolean = false
    override fun needShowBackButton(): Boolean = true
    override fun getBackgroundColorId(): Int = R.color.white
    override fun setUpViewModel() {
        // Scoped to this fragment rather than the activity, so each opened article gets its own
        // view model.
        viewModel = ViewModelProvider(this).get(DetailsNewsViewModel::class.java)
        // With no value in agriId, no detail is requested. fr_progressBar is hidden only by the
        // isHasData observer below.
        shareDataViewModel.agriId.value?.let { viewModel.getDetail(it) }
        // Any exception while filling the screen is caught and printed, so whatever was set before
        // it stays shown.
        viewModel.detailNews.observe(viewLifecycleOwner, Observer {
            try {


                // "+0000" is appended so the timestamp is formatted as UTC. The result is written
                // back into the model object, which is what the binding then shows.
                it.ngayDang = Constant.formatDate(it.ngayDang + "+0000")
                // Html.fromHtml(...).toString() keeps only the text of the HTML, with tags dropped
                // and entities decoded. That text replaces noiDung in the model and is what
                // webViewContent loads below.
                it.noiDung = Html.fromHtml(it.noiDung).toString()
                detailNewsBinding.setModel(it)

                Glide.with(this@DetailNewsCommonFragment).load(it.anhLonUrl).into(detailNewsBinding.frDetailNewsImgHeader)
                // The title is wrapped in a bold tag and rendered as HTML, with UTF-8 as the
                // encoding.
                requireView().findViewById<WebView>(R.id.webViewTitle).loadDataWithBaseURL(null,"<b>" + it.tieuDe + "</b>","text/html","UTF-8",null)
                requireView().findViewById<WebView>(R.id.webViewIntro).loadDataWithBaseURL(null,it.gioiThieu,"text/html","UTF-8",null)

                // The prepended style rule scales every image down to at most the WebView width
                // and keeps its aspect ratio.
                requireView().findViewById<WebView>(R.id.webViewContent).loadDataWithBaseURL(null,"<style>img{display: inline;height: auto;max-width: 100%;}</style>"+it.noiDung,"text/html","UTF-8",null)
                // Downloads that the page starts are handed to the system DownloadManager. The
                // request carries the MIME type and the cookies for that URL. The file name is
                // guessed from the URL, the content disposition and the MIME type; it is used both
                // as the title and as the file name in the public Downloads folder. The completion
                // notification stays visible.
                requireView().findViewById<WebView>(R.id.webViewContent)
                    .setDownloadListener(object : DownloadListener {
                        override fun onDownloadStart(
                            url: String?,
                            userAgent: String?,
                            contentDisposition: String?,
                            mimetype: String?,
                            contentLength: Long
                        ) {
                            val request = DownloadManager.Request(Uri.parse(url))
                            request.setMimeType(mimetype)
                            // The WebView's cookies for this URL are sent with the request, so the
                            // download uses the same cookies as the page.
                            val cookies = CookieManager.getInstance().getCookie(url)
                            request.addRequestHeader("cookie", cookies)
                            request.setDescription("Downloading file...")
                            request.setTitle(
                                URLUtil.guessFileName(
                                    url,
                                    contentDisposition,
                                    mimetype
                                )
                            )
                            request.allowScanningByMediaScanner()
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            request.setDestinationInExternalPublicDir(
                                Environment.DIRECTORY_DOWNLOADS,
                                URLUtil.guessFileName(
                                    url,
                                    contentDisposition,
                                    mimetype
                                )
                            )
                            val dm =
                                activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                            dm.enqueue(request)
                            Toast.makeText(
                                activity?.applicationContext,
                                "Downloading File",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    })
                requireView().findViewById<WebView>(R.id.webViewContent).requestFocus()
                requireView().findViewById<WebView>(R.id.webViewContent).setSoundEffectsEnabled(true)
                requireView().findViewById<WebView>(R.id.webViewContent).settings.apply {
                    domStorageEnabled = true
                    setLightTouchEnabled(true)
                    javaScriptEnabled = true
                    setGeolocationEnabled(true)
                }
                // onPageFinished hides the progress bar only when the page reports 100 percent
                // progress.
                requireView().findViewById<WebView>(R.id.webViewContent).webViewClient =
                    object : WebViewClient() {
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            // The page can finish after the fragment's view is gone, and
                            // requireView would then throw, so the callback returns first.
                            if (this@DetailNewsCommonFragment.view == null) return
                            val webViewContent = requireView().findViewById<WebView>(R.id.webViewContent)
                            if (webViewContent != null) {
                                if (webViewContent.progress == 100) {
                                    requireView().findViewById<ProgressBar>(R.id.progressbar).visibility =
                                        View.GONE
                                }
                            }

                        }
                    }
                // Restyles the like views from the current checkLike each time a detail is
                // delivered: grey icons and counts when not liked, blue when liked. The ?. calls
                // cover binding fields that are nullable because their views exist only in some
                // layout variants.
                if (!checkLike) {
                    detailNewsBinding.frDetailNewsBtnImgLike2?.setImageResource(R.drawable.ic_like)
                    detailNewsBinding.frDetailNewsBtnImgLike.setImageResource(R.drawable.ic_like)
                    detailNewsBinding.frDetailNewsBtnTvLikes?.setTextColor(Color.parseColor("#888888"))
                    detailNewsBinding.frDetailNewsTvLikes.setTextColor(Color.parseColor("#888888"))

                } else {
                    detailNewsBinding.frDetailNewsBtnImgLike2?.setImageResource(R.drawable.ic_like_blue)
                    detailNewsBinding.frDetailNewsBtnImgLike.setImageResource(R.drawable.ic_like_blue)
                    detailNewsBinding.frDetailNewsBtnTvLikes?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.blue
                        )
                    )
                    detailNewsBinding.frDetailNewsTvLikes.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.blue
                        )
                    )

                }
                // Marks the article as read on every delivery of its detail.
                viewModel.updateReadArticle(it.tinTucID)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        })
        // True shows the content and wires the like buttons. False shows the no-data text. In both
        // cases the loading bar is hidden, which makes this the only place that hides it.
        viewModel.isHasData.observe(viewLifecycleOwner, Observer {
            if (it) {
                detailNewsBinding.frTvNoData.visibility = View.GONE
                detailNewsBinding.frDetailNewsViewContent.visibility = View.VISIBLE
                // Like handlers are attached only once the article has data, so the no-data screen
                // has nothing to like.
                handleClickLike()
            } else {
                detailNewsBinding.frTvNoData.visibility = View.VISIBLE
                detailNewsBinding.frDetailNewsViewContent.visibility = View.GONE
            }
            requireView().findViewById<ProgressBar>(R.id.fr_progressBar).visibility = View.GONE
        })
    }

    /**
     * Both buttons run the same toggle. It flips checkLike, swaps the icons and text colour
     * between blue and grey, and adds or subtracts one from the number shown in
     * frDetailNewsTvLikes. The count lives only in that TextView, and its text must parse as an
     * integer: "5" becomes "6" on a like and returns to "5" on an unlike. No request is sent here;
     * onDestroyView reports the final state.
     */
    private fun handleClickLike() {
        detailNewsBinding.pressLikeTop?.setSafeOnClickListener {
            checkLike = !checkLike
            if (checkLike) {
                detailNewsBinding.frDetailNewsBtnImgLike.setImageResource(R.drawable.ic_like_blue)
                detailNewsBinding.frDetailNewsBtnImgLike2?.setImageResource(R.drawable.ic_like_blue)
                detailNewsBinding.frDetailNewsBtnTvLikes?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.blue
                    )
                )
                detailNewsBinding.frDetailNewsTvLikes.text =
                    (detailNewsBinding.frDetailNewsTvLikes.text.toString().toInt() + 1).toString()
                detailNewsBinding.frDetailNewsTvLikes.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.blue
                    )
                )

            } else {
                detailNewsBinding.frDetailNewsBtnImgLike.setImageResource(R.drawable.ic_like)
                detailNewsBinding.frDetailNewsBtnImgLike2?.setImageResource(R.drawable.ic_like)
                detailNewsBinding.frDetailNewsBtnTvLikes?.setTextColor(Color.parseColor("#888888"))
                detailNewsBinding.frDetailNewsTvLikes.text =
                    (detailNewsBinding.frDetailNewsTvLikes.text.toString().toInt() - 1).toString()
                detailNewsBinding.frDetailNewsTvLikes.setTextColor(Color.parseColor("#888888"))

            }
        }
        // The bottom button runs the same toggle as the top one, so a tap on one is undone by a
        // tap on the other.
        detailNewsBinding.pressLikeBottom?.setSafeOnClickListener {

            checkLike = !checkLike
            if (checkLike) {
                detailNewsBinding.frDetailNewsBtnImgLike?.setImageResource(R.drawable.ic_like_blue)
                detailNewsBinding.frDetailNewsBtnImgLike2?.setImageResource(R.drawable.ic_like_blue)
                detailNewsBinding.frDetailNewsBtnTvLikes?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.blue
                    )
                )
                detailNewsBinding.frDetailNewsTvLikes.text =
                    (detailNewsBinding.frDetailNewsTvLikes.text.toString().toInt() + 1).toString()
                detailNewsBinding.frDetailNewsTvLikes.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.blue
                    )
                )

            } else {
                detailNewsBinding.frDetailNewsBtnImgLike?.setImageResource(R.drawable.ic_like)
                detailNewsBinding.frDetailNewsBtnImgLike2?.setImageResource(R.drawable.ic_like)
                detailNewsBinding.frDetailNewsBtnTvLikes?.setTextColor(Color.parseColor("#888888"))
                detailNewsBinding.frDetailNewsTvLikes.text =
                    (detailNewsBinding.frDetailNewsTvLikes.text.toString().toInt() - 1).toString()
                detailNewsBinding.frDetailNewsTvLikes.setTextColor(Color.parseColor("#888888"))

            }
        }
    }

    override fun setUpEvent() {

    }

    /**
     * The layout is inflated through data binding, so detailNewsBinding exists before
     * setUpViewModel's observers use it. The binding's root becomes the fragment's view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        detailNewsBinding = DataBindingUtil.inflate(inflater, rootLayoutId, container, false)
        return detailNewsBinding.root
    }

    /**
     * Only a like that is still on when the view is destroyed is sent, once, with the article ID.
     * Liking and then unliking sends nothing. agriId must still hold a value here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (checkLike) {
            viewModel.updateReactionArticle(shareDataViewModel.agriId.value!!)
        }
    }
}
