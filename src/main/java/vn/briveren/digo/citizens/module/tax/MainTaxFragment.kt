/*
 * Shows the tax home menu as three cards: policy, petition and portal. Each card resets the shared
 * form-view flag to false and then asks the main listener to push a new fragment from the
 * webviewtax package. Because the flag lives on the shared view model, whichever screen is opened
 * next starts with it false. No data is loaded here.
 */
package vn.briveren.digo.citizens.module.tax

import android.view.View

import androidx.cardview.widget.CardView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.module.tax.webviewtax.PortalFragment
import vn.briveren.digo.citizens.module.tax.webviewtax.TaxPetitionFragment
import vn.briveren.digo.citizens.module.tax.webviewtax.TaxPolicyFragment

class MainTaxFragment : BaseFragment() {

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }
    override fun getRootLayoutId(): Int {
        return R.layout.fragment_main_tax
    }

    override fun setUpViewModel() {

    }

    /**
     * Places this screen's content below the toolbar, which is shown along with a back button.
     */
    override fun isBelowToolBar(): Boolean {
        return true
    }

    override fun setUpUI(view: View) {
        val cvPolicy: CardView? =requireView().findViewById<CardView>(R.id.cv_main_tax_policy)
        cvPolicy?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The flag is set before the fragment is added, so it is already false when the
                // pushed screen is created. The other two cards follow the same order.
                getShareDataViewModel().setIsFormView(false)
                getMMainListener()?.addFragment(TaxPolicyFragment())
            }
        })

        val cvPetition: CardView? =requireView().findViewById<CardView>(R.id.cv_main_tax_petition)
        cvPetition?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getShareDataViewModel().setIsFormView(false)
                getMMainListener()?.addFragment(TaxPetitionFragment())
            }
        })

        val cvPortalTaxService: CardView? =requireView().findViewById<CardView>(R.id.cv_main_tax_cong_thong_tin)
        cvPortalTaxService?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getShareDataViewModel().setIsFormView(false)
                getMMainListener()?.addFragment(PortalFragment())
            }

        })
    }

    override fun setUpEvent() {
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
