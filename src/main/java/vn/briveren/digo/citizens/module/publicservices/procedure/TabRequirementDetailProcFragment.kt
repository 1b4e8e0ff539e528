/*
 * Shows the procedure's yeucau text in tab_tv_content. The text is set by observers on the shared
 * detailProcedureQNM, registered from onAttach, setUpViewModel and setUpUI.
 */
package vn.briveren.digo.citizens.module.publicservices.procedure

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

class TabRequirementDetailProcFragment : BaseFragment() {

    //region LifeCycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        getShareDataViewModel().detailProcedureQNM.observe(this, Observer {
            // The text is assigned as it is, without the HTML parsing the component tab uses. The
            // view? call skips the write when there is no view.
            view?.findViewById<TextView>(R.id.tab_tv_content)?.text = it.yeucau
        })
    }

    override fun setUpViewModel() {
        getShareDataViewModel().detailProcedureQNM.observe(this, Observer {
            view?.findViewById<TextView>(R.id.tab_tv_content)?.text = it.yeucau
        })
    }

    override fun setUpUI(view: View) {
        getShareDataViewModel().detailProcedureQNM.observe(this, Observer {
            // The this@ qualification picks the fragment's view property over the view parameter
            // that shadows it.
            this@TabRequirementDetailProcFragment.view?.findViewById<TextView>(R.id.tab_tv_content)?.text = it.yeucau
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    //endregion

    //region Functions
    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    override fun getRootLayoutId(): Int {
        // This layout must contain tab_tv_content, the only view this tab writes to.
        return R.layout.fragment_tab_content_request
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

    override fun setUpEvent() {

    }
    //endregion

}
