/*
 * Shows one petition whose id arrives in the "id" argument. setUpViewModel routes loading and
 * errors to the host and binds each petition emission onto the views. It fetches only while the
 * view model holds no petition, so a recreated view reuses the petition already loaded.
 */
package vn.briveren.digo.citizens.module.petition

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.module.petition.viewmodel.PetitionDetailViewModel
import vn.briveren.digo.citizens.utils.loadImageFromId1022

/**
 * One petition: its photo, title, field, date and what it reports.
 */
class PetitionDetailFragment : BaseFragment() {
    companion object {
        private const val KEY_ID = "id"

        /**
         * The id is stored under KEY_ID in the arguments, which setUpViewModel reads back when it
         * needs to load.
         */
        fun getInstance(id: String): BaseFragment =
            PetitionDetailFragment().apply { arguments = Bundle().apply { putString(KEY_ID, id) } }
    }

    private lateinit var viewModel: PetitionDetailViewModel

    override fun getRootLayoutId(): Int = R.layout.fragment_petition_detail

    override fun getBackgroundColorId(): Int = R.color.white

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(PetitionDetailViewModel::class.java)
        viewModel.dataLoading.observe(viewLifecycleOwner, Observer {
            if (it) mMainListener?.showLoading() else mMainListener?.hideLoading()
        })
        viewModel.errorMessages.observe(viewLifecycleOwner, Observer {
            // The message from the view model is ignored, and the screen always shows the same
            // localized petition-detail error.
            showPopupError(getString(R.string.wm_petition_detail_error), true)
        })
        viewModel.petition.observe(viewLifecycleOwner, Observer { petition ->
            requireView().findViewById<TextView>(R.id.tv_petition_title).text = petition.title
            requireView().findViewById<TextView>(R.id.tv_petition_tag).text = petition.tag.name
            requireView().findViewById<TextView>(R.id.tv_petition_date).text = petition.createdDate
            requireView().findViewById<TextView>(R.id.tv_petition_description).text = petition.description
            // The photo is loaded through the shared helper from thumbnailId, not from a URL.
            loadImageFromId1022(requireView().findViewById<ImageView>(R.id.img_petition), petition.thumbnailId)
        })
        // When petition already has a value, no request is sent. A missing id argument also skips
        // the request, and the screen stays empty.
        if (viewModel.petition.value == null) arguments?.getString(KEY_ID)?.let { viewModel.getPetition(it) }
    }

    override fun setUpUI(view: View) {
    }

    override fun setUpEvent() {
    }
}
