/*
 * Fetches the places under a tag id from the account service and lists each one with its name and
 * full address. setUpUI sets the title from the arguments, falling back to a default string, and
 * gives the list a layout manager. setUpEvent then makes the request and attaches a new adapter
 * once the result arrives. The loading indicator is shown before the request and hidden by
 * doFinally whatever the outcome. Pending requests are dropped when the view is destroyed.
 */
package vn.briveren.digo.citizens.module.place

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.AddressNew
import vn.briveren.digo.citizens.network.Service

/**
 * The places of a tag (the schools, ...), by name and address. Opened without a tag (the home
 * screen's item grid), it shows its title only.
 */
class PlaceFragment : BaseFragment() {

    private val disposable = CompositeDisposable()

    override fun getRootLayoutId(): Int = R.layout.fragment_place

    override fun setUpViewModel() {
    }

    override fun setUpUI(view: View) {
        view.findViewById<TextView>(R.id.fr_place_tv_title).text = arguments?.getString(KEY_TITLE) ?: getString(R.string.fr_place_title)
        view.findViewById<RecyclerView>(R.id.fr_place_rev).layoutManager = LinearLayoutManager(requireContext())
    }

    override fun setUpEvent() {
        // Without a tag id nothing is fetched, so the list stays empty under the title.
        val tagId = arguments?.getString(KEY_TAG_ID) ?: return
        mMainListener?.showLoading()
        // The result looks the list up through view?, so a response that arrives after the view is
        // gone sets nothing.
        disposable.add(
            Service.SERVICE_ACCOUNT.getListPlace(tagId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { mMainListener?.hideLoading() }
                .subscribe({ list ->
                    view?.findViewById<RecyclerView>(R.id.fr_place_rev)?.adapter = PlaceAdapter(list.content)
                }, {
                    it.printStackTrace()
                    showPopupError(getString(R.string.fr_place_error))
                })
        )
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the CompositeDisposable usable, so requests can be added
        // again if the view is created anew.
        disposable.clear()
        super.onDestroyView()
    }

    /**
     * Holds the list it was built with, and each new result replaces the whole adapter.
     */
    private class PlaceAdapter(private val places: List<AddressNew>) : RecyclerView.Adapter<PlaceAdapter.Holder>() {
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(android.R.id.text1)
            val address: TextView = view.findViewById(android.R.id.text2)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.name.text = places[position].name
            holder.address.text = places[position].fullPlace
        }

        override fun getItemCount() = places.size
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_TAG_ID = "tag_id"

        /**
         * Both values are stored in the arguments Bundle so they are kept when the fragment is
         * recreated.
         */
        fun getInstance(title: String, tagId: String): PlaceFragment {
            return PlaceFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_TAG_ID, tagId)
                }
            }
        }
    }
}
