/*
 * Shows one form with three actions: opening a cost-update screen, showing a warning popup, and a
 * two-step removal popup that asks for confirmation and then reports success. setUpViewModel gets
 * both view models and calls fetchData, and setUpUI binds the views and click handlers. The
 * fetchData observer writes the first dossier id into idForm, so idForm must be bound before a
 * value is delivered. Every popup fills the window and is centred on mLayout.
 */
package vn.briveren.digo.citizens.module.publicservices

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.module.main.OnMainListener
import vn.briveren.digo.citizens.module.publicservices.onlinedoc.FormInfoViewModel

/**
 * Overrides the BaseFragment hooks for layout, background and setup; mMainListener comes from the
 * base class.
 */
class UpdateFormFragment : BaseFragment() {

    private lateinit var updateFormViewModel: UpdateFormViewModel
    private lateinit var viewModel: FormInfoViewModel
    private lateinit var forms: RecyclerView
    private lateinit var next: Button
    private lateinit var update: Button
    private lateinit var remove: Button
    private lateinit var idForm: TextView
    /**
     * Anchor passed to every showAtLocation call; PopupWindow takes its window token, and
     * Gravity.CENTER with zero offsets sets the position.
     */
    private lateinit var mLayout: RelativeLayout

    /**
     * Reassigned on each remove click to the views of the newest cancel popup; reading them before
     * the first click throws UninitializedPropertyAccessException.
     */
    lateinit var idText: TextView
    lateinit var okButton: Button
    lateinit var closeButton: Button

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_update_form
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    override fun setUpViewModel() {
        // Both view models are scoped to this fragment, so they survive its configuration changes
        // but are not shared with other screens.
        updateFormViewModel = ViewModelProvider(this).get(UpdateFormViewModel::class.java)
        viewModel = ViewModelProvider(this).get(FormInfoViewModel::class.java)
        // Must come after both assignments above because fetchData reads both view models.
        fetchData()
    }

    @SuppressLint("InflateParams")
    override fun setUpUI(view: View) {
        forms = view.findViewById(R.id.rev_form)
        next = view.findViewById(R.id.fab_next)
        update = view.findViewById(R.id.fab_update)
        remove = view.findViewById(R.id.fab_remove)
        idForm = view.findViewById(R.id.tv_id_form)
        mLayout = view.findViewById<View>(vn.briveren.digo.SmartAppQuangNam.R.id.layout_parent_popup) as RelativeLayout

        next.setOnClickListener {

            // Adds a new FormUpdateCostFragment through the host listener; if no listener is
            // attached, the ?. call skips it and the click does nothing.
            mMainListener?.addFragment(FormUpdateCostFragment())
        }
        update.setOnClickListener {
            val inflater =
                view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // A null root with attachToRoot false ignores the layout's root params; the
            // PopupWindow width and height below set the size.
            val popupView: View = inflater.inflate(R.layout.popup_warning, null, false)
            val width = ConstraintLayout.LayoutParams.MATCH_PARENT
            val height = ConstraintLayout.LayoutParams.MATCH_PARENT

            val popupWarning = PopupWindow(popupView, width, height)

            val header: TextView = popupView.findViewById(vn.briveren.digo.SmartAppQuangNam.R.id.tv_warning_header)
            val body: TextView = popupView.findViewById(vn.briveren.digo.SmartAppQuangNam.R.id.tv_body_warning)
            header.text = getString(R.string.warning_upload_false)
            body.text = getString(R.string.warning_form_was_accept)
            // This local closeButton hides the field of the same name, so only this popup's own
            // button is wired here.
            val closeButton = popupView.findViewById<Button>(R.id.btn_close)
            closeButton.setOnClickListener {
                popupWarning.dismiss()
            }

            popupWarning.showAtLocation(mLayout, Gravity.CENTER, 0, 0)
        }

        // OK dismisses the cancel popup and then opens a success popup; Close only dismisses it.
        remove.setOnClickListener {
            val inflater =
                view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView: View = inflater.inflate(R.layout.popup_cancel_form, null, false)


            idText = popupView.findViewById(vn.briveren.digo.SmartAppQuangNam.R.id.tv_id_form)
            okButton = popupView.findViewById(vn.briveren.digo.SmartAppQuangNam.R.id.btn_ok)
            closeButton = popupView.findViewById(vn.briveren.digo.SmartAppQuangNam.R.id.btn_close)


            val width = ConstraintLayout.LayoutParams.MATCH_PARENT
            val height = ConstraintLayout.LayoutParams.MATCH_PARENT

            idText.text = "1342341419341324"

            val popup = PopupWindow(popupView, width, height)

            okButton.setOnClickListener {

                // Dismissed first so the success popup is not layered above the confirmation.
                popup.dismiss()
                val inflater =
                    view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupView: View = inflater.inflate(R.layout.popup_success, null, false)

                val width = ConstraintLayout.LayoutParams.MATCH_PARENT
                val height = ConstraintLayout.LayoutParams.MATCH_PARENT

                val popupSuccess = PopupWindow(popupView, width, height)

                val button = popupView.findViewById<Button>(vn.briveren.digo.SmartAppQuangNam.R.id.btn_ok)
                // This local idForm belongs to the success popup and hides the field, so the
                // screen's idForm text is left unchanged.
                val idForm = popupView.findViewById<TextView>(R.id.tv_id_form_info)
                // The form string and the digits are joined with no separator added.
                idForm.text = getString(R.string.form) + "123123143435"
                button.setOnClickListener {
                    popupSuccess.dismiss()
                }

                // Only the success popup gets an elevation.
                popupSuccess.setElevation(5.0F)
                popupSuccess.showAtLocation(mLayout, Gravity.CENTER, 0, 0)
            }
            closeButton.setOnClickListener {
                popup.dismiss()
            }
            popup.showAtLocation(mLayout, Gravity.CENTER, 0, 0)
        }

    }

    @SuppressLint("SetTextI18n")
    private fun fetchData() {
        viewModel.listProcedure.observe(this, {
        })
        updateFormViewModel.apply {
            // Sets listProcedure synchronously before the observer below is added; LiveData then
            // delivers the stored value once this fragment is at least started.
            fetchDataFromApi()

            listProcedure.observe(this@UpdateFormFragment, {
                // Uses only the first dossier; an empty list would throw
                // IndexOutOfBoundsException.
                idForm.text = it[0].id

            })
        }
    }

    override fun setUpEvent() {}

}
