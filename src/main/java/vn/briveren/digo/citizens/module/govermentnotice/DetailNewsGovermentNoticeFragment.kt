/*
 * Shows one government notice in detail and lets the reader toggle a like on it. setUpViewModel
 * requests the item by the id held in shareDataViewModel.agriId and then observes two LiveData
 * streams. detailNews fills the bound model, the header image and three WebViews. isHasData
 * switches between the content and the no-data view and wires up the like buttons. The like state
 * lives in checkLike: the click handlers flip it and adjust the shown count locally, and
 * onDestroyView reads it. The hooks that show the bottom navigation bar on attach and destroy
 * bracket the whole lifetime of the fragment.
 */
package vn.briveren.digo.citizens.module.govermentnotice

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
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.databinding.FragmentDetailNewsBinding
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.helper.setSafeOnClickListener
import vn.briveren.digo.citizens.module.govermentnotice.viewmodel.DetailsNewsViewModel

class DetailNewsGovermentNoticeFragment : BaseFragment(){


   /**
    * These overrides set up the BaseFragment chrome: a white background, a toolbar with a back
    * button and no avatar, and content placed below the toolbar.
    */
   override fun getBackgroundColorId(): Int = R.color.white

   override fun getRootLayoutId(): Int = R.layout.fragment_detail_news

   override fun isBelowToolBar(): Boolean = true

   override fun needShowAvatar(): Boolean = false

   override fun needShowBackButton(): Boolean = true

   override fun needShowToolBar(): Boolean = true

   /**
    * Assigned in onCreateView. The observers in setUpViewModel dereference it, so the view must be
    * inflated before any emission arrives.
    */
   private lateinit var detailNewsBinding: FragmentDetailNewsBinding

   private lateinit var viewModel: DetailsNewsViewModel
   /**
    * Local like state, starting false. It picks the icon colours on each detailNews emission and
    * is flipped by either like button. Nothing here saves it, so a new fragment instance starts
    * unliked again.
    */
   var checkLike = false


   /**
    * Hides the host's bottom navigation for as long as this screen is attached. onDestroy shows it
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
    * Runs only when the host handles configuration changes itself instead of being recreated. Both
    * orientations get the same treatment: full width with wrap_content height, then fully zoomed
    * out, then reloaded, so the content height is re-measured for the new width.
    */
   override fun onConfigurationChanged(newConfig: Configuration) {
      super.onConfigurationChanged(newConfig)
      if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
         requireView().findViewById<WebView>(R.id.webViewContent).layoutParams =
            LinearLayout.LayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.WRAP_CONTENT
            )
         // zoomOut returns false once no further zoom-out is possible, so the loop repeats until
         // the WebView reaches its minimum scale.
         while (requireView().findViewById<WebView>(R.id.webViewContent).zoomOut()) {
            requireView().findViewById<WebView>(R.id.webViewContent).zoomOut()
         }
         requireView().findViewById<WebView>(R.id.webViewContent).reload()
      } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
         requireView().findViewById<WebView>(R.id.webViewContent).layoutParams =
            LinearLayout.LayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.WRAP_CONTENT
            )
         while (requireView().findViewById<WebView>(R.id.webViewContent).zoomOut()) {
            requireView().findViewById<WebView>(R.id.webViewContent).zoomOut()
         }
         requireView().findViewById<WebView>(R.id.webViewContent).reload()
      }
   }


   /**
    * The detail request is sent only if agriId already holds a value. Without one, nothing is
    * fetched and neither observer fires from this call.
    */
   override fun setUpViewModel() {
      viewModel = ViewModelProvider(this).get(DetailsNewsViewModel::class.java)
      shareDataViewModel.agriId.value?.let {
         viewModel.getDetail(it)
      }

      // Every step runs inside the try. If any line throws, the rest is skipped, including
      // updateReadArticle, and the error is only printed.
      viewModel.detailNews.observe(viewLifecycleOwner, Observer {
         try {
            // Appends a "+0000" offset suffix to the raw date before passing it to
            // Constant.formatDate. The formatted string is written back into the model before
            // binding.
            it.ngayDang = Constant.formatDate("${it.ngayDang}+0000")
            // Replaces noiDung with the plain-text rendering of its HTML. The content WebView and
            // the bound model both receive this converted text.
            it.noiDung = Html.fromHtml(it.noiDung).toString()

            // Assigning the model lets the layout's binding expressions pick up the converted date
            // and content.
            detailNewsBinding.model = it
            Glide.with(this).load(it.anhLonUrl).into(detailNewsBinding.frDetailNewsImgHeader)


            // The title is wrapped in a bold tag and each WebView is loaded with a null base URL,
            // so relative links in the HTML have no origin to resolve against.
            requireView().findViewById<WebView>(R.id.webViewTitle)
               .loadDataWithBaseURL(null, "<b>${it.tieuDe}</b>", "text/html", "UTF-8", null)
            requireView().findViewById<WebView>(R.id.webViewIntro)
               .loadDataWithBaseURL(null, it.gioiThieu, "text/html", "UTF-8", null)

            // The CSS prefix scales each image to the WebView width while keeping its aspect
            // ratio. For example, a 1200px-wide image in a 400px-wide view is drawn 400px wide
            // with its height scaled by the same factor.
            requireView().findViewById<WebView>(R.id.webViewContent)
               .loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;}</style>${it.noiDung}", "text/html", "UTF-8", null)

            // Links the page hands off as downloads are passed to the system DownloadManager. The
            // file goes to the public Downloads directory, and a notification stays visible once
            // it completes.
            requireView().findViewById<WebView>(R.id.webViewContent).setDownloadListener { url, _, contentDisposition, mimeType, _ ->
               val request = DownloadManager.Request(Uri.parse(url))
               request.setMimeType(mimeType)


               // Sends the WebView's cookies for the URL along with the download request, so the
               // server sees the same session as the page.
               val cookies = CookieManager.getInstance().getCookie(url)
               request.addRequestHeader("cookie", cookies)

               request.setDescription("Downloading file...")
               // The file name is guessed from the URL, Content-Disposition and MIME type. The
               // same name is used for the notification title and the saved file.
               request.setTitle(URLUtil.guessFileName(url,contentDisposition, mimeType));

               request.allowScanningByMediaScanner()
               request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
               request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url,contentDisposition, mimeType))

               val dm = activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
               dm!!.enqueue(request)
               Toast.makeText(activity?.applicationContext, "Downloading File", Toast.LENGTH_LONG).show()

            }

            requireView().findViewById<WebView>(R.id.webViewContent).requestFocus()
            requireView().findViewById<WebView>(R.id.webViewContent).setSoundEffectsEnabled(true)
            // These settings are applied after loadDataWithBaseURL has already been called on the
            // same view.
            requireView().findViewById<WebView>(R.id.webViewContent).settings.apply {
               domStorageEnabled = true
               lightTouchEnabled = true
               javaScriptEnabled = true
               setGeolocationEnabled(true)

            }

            // Hides the progress bar once the content page reports 100% progress. The early return
            // skips this when the fragment's view is already gone, because requireView would throw
            // then.
            requireView().findViewById<WebView>(R.id.webViewContent).webViewClient = object : WebViewClient() {
               override fun onPageFinished(view: WebView?, url: String?) {
                  super.onPageFinished(view, url)
                  if (this@DetailNewsGovermentNoticeFragment.view == null) return
                  if (requireView().findViewById<WebView>(R.id.webViewContent) != null && requireView().findViewById<WebView>(
                        R.id.webViewContent
                     ).getProgress() == 100
                  ) {
                     requireView().findViewById<ProgressBar>(R.id.progressbar).visibility =   View.GONE
                  }
               }
            }

            // Brings the icons and text colours into line with checkLike each time detail data
            // arrives. Nullable binding fields refer to views that are missing from some layout
            // variants.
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

            // The read mark is sent on every successful emission, after the views are filled.
            viewModel.updateReadArticle(it.tinTucID)


         }catch (ex: Exception){
            ex.printStackTrace()
         }
      })

      // The loading spinner is hidden in both cases. The like handlers are attached only when
      // there is data to show.
      viewModel.isHasData.observe(viewLifecycleOwner, Observer {
         if (it) {
            detailNewsBinding.frTvNoData.visibility = View.GONE
            detailNewsBinding.frDetailNewsViewContent.visibility = View.VISIBLE
            handleClickLike()
         } else {
            detailNewsBinding.frTvNoData.visibility = View.VISIBLE
            detailNewsBinding.frDetailNewsViewContent.visibility = View.GONE
         }
         requireView().findViewById<ProgressBar>(R.id.fr_progressBar).visibility = View.GONE
      })
   }

   /**
    * The top and bottom handlers do the same thing: flip checkLike, recolour both icons and the
    * labels, and move the displayed count by one. The count view must hold an integer string,
    * because it is parsed with toInt. For example, "12" becomes "13" on like and goes back to "12"
    * on unlike. The change is never sent from here.
    */
   private fun handleClickLike()
   {
      detailNewsBinding.pressLikeTop?.setSafeOnClickListener {
         checkLike=!checkLike
         if (checkLike) {
            detailNewsBinding.frDetailNewsBtnImgLike.setImageResource(R.drawable.ic_like_blue)
            detailNewsBinding.frDetailNewsBtnImgLike2?.setImageResource(R.drawable.ic_like_blue)
            detailNewsBinding.frDetailNewsBtnTvLikes?.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
            detailNewsBinding.frDetailNewsTvLikes.text = (detailNewsBinding.frDetailNewsTvLikes.text.toString().toInt() + 1).toString()
            detailNewsBinding.frDetailNewsTvLikes.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
         } else {
            detailNewsBinding.frDetailNewsBtnImgLike.setImageResource(R.drawable.ic_like)
            detailNewsBinding.frDetailNewsBtnImgLike2?.setImageResource(R.drawable.ic_like)
            detailNewsBinding.frDetailNewsBtnTvLikes?.setTextColor(Color.parseColor("#888888"))
            detailNewsBinding.frDetailNewsTvLikes.text =
               (detailNewsBinding.frDetailNewsTvLikes.text.toString().toInt() - 1).toString()
            detailNewsBinding.frDetailNewsTvLikes.setTextColor(Color.parseColor("#888888"))
         }
      }
      detailNewsBinding.pressLikeBottom?.setSafeOnClickListener {
         checkLike=!checkLike
         if (checkLike) {
            detailNewsBinding.frDetailNewsBtnImgLike?.setImageResource(R.drawable.ic_like_blue)
            detailNewsBinding.frDetailNewsBtnImgLike2?.setImageResource(R.drawable.ic_like_blue)
            detailNewsBinding.frDetailNewsBtnTvLikes?.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
            detailNewsBinding.frDetailNewsTvLikes.text = (detailNewsBinding.frDetailNewsTvLikes.text.toString().toInt() + 1).toString()
            detailNewsBinding.frDetailNewsTvLikes.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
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

   override fun setUpUI(view: View) {


   }


   /**
    * Inflates the layout named by getRootLayoutId through data binding and keeps the binding,
    * which the observers and the like handlers use later.
    */
   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View? {
      detailNewsBinding =
         DataBindingUtil.inflate(inflater, rootLayoutId, container, false)
      return detailNewsBinding.root
   }

   /**
    * The reaction is sent once, when the view is torn down, and only if the final state is liked.
    * Liking and then unliking sends nothing. agriId must still hold a value, or the !! throws.
    */
   override fun onDestroyView() {
      super.onDestroyView()
      if(checkLike){
         viewModel.updateReactionArticle(shareDataViewModel.agriId.value!!)
      }
   }
}
