/*
 * Builds the public-services home screen: it shows four cards, wires each to navigation or a
 * placeholder toast, and fills a province label. Navigation goes through the main listener's
 * addFragment, and three of the card handlers first set the shared view model's form-view flag.
 * The province label is set once during setup and refreshed whenever the shared location LiveData
 * changes.
 */
package vn.briveren.digo.citizens.module.publicservices

import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.module.main.OnMainListener
import vn.briveren.digo.citizens.module.publicservices.document.SearchDocumentFragment
import vn.briveren.digo.citizens.utils.setInitialLocation
import vn.briveren.digo.citizens.utils.visibility

class MainPubServiceFragment : BaseFragment() {
    override fun getRootLayoutId(): Int = R.layout.fragment_main_pub_service

    override fun setUpUI(view: View) {
        // An exception while showing the cards is printed and swallowed, so the label and click
        // handlers below are still set up.
        try {
            requireView().findViewById<CardView>(R.id.cv_main_search)?.visibility(true)
            requireView().findViewById<CardView>(R.id.cv_main_filling_cabinet)?.visibility(true)
            requireView().findViewById<CardView>(R.id.cv_main_my_documents)?.visibility(true)
            requireView().findViewById<CardView>(R.id.cv_main_documents)?.visibility(true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        requireView().findViewById<TextView>(R.id.fr_main_pub_ser_tv_province)?.setInitialLocation(requireContext())
        // The search path clears the form-view flag before adding the procedure search screen; if
        // no main listener is available, the safe call adds nothing.
        requireView().findViewById<CardView>(R.id.cv_main_search)?.setOnClickListener {
            shareDataViewModel.setIsFormView(false)
            getMMainListener()?.addFragment(SearchProcFragment())
        }
        // This card leaves the form-view flag unchanged.
        requireView().findViewById<CardView>(R.id.cv_main_filling_cabinet)?.setOnClickListener {
            getMMainListener()?.addFragment(SearchDocumentFragment())
        }
        // This card sets the flag to true but opens no screen, only a short toast; the next card
        // does the same.
        requireView().findViewById<CardView>(R.id.cv_main_my_documents)?.setOnClickListener {
            shareDataViewModel.setIsFormView(true)
            Toast.makeText(this.activity, "Chức năng đang phát triển", Toast.LENGTH_SHORT).show()
        }
        requireView().findViewById<CardView>(R.id.cv_main_documents)?.setOnClickListener {
            shareDataViewModel.setIsFormView(true)
            Toast.makeText(this.activity, "Chức năng đang phát triển", Toast.LENGTH_SHORT).show()
        }

        // Observed with the fragment as lifecycle owner; the emitted value is ignored and the
        // label is filled again through setInitialLocation.
        shareDataViewModel.location.observe(this, Observer {
            requireView().findViewById<TextView>(R.id.fr_main_pub_ser_tv_province)?.setInitialLocation(requireContext())
        })
    }

    override fun setUpEvent() {
    }

    override fun setUpViewModel() {
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun isBelowToolBar(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

}
