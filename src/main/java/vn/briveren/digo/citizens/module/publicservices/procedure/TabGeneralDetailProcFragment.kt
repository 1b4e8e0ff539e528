/*
 * Fills the general-information tab of a procedure detail screen through data binding.
 * onCreateView inflates the layout from getRootLayoutId into detailBinding. Observers on the
 * shared view model then write quyetDinhCongBo into decideNumber and hand the whole
 * detailProcedureQNM value to the binding's detail variable. They also turn three lists,
 * doituongthuchien, coquanphoihop and cancuphaply, into comma-separated text for their own text
 * views. The same pair of observers is registered from both onAttach and setUpViewModel.
 */
package vn.briveren.digo.citizens.module.publicservices.procedure

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.databinding.FragmentTabGeneralDetailBinding

class TabGeneralDetailProcFragment : BaseFragment() {

    //region LifeCycle
    private lateinit var detailBinding: FragmentTabGeneralDetailBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the root is returned to the fragment, which attaches it
        // to the container itself.
        detailBinding = DataBindingUtil.inflate(
            inflater,
            getRootLayoutId(),
            container,
            false
        )
        return detailBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach, before onCreateView assigns detailBinding. With a LiveData
        // observed against this fragment, values are delivered only once the fragment is started,
        // which comes after onCreateView.
        getShareDataViewModel().quyetDinhCongBo.observe(this, Observer {
            detailBinding.decideNumber.text = it
        })
        getShareDataViewModel().detailProcedureQNM.observe(this, Observer {
            // Sets the layout's detail variable so the layout's bound expressions read the other
            // fields. The three lists below need joining, so they are written by hand.
            detailBinding.detail = it
            //Đối tượng thực hiện:
            val listSubject = it.doituongthuchien
            // A null list leaves tvSubjectDone untouched, while an empty list shows the fallback
            // text.
            if (listSubject != null) {
                var subjects = "Không có thông tin"
                if (listSubject.isNotEmpty()) {
                    subjects = ""
                    for (i in listSubject.indices) {
                        if (!listSubject[i].equals("")) {
                            // The separator follows every entry except the one at the last index.
                            // Names X, Y and Z give "X, Y, Z", and a single name gives just that
                            // name.
                            subjects = if (i != listSubject.size - 1) {
                                subjects + listSubject[i].tendoituong + ", "
                            } else {
                                subjects + listSubject[i].tendoituong
                            }
                        }
                    }
                }
                detailBinding.tvSubjectDone.text = subjects
            }
            //Cơ quan phối hợp:
            val listAgency = it.coquanphoihop
            // Same pattern as the subject list: a null list skips the view, an empty one shows the
            // fallback text, and otherwise the tendonvi values are joined with ", ".
            if (listAgency != null) {
                var agencies = "Không có thông tin"
                if (listAgency.isNotEmpty()) {
                    agencies = ""
                    for (i in listAgency.indices) {
                        if (!listAgency[i].equals("")) {
                            agencies = if (i != listAgency.size - 1) {
                                agencies + listAgency[i].tendonvi + ", "
                            } else {
                                agencies + listAgency[i].tendonvi
                            }
                        }
                    }
                }
                detailBinding.tvAgencyCombination.text = agencies
            }
            //Căn cứ pháp lý:
            val listLegal = it.cancuphaply
            // Same join again, using tenvanban. For two documents P and Q, tvLegalGrounds shows
            // "P, Q".
            if (listLegal != null) {
                var legals = "Không có thông tin"
                if (listLegal.isNotEmpty()) {
                    legals = ""
                    for (i in listLegal.indices) {
                        if (!listLegal[i].equals("")) {
                            legals = if (i != listLegal.size - 1) {
                                legals + listLegal[i].tenvanban + ", "
                            } else {
                                legals + listLegal[i].tenvanban
                            }
                        }
                    }
                }
                detailBinding.tvLegalGrounds.text = legals
            }
        })
    }

    override fun setUpViewModel() {
        // Repeats the onAttach registrations. Each call adds its own observer, so while both are
        // registered, every update is applied once per registration with the same result.
        getShareDataViewModel().quyetDinhCongBo.observe(this, Observer {
            detailBinding.decideNumber.text = it
        })
        getShareDataViewModel().detailProcedureQNM.observe(this, Observer {
            detailBinding.detail = it
            //Đối tượng thực hiện:
            val listSubject = it.doituongthuchien
            if (listSubject != null) {
                var subjects = "Không có thông tin"
                if (listSubject.isNotEmpty()) {
                    subjects = ""
                    for (i in listSubject.indices) {
                        if (!listSubject[i].equals("")) {
                            subjects = if (i != listSubject.size - 1) {
                                subjects + listSubject[i].tendoituong + ", "
                            } else {
                                subjects + listSubject[i].tendoituong
                            }
                        }
                    }
                }
                detailBinding.tvSubjectDone.text = subjects
            }
            //Cơ quan phối hợp:
            val listAgency = it.coquanphoihop
            if (listAgency != null) {
                var agencies = "Không có thông tin"
                if (listAgency.isNotEmpty()) {
                    agencies = ""
                    for (i in listAgency.indices) {
                        if (!listAgency[i].equals("")) {
                            agencies = if (i != listAgency.size - 1) {
                                agencies + listAgency[i].tendonvi + ", "
                            } else {
                                agencies + listAgency[i].tendonvi
                            }
                        }
                    }
                }
                detailBinding.tvAgencyCombination.text = agencies
            }
            //Căn cứ pháp lý:
            val listLegal = it.cancuphaply
            if (listLegal != null) {
                var legals = "Không có thông tin"
                if (listLegal.isNotEmpty()) {
                    legals = ""
                    for (i in listLegal.indices) {
                        if (!listLegal[i].equals("")) {
                            legals = if (i != listLegal.size - 1) {
                                legals + listLegal[i].tenvanban + ", "
                            } else {
                                legals + listLegal[i].tenvanban
                            }
                        }
                    }
                }
                detailBinding.tvLegalGrounds.text = legals
            }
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
        // Also read by onCreateView, which inflates this layout into detailBinding.
        return R.layout.fragment_tab_general_detail
    }

    override fun needShowAvatar(): Boolean {
        // Returns false here, unlike the component tab.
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

    /**
     * Nothing to set up here, because all view content is written by the observers.
     */
    override fun setUpUI(view: View) {

    }
    //endregion
}
