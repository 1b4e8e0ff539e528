/*
 * Shows one news article in detail and lets the user like it. The article id comes from
 * shareDataViewModel.agriId, and setUpViewModel uses it to ask a fragment-scoped
 * DetailsNewsViewModel for the detail. When the detail arrives, it fills the data-bound layout,
 * the header image and three WebViews, and sets up file downloads from the content WebView. A
 * second LiveData, isHasData, switches between the content and the no-data message, and it wires
 * the like buttons only when content exists. The like state lives in checkLike and in the shown
 * count text, and a reaction is sent to the view model only when the view is destroyed with
 * checkLike true.
 */
package vn.briveren.digo.citizens.module.govermentaction

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.app.DownloadManager
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.databinding.FragmentDetailNewsBinding
import vn.briveren.digo.citizens.helper.setSafeOnClickListener
import vn.briveren.digo.citizens.module.govermentaction.viewmodel.DetailsNewsViewModel

class DetailNewsGovermentActionFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; the observers and click handlers read it, so using it before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var detailNewsBinding: FragmentDetailNewsBinding
    /**
     * Assigned in setUpViewModel; onDestroyView also reads it, so setUpViewModel must have run
     * before the view is torn down.
     */
    private lateinit var viewModel: DetailsNewsViewModel
    /**
     * Starts false and is flipped by either like button. The detail observer reads it to pick the
     * icons and colours, and onDestroyView reads it to decide whether to send a reaction.
     */
    var checkLike = false

    /**
     * Hides the bottom navigation for as long as this fragment is attached; onDestroy shows it
     * again.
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
     * On rotation to either orientation, the content WebView gets full width and wrap-content
     * height and is zoomed out step by step until zoomOut returns false. It is then reloaded, so
     * the page lays out again at the new width.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireView().findViewById<WebView>(R.id.webViewContent).layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Zoom fully out before reloading the content
            while (requireView().findViewById<WebView>(R.id.webViewContent).zoomOut()) requireView().findViewById<WebView>(R.id.webViewContent).zoomOut()
            requireView().findViewById<WebView>(R.id.webViewContent).reload()
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireView().findViewById<WebView>(R.id.webViewContent).layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            while (requireView().findViewById<WebView>(R.id.webViewContent).zoomOut()) requireView().findViewById<WebView>(R.id.webViewContent).zoomOut()
            requireView().findViewById<WebView>(R.id.webViewContent).reload()
        }

    }

    override fun setUpUI(view: View) {
    }

    override fun setUpEvent() {

    }

    @SuppressLint("InflateParams", "SetJavaScriptEnabled")
    override fun setUpViewModel() {
        // The view model is scoped to this fragment. If agriId is null, getDetail is never called
        // and neither observer below receives a value from that request.
        viewModel = ViewModelProvider(this).get(DetailsNewsViewModel::class.java)
        shareDataViewModel.agriId.value?.let { viewModel.getDetail(it) }
        viewModel.detailNews.observe(viewLifecycleOwner) { detailNews ->
            try {
                // Appends a zero UTC offset to the raw date string before formatting, then writes
                // the result back into the same model object that is bound at the next step.
                detailNews.ngayDang = Constant.formatDate(detailNews.ngayDang + "+0000")
                // Html.fromHtml parses the markup and toString keeps only its text, so noiDung
                // holds plain text from here on, including when it is loaded as HTML below.
                detailNews.noiDung = Html.fromHtml(detailNews.noiDung).toString()
                detailNewsBinding.model = detailNews
                Glide.with(this)
                    .load(detailNews.anhLonUrl)
                    .into(detailNewsBinding.frDetailNewsImgHeader)
                // The title is wrapped in bold tags and loaded with a null base URL, so relative
                // links in it have no base to resolve against.
                requireView().findViewById<WebView>(R.id.webViewTitle)
                    .loadDataWithBaseURL(null, "<b>" + detailNews.tieuDe + "</b>", "text/html", "UTF-8", null)
                requireView().findViewById<WebView>(R.id.webViewIntro)
                    .loadDataWithBaseURL(null, detailNews.gioiThieu, "text/html", "UTF-8", null)
                // The prepended style shows images inline and caps their width at the WebView
                // width; height auto keeps each image's aspect ratio.
                requireView().findViewById<WebView>(R.id.webViewContent).loadDataWithBaseURL(null,
                    "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + detailNews.noiDung,
                    "text/html",
                    "UTF-8", null
                )
                // Links the content WebView treats as downloads go to the system DownloadManager.
                // The cookies held for that URL are passed as a header, the file name is guessed
                // from the URL, Content-Disposition and MIME type, and the file is saved in the
                // public Downloads folder. A notification is shown while the download runs and
                // after it completes.
                requireView().findViewById<WebView>(R.id.webViewContent).setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                    val request = DownloadManager.Request(Uri.parse(url))
                    request.setMimeType(mimetype)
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
                        Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(
                            url,
                            contentDisposition,
                            mimetype
                        )
                    )
                    val dm = activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    dm.enqueue(request)
                    Toast.makeText(
                        activity?.applicationContext,
                        "Downloading File",
                        Toast.LENGTH_LONG
                    ).show()
                }
                requireView().findViewById<WebView>(R.id.webViewContent).requestFocus()
                requireView().findViewById<WebView>(R.id.webViewContent).isSoundEffectsEnabled = true
                // Turns on JavaScript, DOM storage and geolocation for the article body only; the
                // title and intro WebViews keep their default settings.
                requireView().findViewById<WebView>(R.id.webViewContent).settings.run {
                    domStorageEnabled = true
                    setLightTouchEnabled(true)
                    javaScriptEnabled = true
                    setGeolocationEnabled(true)
                }
                requireView().findViewById<WebView>(R.id.webViewContent)
                    .webViewClient = object : WebViewClient() {
                    // Hides the page progress bar only once the WebView reports progress 100.
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        // The callback can arrive after the fragment's view is gone, and
                        // requireView would throw then, so it returns early.
                        if (this@DetailNewsGovermentActionFragment.view == null) return
                        if (requireView().findViewById<WebView>(R.id.webViewContent) != null && requireView().findViewById<WebView>(
                                R.id.webViewContent
                            ).progress == 100
                        ) {
                            requireView().findViewById<ProgressBar>(R.id.progressbar).visibility =
                                View.GONE
                        }
                    }
                }
                // Restores the like look from checkLike. The binding fields used with ?. are
                // nullable, so those views may be absent from the inflated layout.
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
                // Marks the article as read only after every step above has succeeded.
                viewModel.updateReadArticle((detailNews.tinTucID))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The like buttons get their listeners only when there is data. The loading bar is hidden
        // whether or not data arrived.
        viewModel.isHasData.observe(viewLifecycleOwner) { isHasData ->
            if (isHasData) {
                detailNewsBinding.frTvNoData.visibility = View.GONE
                detailNewsBinding.frDetailNewsViewContent.visibility = View.VISIBLE
                handleClickLike()
            } else {
                detailNewsBinding.frTvNoData.visibility = View.VISIBLE
                detailNewsBinding.frDetailNewsViewContent.visibility = View.GONE
            }
            requireView().findViewById<ProgressBar>(R.id.fr_progressBar).visibility = View.GONE
        }
    }

    /**
     * Both buttons run the same toggle. Each flips checkLike, swaps the icons and text colours,
     * and changes the count text by one, so "12" becomes "13" on like and "12" again on unlike.
     * parseInt throws NumberFormatException if the count text is not a whole number.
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
                detailNewsBinding.frDetailNewsTvLikes.text = (
                    Integer.parseInt(detailNewsBinding.frDetailNewsTvLikes.text.toString()) + 1
                ).toString()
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
                detailNewsBinding.frDetailNewsTvLikes.text = (
                    Integer.parseInt(detailNewsBinding.frDetailNewsTvLikes.text.toString()) - 1
                ).toString()
                detailNewsBinding.frDetailNewsTvLikes.setTextColor(Color.parseColor("#888888"))
            }
        }
        // Same toggle as the top button, so pressing either one changes the shared checkLike
        // state.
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
                detailNewsBinding.frDetailNewsTvLikes.text = (
                    Integer.parseInt(detailNewsBinding.frDetailNewsTvLikes.text.toString()) + 1
                ).toString()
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
                detailNewsBinding.frDetailNewsTvLikes.text = (
                    Integer.parseInt(detailNewsBinding.frDetailNewsTvLikes.text.toString()) - 1
                ).toString()
                detailNewsBinding.frDetailNewsTvLikes.setTextColor(Color.parseColor("#888888"))
            }
        }
    }

    /**
     * Inflates getRootLayoutId without attaching it to the container, and keeps the binding for
     * the observers and click handlers.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        detailNewsBinding =
            DataBindingUtil.inflate(inflater, getRootLayoutId(), container, false)
        return detailNewsBinding.root
    }


    /**
     * Only the final state counts. Liking then unliking sends nothing, while an odd number of
     * presses sends one reaction. The !! throws if agriId is null at this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (checkLike) {
            viewModel.updateReactionArticle(shareDataViewModel.agriId.value!!)
        }
    }

    /**
     * These overrides set the BaseFragment chrome: toolbar with back button, content below it,
     * white background and no avatar.
     */
    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun isBelowToolBar(): Boolean {
        return true
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_detail_news
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return false
    }
}
