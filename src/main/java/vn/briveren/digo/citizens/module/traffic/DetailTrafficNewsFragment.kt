/*
 * Shows one traffic news article and lets the user like it and download files linked from it. The
 * article id is read from shareDataViewModel.agriId and passed to the view model; its detailNews
 * observer formats the article, binds it to the layout and renders title, intro and body in three
 * WebViews. The isHasData observer switches between content and the no-data text, and wires the
 * like buttons when there is content. checkLike is shared by the detail observer, the click
 * handlers and onDestroyView, which sends a reaction only if the article is still liked when the
 * view goes away.
 */
package vn.briveren.digo.citizens.module.traffic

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
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.fragment_detail_news.*

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.databinding.FragmentDetailNewsBinding
import vn.briveren.digo.citizens.helper.setSafeOnClickListener
import vn.briveren.digo.citizens.module.traffic.viewmodel.DetailNewsViewModel

class DetailTrafficNewsFragment : BaseFragment() {

    private lateinit var detailNewsBinding: FragmentDetailNewsBinding
    private lateinit var viewModel: DetailNewsViewModel
    /**
     * Local like state, false by default. It picks gray or blue styling when the detail arrives,
     * is flipped by either like button, and is read in onDestroyView to decide whether to report a
     * reaction.
     */
    var checkLike = false

    override fun getRootLayoutId() = R.layout.fragment_detail_news

    override fun isBelowToolBar() = true


    override fun needShowToolBar() = true

    override fun needShowBackButton() = true

    override fun needShowAvatar() = false

    override fun getBackgroundColorId() = R.color.white


    override fun setUpUI(view: View) {
    }

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(DetailNewsViewModel::class.java)
        // If agriId has no value, getDetail is never called, so neither observer below receives
        // anything.
        shareDataViewModel.agriId.value?.also {
            viewModel.getDetail(it)
        }
        viewModel.detailNews.observe(viewLifecycleOwner, Observer {
            try {
                // Adds a "+0000" offset to the raw date string before Constant.formatDate formats
                // it, and writes the result back into the model before binding.
                it.ngayDang = Constant.formatDate(it.ngayDang + "+0000")
                // Turns the body's HTML into plain text; this converted string is what both the
                // data binding and webViewContent below receive.
                it.noiDung = Html.fromHtml(it.noiDung).toString()
                detailNewsBinding.model = it
                Glide.with(this).load(it.anhLonUrl).into(detailNewsBinding.frDetailNewsImgHeader)
                // Passing a null base URL loads the string as inline HTML with no page origin; the
                // title is wrapped in bold tags.
                webViewTitle.loadDataWithBaseURL(null, "<b>" + it.tieuDe + "</b>", "text/html", "UTF-8", null)
                webViewIntro.loadDataWithBaseURL(null, it.gioiThieu, "text/html", "UTF-8", null)
                // The injected style rule caps every image at the WebView's width and keeps its
                // aspect ratio, so large images do not force horizontal scrolling.
                webViewContent.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + it.noiDung, "text/html", "UTF-8", null)

                // Runs when a link in the body points to a downloadable file and hands it to the
                // system DownloadManager instead of showing it in the WebView.
                webViewContent.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
                    val request = DownloadManager.Request(Uri.parse(url))
                    request.setMimeType(mimeType)
                    // Sends the WebView's cookies for that URL, so the download request carries
                    // the same session as the page.
                    val cookies = CookieManager.getInstance().getCookie(url)
                    request.addRequestHeader("cookie", cookies)
                    request.setDescription("Downloading file...")
                    // The file name is guessed from the URL, Content-Disposition and MIME type,
                    // and the same name is used for the destination file in the public Downloads
                    // folder.
                    request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType))
                    request.allowScanningByMediaScanner()
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType))
                    val dm = activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    dm.enqueue(request)
                    Toast.makeText(activity?.applicationContext, "Downloading File", Toast.LENGTH_LONG).show()
                }

                webViewContent.requestFocus()
                webViewContent.isSoundEffectsEnabled = true
                webViewContent.settings.domStorageEnabled = true
                webViewContent.settings.lightTouchEnabled = true
                webViewContent.settings.javaScriptEnabled = true
                webViewContent.settings.setGeolocationEnabled(true)

                webViewContent.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // The check covers a callback that arrives after the view is gone; the
                        // spinner is hidden only when loading has reached 100 percent.
                        if (webViewContent != null) {
                            if (webViewContent.progress == 100) {
                                progressbar.visibility = View.GONE
                            }
                        }
                    }
                }

                // Sets the initial like styling. Calls with ?. target binding fields that are
                // nullable, meaning those views are missing from some layout variants.
                if (!checkLike) {
                    detailNewsBinding.frDetailNewsBtnImgLike2?.setImageResource(R.drawable.ic_like)
                    detailNewsBinding.frDetailNewsBtnImgLike.setImageResource(R.drawable.ic_like)
                    detailNewsBinding.frDetailNewsBtnTvLikes?.setTextColor(Color.parseColor("#888888"))
                    detailNewsBinding.frDetailNewsTvLikes.setTextColor(Color.parseColor("#888888"))
                } else {
                    detailNewsBinding.frDetailNewsBtnImgLike2?.setImageResource(R.drawable.ic_like_blue)
                    detailNewsBinding.frDetailNewsBtnImgLike.setImageResource(R.drawable.ic_like_blue)
                    detailNewsBinding.frDetailNewsBtnTvLikes?.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
                    detailNewsBinding.frDetailNewsTvLikes.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
                }
                // Marks the article as read only after the UI is filled in; any exception above is
                // caught below, so this call is skipped when an earlier step fails.
                viewModel.updateReadArticle(it.tinTucID)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

        // The spinner is hidden whether or not data arrived; like handlers are wired only when
        // there is content.
        viewModel.isHasData.observe(viewLifecycleOwner, Observer {
            if (it) {
                detailNewsBinding.frTvNoData.visibility = View.GONE
                detailNewsBinding.frDetailNewsViewContent.visibility = View.VISIBLE
                handleClickLike()
            } else {
                detailNewsBinding.frTvNoData.visibility = View.VISIBLE
                detailNewsBinding.frDetailNewsViewContent.visibility = View.GONE
            }
            fr_progressBar.visibility = View.GONE
        })
    }

    /**
     * Both press areas run the same toggle. The count in frDetailNewsTvLikes is parsed as an
     * integer and moved by one, for example "12" becomes "13" on like and returns to "12" on
     * unlike; text that is not a number throws. The change is only on screen; the server hears of
     * it in onDestroyView.
     */
    private fun handleClickLike() {

        detailNewsBinding.pressLikeTop?.also {
            it.setSafeOnClickListener {
                checkLike = !checkLike

                if (checkLike) {
                    detailNewsBinding.frDetailNewsBtnImgLike.setImageResource(R.drawable.ic_like_blue)
                    detailNewsBinding.frDetailNewsBtnImgLike2?.setImageResource(R.drawable.ic_like_blue)
                    detailNewsBinding.frDetailNewsBtnTvLikes?.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))

                    detailNewsBinding.frDetailNewsTvLikes.setText((detailNewsBinding.frDetailNewsTvLikes.text.toString().toInt() + 1).toString())
                    detailNewsBinding.frDetailNewsTvLikes.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))

                } else {
                    detailNewsBinding.frDetailNewsBtnImgLike.setImageResource(R.drawable.ic_like)
                    detailNewsBinding.frDetailNewsBtnImgLike2?.setImageResource(R.drawable.ic_like)
                    detailNewsBinding.frDetailNewsBtnTvLikes?.setTextColor(Color.parseColor("#888888"))

                    detailNewsBinding.frDetailNewsTvLikes.setText((detailNewsBinding.frDetailNewsTvLikes.text.toString().toInt() - 1).toString())
                    detailNewsBinding.frDetailNewsTvLikes.setTextColor(Color.parseColor("#888888"))
                }
            }
        }

        detailNewsBinding.pressLikeBottom?.also {
            it.setSafeOnClickListener {
                checkLike = !checkLike
                if (checkLike) {
                    detailNewsBinding.frDetailNewsBtnImgLike?.setImageResource(R.drawable.ic_like_blue)
                    detailNewsBinding.frDetailNewsBtnImgLike2?.setImageResource(R.drawable.ic_like_blue)
                    detailNewsBinding.frDetailNewsBtnTvLikes?.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))

                    detailNewsBinding.frDetailNewsTvLikes.setText((detailNewsBinding.frDetailNewsTvLikes.text.toString().toInt() + 1).toString())
                    detailNewsBinding.frDetailNewsTvLikes.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))

                } else {
                    detailNewsBinding.frDetailNewsBtnImgLike?.setImageResource(R.drawable.ic_like)
                    detailNewsBinding.frDetailNewsBtnImgLike2?.setImageResource(R.drawable.ic_like)
                    detailNewsBinding.frDetailNewsBtnTvLikes?.setTextColor(Color.parseColor("#888888"))

                    detailNewsBinding.frDetailNewsTvLikes.setText((detailNewsBinding.frDetailNewsTvLikes.text.toString().toInt() - 1).toString())
                    detailNewsBinding.frDetailNewsTvLikes.setTextColor(Color.parseColor("#888888"))
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hides the bottom navigation while this screen is attached; onDestroy shows it again,
        // tied to the fragment's life rather than its view's.
        mMainListener?.showBottomNavBar(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        mMainListener?.showBottomNavBar(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Sets the lateinit binding that the observers depend on, so the view must be created
        // before they receive data.
        detailNewsBinding = DataBindingUtil.inflate<FragmentDetailNewsBinding>(inflater, getRootLayoutId(), container, false)

        return detailNewsBinding.root
    }

    override fun setUpEvent() {
    }

    /**
     * Only delivered when the activity handles configuration changes itself; otherwise the
     * fragment is recreated instead. Both orientations get the same reset.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            // Reset the web view to full width and content height, zoomed out, for the new orientation.
            webViewContent.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            // zoomOut returns true while it could still zoom out, so the loop keeps going until
            // the minimum zoom is reached; each pass calls it twice.
            while (webViewContent.zoomOut()) {
                webViewContent.zoomOut()
            }

            // Reloading lets the content lay out again at the new width.
            webViewContent.reload()
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // Reset the web view to full width and content height, zoomed out, for the new orientation.
            webViewContent.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            while (webViewContent.zoomOut()) {
                webViewContent.zoomOut()
            }

            webViewContent.reload()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A reaction is reported only if the article is liked when the view is destroyed; unliking
        // sends nothing. The !! requires agriId to still have a value at this point.
        if (checkLike) {
            viewModel.updateReactionArticle(shareDataViewModel.agriId.value!!)
        }
    }
}
