/*
 * Shows the detail of a notification chosen elsewhere. The notification arrives through the shared
 * view model, DetailNotifyViewModel fetches its detail, and the result is bound into the
 * data-bound layout created in onCreateView. Below it the fragment adds one colored card per tag
 * and one tappable image per image id. A loading indicator starts in setUpUI and is hidden by
 * either the detail observer or the error observer, and the view model's reload flag is passed on
 * to the shared view model.
 */
package vn.briveren.digo.citizens.module.news

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.databinding.FragmentDetailNotiBinding
import vn.briveren.digo.citizens.model.news.Tag
import vn.briveren.digo.citizens.module.news.viewmodel.DetailNotifyViewModel
import vn.briveren.digo.citizens.utils.loadImageDetailNotiFromId
import vn.briveren.digo.citizens.utils.loadImageFromId

class DetailNotiFragment : BaseFragment() {

    private lateinit var detailNotiBinding: FragmentDetailNotiBinding

    private lateinit var notifyViewModel: DetailNotifyViewModel

    override fun setUpViewModel() {
        // The view model is scoped to this fragment, so it lives as long as the fragment rather
        // than the activity.
        notifyViewModel = ViewModelProvider(this).get(DetailNotifyViewModel::class.java)
        // Each notification value sent through the shared view model starts a new detail request.
        shareDataViewModel.notification.observe(this, Observer {
            notifyViewModel.getDetailNotify(it)
        })

        // Every error shows the same fixed message, whatever text the error carries, and ends the
        // loading started in setUpUI.
        notifyViewModel.errorMessages.observe(viewLifecycleOwner, Observer {
            mMainListener?.hideLoading()
            showPopupError("Không tìm thấy chi tiết thông báo", true)
        })

        notifyViewModel.detailNotify.observe(this, Observer {
            // The date is reformatted in place on the model object before binding, so the layout
            // shows the formatted text.
            it.publishedDate = Constant.formatDateNotify(it.publishedDate)
            detailNotiBinding.model = it
            createCardViewTag(it.tag)

            loadImageFromId(detailNotiBinding.frDetailNotiImgAvatar, it.agency.logoId)
            createListImage(it.imageId)

            // Ends the loading started in setUpUI.
            mMainListener?.hideLoading()
        })

        notifyViewModel.hasReloadNotify.observe(this, Observer {
            if (it) {
                // The flag is forwarded unchanged to the shared view model's setReloadNotify.
                shareDataViewModel.setReloadNotify(true)
            } else {
                shareDataViewModel.setReloadNotify(false)
            }
        })
    }

    /**
     * A null or empty list adds nothing. Otherwise each tag becomes a rounded card with a fixed
     * background and its name in white, appended to the tag container.
     */
    private fun createCardViewTag(results: List<Tag>?) {
        if (!results.isNullOrEmpty()) {
            for (tag in results) {
                val cardView = CardView(requireActivity())
                cardView.setCardBackgroundColor(Color.parseColor("#D823BE"))
                cardView.radius = 15f
                val cardParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The cast below changes cardParams itself, so the 10 px margins on each side also
                // reach the TextView that reuses cardParams.
                cardView.layoutParams = cardParams
                (cardView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(10, 10, 10, 10)
                cardView.requestLayout()

                val title = TextView(requireActivity())
                title.layoutParams = cardParams
                title.setPadding(10, 10, 10, 10)
                title.text = tag.name
                title.setTextColor(Color.WHITE)

                cardView.addView(title)
                detailNotiBinding.frDetailNotifyLilTag.addView(cardView)
            }
        }
    }

    /**
     * Each id gets a full-width image whose height follows its aspect ratio through
     * adjustViewBounds, and the images are added to lil_list_image in list order. A null or empty
     * list adds nothing.
     */
    private fun createListImage(imageId: List<String>?) {
        if (!imageId.isNullOrEmpty()) {
            for (id in imageId) {
                val frImage = ImageView(activity)
                frImage.layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                (frImage.layoutParams as ViewGroup.MarginLayoutParams).setMargins(10, 10, 10, 10)
                frImage.requestLayout()
                frImage.adjustViewBounds = true
                loadImageDetailNotiFromId(frImage, id)
                frImage.scaleType = ImageView.ScaleType.FIT_CENTER
                requireView().findViewById<LinearLayout>(R.id.lil_list_image).apply {
                    addView(frImage)
                }
                // Show the tapped image full screen
                frImage.setOnClickListener {
                    // The dialog loads the same id into a new full-screen ImageView, and tapping
                    // that image closes the dialog.
                    val dialog = Dialog(requireActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                    val fullImage = ImageView(requireActivity())
                    fullImage.adjustViewBounds = true
                    fullImage.scaleType = ImageView.ScaleType.FIT_CENTER
                    loadImageDetailNotiFromId(fullImage, id)
                    fullImage.setOnClickListener { dialog.dismiss() }
                    dialog.setContentView(fullImage)
                    dialog.show()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept for the observers in setUpViewModel, which write to it when the
        // detail arrives. attachToRoot is false because the fragment's container attaches the
        // returned root.
        detailNotiBinding = DataBindingUtil.inflate(
            inflater,
            getRootLayoutId(),
            container,
            false
        )

        return detailNotiBinding.root
    }

    override fun setUpUI(view: View) {
        // This is paired with hideLoading in the detail and error observers, so if neither
        // observer fires, the indicator stays on screen.
        mMainListener?.showLoading()
    }

    override fun setUpEvent() {

    }

    override fun getBackgroundColorId(): Int {
        return R.color.white
    }

    /**
     * The layout must hold the views that the observers fill: frDetailNotifyLilTag,
     * frDetailNotiImgAvatar and lil_list_image.
     */
    override fun getRootLayoutId(): Int {
        return R.layout.fragment_detail_noti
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
}
