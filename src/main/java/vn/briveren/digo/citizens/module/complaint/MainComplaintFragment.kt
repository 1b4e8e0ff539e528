/*
 * Shows a menu screen with two cards, one for each of two web-page screens. Tapping a card first
 * sets the shared view model's form-view flag to false and then asks mMainListener to add the
 * matching fragment, so the shared state is updated before the new screen appears.
 */
package vn.briveren.digo.citizens.module.complaint

import android.view.View

import androidx.cardview.widget.CardView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.module.complaint.webviewcomplaint.DenunciationFragment
import vn.briveren.digo.citizens.module.complaint.webviewcomplaint.LookupFragment

class MainComplaintFragment : BaseFragment() {

    override fun getBackgroundColorId(): Int = R.color.white_f2
    override fun getRootLayoutId(): Int = R.layout.fragment_main_complaint

    override fun isBelowToolBar(): Boolean = true

    override fun needShowAvatar(): Boolean = false
    override fun needShowBackButton(): Boolean = true
    override fun needShowToolBar(): Boolean = true

    override fun setUpViewModel() {

    }

    override fun setUpUI(view: View) {
        // The safe call on findViewById means that if the layout lacks a card, no listener is
        // attached. A null mMainListener turns a tap into only the flag change.
        requireView().findViewById<CardView>(R.id.cv_main_complaint_sent)?.setOnClickListener {
            shareDataViewModel.setIsFormView(false)
            mMainListener?.addFragment(DenunciationFragment())
        }
        requireView().findViewById<CardView>(R.id.cv_main_complaint_lookup)?.setOnClickListener {
            shareDataViewModel.setIsFormView(false)
            mMainListener?.addFragment(LookupFragment())
        }
    }

    override fun setUpEvent() {

    }
}
