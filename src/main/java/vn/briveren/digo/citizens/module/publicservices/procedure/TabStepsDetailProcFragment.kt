/*
 * Shows the execution steps of a procedure as one block of text in a tab. Nothing is loaded here:
 * the fragment subscribes in onAttach to the detail-procedure LiveData on the shared view model.
 * Each time that value changes, the step names of the first execution group are joined into a
 * single string, or a fixed no-information message is used instead. The result is written into the
 * tab's text view. The setUp hooks are left empty because all of the work happens in the observer.
 */
package vn.briveren.digo.citizens.module.publicservices.procedure

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc.DetailProcQNM
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc.TRINHTU
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc.TRINHTUTHUCHIEN

class TabStepsDetailProcFragment : BaseFragment() {

    /**
     * The fragment itself is the lifecycle owner, so LiveData delivers values only once the
     * fragment is started. By then the layout exists, which lets the observer call requireView()
     * safely.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        getShareDataViewModel().detailProcedureQNM.observe(
            this,
            object : Observer<DetailProcQNM> {
                override fun onChanged(qnm: DetailProcQNM?) {
                    run {
                        // A missing step list is shown the same way as an empty one
                        val listTrinhTuThucHien: List<TRINHTU> =
                            qnm?.TRINHTUTHUCHIEN?.getOrNull(0)?.TRINHTU
                                ?: arrayListOf()
                        var contentTrinhTuThucHien = ""
                        if (!listTrinhTuThucHien.isEmpty()) {
                            for ((index , trinhTu) in listTrinhTuThucHien.withIndex()) {
                                if (!trinhTu.equals("")
                                ) if (index != listTrinhTuThucHien.size - 1)
                                    contentTrinhTuThucHien += (trinhTu.TENTRINHTU +
                                            "\n \n")
                                else
                                    contentTrinhTuThucHien += (trinhTu.TENTRINHTU)
                            }
                        } else {
                            contentTrinhTuThucHien = "Không có thông tin"
                        }
                        requireView().findViewById<TextView>(R.id.tab_tv_content).setText(
                            contentTrinhTuThucHien
                        )
                    }
                }
            })

        // Runs once at attach time, after the observer is registered, and asks the host to hide
        // the avatar.
        getMMainListener()?.showAvatar(false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_tab_content_steps
    }

    override fun needShowAvatar(): Boolean {
        return  true
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun setUpEvent() {
    }

    override fun setUpViewModel() {
    }

    override fun setUpUI(view: View) {

    }
}
