/*
 * Menu screen with two cards that each push a new screen through mMainListener: the specialized
 * agency list or the administrative units list.
 */
package vn.briveren.digo.citizens.module.administrative

import android.view.View
import androidx.cardview.widget.CardView
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

public class MainAdministrativeFragment : BaseFragment() {
    /**
     * Has no view model; setUpEvent is likewise empty because the click handlers are set in
     * setUpUI.
     */
    override fun setUpViewModel() {
    }

    override fun setUpUI(view: View) {
        // Each tap first clears the shared form-view flag, then adds a new fragment instance; if
        // the card is missing from the layout or mMainListener is null, nothing happens.
        requireView().findViewById<CardView>(R.id.cv_admin_cqcm)?.setOnClickListener{
            shareDataViewModel.setIsFormView(false)
            mMainListener?.addFragment(SpecializedAgencyFragment())
        }
        requireView().findViewById<CardView>(R.id.cv_main_agri_dvhc)?.setOnClickListener {
            shareDataViewModel.setIsFormView(false)
            mMainListener?.addFragment(AdministrativeUnitsFragment())
        }
    }



    override fun setUpEvent() {
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_main_administrative
    }

    override fun isBelowToolBar(): Boolean {
        return true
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
