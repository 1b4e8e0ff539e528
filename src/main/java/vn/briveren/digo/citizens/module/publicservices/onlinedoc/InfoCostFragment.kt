/*
 * Shows the costs of the procedure held in the shared view model and drives a two-step submit
 * button for the files attached to the forms given at construction. setUpViewModel creates the
 * view model and starts loading costs; setUpUI needs that view model, so setUpViewModel must have
 * run first. setUpUI fills mFilePaths from the forms, and the button's click handler and the
 * upload observer both read it. mFiles gathers upload results until their count matches the paths.
 * Later LiveData results from the view model open dialogs for dossier creation and deletion, and
 * its loading flag toggles the host's loading indicator.
 */
package vn.briveren.digo.citizens.module.publicservices.onlinedoc

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.logger.Logger

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.ListCostAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.petition.File
import vn.briveren.digo.citizens.model.publicservices.Cost
import vn.briveren.digo.citizens.model.publicservices.ProcedureForm
import vn.briveren.digo.citizens.module.publicservices.UpdateFormFragment

/**
 * The default empty list lets the class be built with no arguments, and the init block still
 * stores a bundle.
 */
class InfoCostFragment(listProcedureForm: ArrayList<ProcedureForm> = arrayListOf()) : BaseFragment() {
    init {
        // Kept in the arguments, so a fragment the system recreates gets the same forms.
        arguments = Bundle().apply { putSerializable(KEY_FORMS, listProcedureForm) }
    }

    /**
     * Read back from the arguments on every access, so the list can come from a bundle the system
     * has restored.
     */
    @Suppress("UNCHECKED_CAST")
    private val listProcedureForm get() = requireArguments().getSerializable(KEY_FORMS) as ArrayList<ProcedureForm>

    lateinit var viewModel: InfoCostViewModel

    /**
     * Each upload result is appended here, and the count is compared with mFilePaths to tell when
     * all uploads have answered.
     */
    var mFiles: ArrayList<File> = ArrayList()
    /**
     * Paths gathered once in setUpUI from every form's fileUpload entries.
     */
    private var mFilePaths: ArrayList<String> = ArrayList()

    private lateinit var costs: RecyclerView
    private lateinit var mLayout: LinearLayout

    private lateinit var submitUpload: Button

    /**
     * Only 0 (button not yet switched) and 1 (button shows the pay label) are used.
     */
    private var state = 0

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(InfoCostViewModel::class.java)
        val proc = shareDataViewModel.procedure.value
        // Costs are requested only when the shared procedure is set, with its procedureID
        // converted to Int; otherwise the list stays empty.
        if (proc != null) viewModel.getInfoCost(proc.procedureID.toInt())
        viewModel.listCost.observe(this, { listCost ->
            run {
                // A null list delivered by the LiveData throws here.
                setUpListCost(listCost!!)
            }
        })
    }

    override fun setUpUI(view: View) {
        costs = view.findViewById(R.id.rev_cost)

        submitUpload = view.findViewById(R.id.fab_submit_upload)
        mLayout = view.findViewById(R.id.layout_parent_popup)

        // "View less" hides the full-text block and shows the short one.
        requireView().findViewById<TextView>(R.id.tv_view_less).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.fr_view_more).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.fr_view_less).visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.tv_view_more).setOnClickListener {
            // "View more" copies the short text into the full-text view before swapping which
            // block is visible.
            requireView().findViewById<TextView>(R.id.tv_text_detail_full).text =
                requireView().findViewById<TextView>(R.id.tv_text_detail_less).text
            requireView().findViewById<LinearLayout>(R.id.fr_view_more).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.fr_view_less).visibility = View.GONE
        }

        // Forms with no fileUpload and entries with a null path are skipped; for example, forms
        // with two files and one file, all with paths, give three paths.
        for (form in listProcedureForm) {
            val file = form.fileUpload
            if (file == null) continue
            for (x in file) {
                val p = x.paths
                if (p != null)
                    mFilePaths.add(p)
            }
        }

        // First tap switches the button to "pay", the next ones upload the collected files
        submitUpload.setOnClickListener {
            if (state == 0) {
                submitUpload.text = getString(R.string.pay)
                state = 1
            } else if (state == 1) {
                // With no paths the tap does nothing and the state stays 1, so a later tap tries
                // again.
                if (mFilePaths.size == 0) {
                    return@setOnClickListener
                }
                viewModel.uploadFile(mFilePaths)
                Logger.e(mFilePaths.toString())
                Logger.e(mFilePaths.size.toString())
            }
        }

        // With three paths, the third result brings mFiles.size to 3 and logs the start message;
        // earlier results only log the count.
        viewModel.fileUploadLiveData.observe(viewLifecycleOwner, { fileUploadResult ->
            mFiles.add(fileUploadResult)
            Logger.e(mFiles.size.toString())
            if (mFiles.size == mFilePaths.size) {
                Logger.e("start create dossier online")
            }
        })


        // On success the dialog offers three choices: OK goes back, cancel asks to delete the
        // dossier, and update opens the update form.
        viewModel.createDossierOnlineResultLiveData.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                if (t == true) {
                    Logger.e("summit successfully")
                    val popupInputOk = Constant.createDialog(
                        requireActivity(), R.layout.popup_upload_successful
                    )
                    popupInputOk.findViewById<Button>(R.id.btn_okey).setOnClickListener {
                        popupInputOk.dismiss()
                        // Back is pressed twice in a row, one call each for i = 0 and i = 1.
                        for (i in 0..1)
                            mMainListener?.onBackPress(true)
                    }
                    popupInputOk.findViewById<Button>(R.id.btn_cancel).setOnClickListener {
                        popupInputOk.dismiss()
                        val cancelPopup = Constant.createDialog(
                            requireActivity(), R.layout.popup_cancel_form
                        )
                        cancelPopup.findViewById<Button>(R.id.btn_ok).setOnClickListener {
                            // Deletion needs the dossier id from the view model; while it is null
                            // the cancel dialog stays open.
                            val iDO = viewModel.idDossierOnline.value
                            if (iDO != null) {
                                Logger.e(iDO)
                                shareDataViewModel.setIdDossierOnline(iDO)
                                viewModel.deleteFormUploaded(iDO)
                                cancelPopup.dismiss()
                            }
                        }
                        cancelPopup.findViewById<Button>(R.id.btn_close).setOnClickListener {
                            cancelPopup.dismiss()
                            // Closing the cancel dialog leaves the same way as OK, with two back
                            // presses.
                            for (i in 0..1)
                                mMainListener?.onBackPress(true)
                        }
                        cancelPopup.show()
                    }
                    popupInputOk.findViewById<Button>(R.id.btn_update).setOnClickListener {
                        popupInputOk.dismiss()
                        mMainListener?.addFragment(
                            UpdateFormFragment()
                        )
                    }
                    popupInputOk.show()
                    // Cleared so the next round of uploads counts from zero again.
                    mFiles.clear()
                } else {
                    Logger.e("summit unsuccessfully")
                    showErrorMessage("Nộp hồ sơ không thành công")
                }
            }
        })

        // The result of deleteFormUploaded shows either a success dialog or a warning dialog, each
        // closed by its own button.
        viewModel.deleteDossierOnlineResultLiveData.observe(this, { success ->
            Logger.e(success.toString())
            if (success) {
                val popupDeleteSuccess = Constant.createDialog(
                    requireActivity(), R.layout.popup_success
                )
                popupDeleteSuccess.findViewById<Button>(R.id.btn_ok).setOnClickListener {
                    popupDeleteSuccess.dismiss()
                }
                popupDeleteSuccess.show()
            } else {
                val popupDeleteFail = Constant.createDialog(
                    requireActivity(), R.layout.popup_warning
                )
                popupDeleteFail.findViewById<Button>(R.id.btn_close).setOnClickListener {
                    popupDeleteFail.dismiss()
                }
                popupDeleteFail.show()
            }
        })

        // Follows the view lifecycle, so the loading indicator is driven only while the view
        // exists.
        viewModel.dataLoading.observe(viewLifecycleOwner, {
            if (it) {
                mMainListener?.showLoading()
            } else {
                mMainListener?.hideLoading()
            }
        })
    }

    private fun setUpListCost(listCost: List<Cost>) {
        // The total row is added to a copy, so the list the LiveData holds keeps only the costs
        // when it is delivered again. For example, costs 50000 and 20000 give a total row of 70000.
        val list = ArrayList(listCost)
        // The total is an Int summed over the original costs only, before the total row is added.
        var sum = 0
        for (x in listCost) {
            sum += x.cost
        }
        // Append a total row
        list.add(
            Cost(
                sum,
                "",
                -1,
                0,
                getString(R.string.sum)
            )
        )

        // A new layout manager and adapter are set on each delivery, replacing any list shown
        // before.
        costs.layoutManager = LinearLayoutManager(requireActivity())
        costs.adapter =
            ListCostAdapter(
                list
            )
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    /**
     * The layout whose ids setUpUI looks up.
     */
    override fun getRootLayoutId(): Int {
        return R.layout.fragment_info_cost
    }

    /**
     * Click handlers are set in setUpUI, so nothing is done here.
     */
    override fun setUpEvent() {
    }

    companion object {
        /**
         * Bundle key shared by the init block and the listProcedureForm getter.
         */
        private const val KEY_FORMS = "list_procedure_form"
    }
}
