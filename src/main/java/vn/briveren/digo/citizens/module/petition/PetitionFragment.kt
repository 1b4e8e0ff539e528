/*
 * Gathers a petition's title, description, one selected tag and the photos uploaded so far, then
 * passes them to PetitionViewModel to create it. Results come back through the LiveData observers
 * set up in setUpViewModel. Tags fill the adapter, the loading flag toggles the host's spinner,
 * each uploaded file is added to `files`, and a true creation result closes the screen. Photos
 * come from PickPhotoFragment as a target-fragment result, which starts an upload. The observers
 * use viewLifecycleOwner and requireView, so they need the fragment's view to exist.
 */
package vn.briveren.digo.citizens.module.petition

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.PetitionTagAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.petition.File
import vn.briveren.digo.citizens.module.petition.viewmodel.PetitionViewModel
import vn.briveren.digo.citizens.network.base.requests.CreatePetitionRequest

/**
 * Sends a new petition: a title, what it reports, the field (tag) it is filed under and photos,
 * each uploaded as soon as it is picked. On success the screen closes.
 */
class PetitionFragment : BaseFragment() {
    companion object {
        /**
         * Matched in onActivityResult to pick out the result sent back by PickPhotoFragment.
         */
        private const val REQUEST_PICK_PHOTO = 1001
    }

    private lateinit var viewModel: PetitionViewModel
    /**
     * The chosen tag's id, or null when no tag is chosen; send refuses to submit while it is null.
     */
    private var tagId: String? = null
    private val files = ArrayList<File>()
    /**
     * A selection stores that tag's id, and any deselection reported by the adapter clears it.
     */
    private val tagAdapter = PetitionTagAdapter(true) { tag, selected -> tagId = if (selected) tag.id else null }

    override fun getRootLayoutId(): Int = R.layout.fragment_petition

    override fun getBackgroundColorId(): Int = R.color.white

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(PetitionViewModel::class.java)
        viewModel.tags.observe(viewLifecycleOwner, Observer { tagAdapter.submitList(it) })
        viewModel.dataLoading.observe(viewLifecycleOwner, Observer {
            if (it) mMainListener?.showLoading() else mMainListener?.hideLoading()
        })
        viewModel.toastMessage.observe(viewLifecycleOwner, Observer { showPopupError(it) })
        viewModel.fileUploadLiveData.observe(viewLifecycleOwner, Observer { file ->
            if (files.none { it.id == file.id }) files.add(file)
            requireView().findViewById<TextView>(R.id.tv_petition_photos).text = files.joinToString("\n") { it.name ?: "" }
        })
        viewModel.createPetitionResultLiveData.observe(viewLifecycleOwner, Observer {
            // Only a true result acts. False leaves the form open as it is.
            if (it) {
                Toast.makeText(requireContext(), R.string.wm_petition_sent, Toast.LENGTH_LONG).show()
                mMainListener?.onBackPress()
            }
        })
    }

    override fun setUpUI(view: View) {
        view.findViewById<RecyclerView>(R.id.rv_petition_tags).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = tagAdapter
        }
    }

    override fun setUpEvent() {
        requireView().findViewById<Button>(R.id.btn_petition_add_photo).setOnClickListener {
            val pickPhotoFragment = PickPhotoFragment.getInstance(null, false, true)
            pickPhotoFragment.setTargetFragment(this, REQUEST_PICK_PHOTO)
            mMainListener?.addFragment(pickPhotoFragment)
        }
        requireView().findViewById<Button>(R.id.btn_petition_send).setOnClickListener { send() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or a result for another request code, is ignored.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra("pick_image")?.let {
                // The spinner is shown at once through the dataLoading observer, and the single
                // picked path is uploaded as a one-item list.
                viewModel.dataLoading.value = true
                viewModel.uploadFile(arrayListOf(it))
            }
        }
    }

    private fun send() {
        val title = requireView().findViewById<EditText>(R.id.edt_petition_title).text.toString().trim()
        val description = requireView().findViewById<EditText>(R.id.edt_petition_description).text.toString().trim()
        val tag = tagId
        // Inputs are trimmed first, so text made only of spaces counts as empty. The checks stop
        // at the first failure: an empty title with no tag reports only the title.
        when {
            title.isEmpty() -> showPopupError(getString(R.string.wm_petition_title_empty))
            description.isEmpty() -> showPopupError(getString(R.string.wm_petition_description_empty))
            tag == null -> showPopupError(getString(R.string.wm_petition_tag_empty))
            else -> {
                hideKeyboard()
                // Only files whose upload has already been reported are sent. Photos still
                // uploading are not included.
                viewModel.createNewPetition(CreatePetitionRequest(title, description, tag, files))
            }
        }
    }
}
