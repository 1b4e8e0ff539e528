/*
 * Lists petitions with a tag filter. Each tag tap records the selection in the view model and
 * calls loadPetitions. loadPetitions rebuilds the petitions LiveData through
 * initPetitionsLiveData, so it must drop the observer of the previous instance before it observes
 * the new one. Errors from the tag load and from the list load share one LiveData, told apart by
 * comparing with errorTag.
 */
package vn.briveren.digo.citizens.module.petition

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.PetitionAdapter
import vn.briveren.digo.citizens.adapter.PetitionTagAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.module.petition.viewmodel.PetitionListViewModel

/**
 * The citizens' petitions, newest first, narrowed to the ticked fields (tags); a tap opens one.
 */
class PetitionListFragment : BaseFragment() {
    companion object {
        fun getInstance(): BaseFragment = PetitionListFragment()
    }

    private lateinit var viewModel: PetitionListViewModel
    /**
     * Built with the fragment, before any view exists; a tap pushes the detail screen for that
     * petition's id.
     */
    private val petitionAdapter = PetitionAdapter { mMainListener?.addFragment(PetitionDetailFragment.getInstance(it.id)) }
    /**
     * Tag ids must be non-null here, or the !! throws. Every toggle triggers a full reload with
     * the current selection.
     */
    private val tagAdapter = PetitionTagAdapter(false) { tag, selected ->
        viewModel.addTagId(tag.id!!, selected)
        loadPetitions()
    }
    /**
     * Stays false until the first loadPetitions. It decides whether there is an earlier observer
     * to remove.
     */
    private var loaded = false

    override fun getRootLayoutId(): Int = R.layout.fragment_petition_list

    override fun getBackgroundColorId(): Int = R.color.white_f2

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(PetitionListViewModel::class.java)
        viewModel.tags.observe(viewLifecycleOwner, Observer { tagAdapter.submitList(it) })
        viewModel.dataLoading.observe(viewLifecycleOwner, Observer {
            if (it) mMainListener?.showLoading() else mMainListener?.hideLoading()
        })
        viewModel.errorMessages.observe(viewLifecycleOwner, Observer {
            // Only a message equal to errorTag selects the tags error; any other text shows the
            // list error.
            showPopupError(getString(if (it == PetitionListViewModel.errorTag) R.string.wm_petition_tags_error else R.string.wm_petition_list_error))
        })
    }

    override fun setUpUI(view: View) {
        view.findViewById<RecyclerView>(R.id.rv_petition_tags).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = tagAdapter
        }
        view.findViewById<RecyclerView>(R.id.rv_petitions).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = petitionAdapter
        }
        // viewModel must already be set by setUpViewModel when this runs, or the lateinit access
        // throws.
        loadPetitions()
    }

    override fun setUpEvent() {
    }

    /** Loads the petitions again for the tags ticked now. */
    private fun loadPetitions() {
        // Without this, the observer of the replaced LiveData could still submit an older list
        // over the new one.
        if (loaded) viewModel.petitions.removeObservers(viewLifecycleOwner)
        // Set to true at once so the host shows loading while the new list is built.
        viewModel.dataLoading.value = true
        viewModel.initPetitionsLiveData()
        // Observes the instance just created by initPetitionsLiveData, not the one from before.
        viewModel.petitions.observe(viewLifecycleOwner, Observer { petitionAdapter.submitList(it) })
        loaded = true
    }
}
