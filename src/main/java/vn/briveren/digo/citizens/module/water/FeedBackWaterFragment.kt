/*
 * Runs a water-service feedback form. setUpEvent reads viewModel, so it relies on setUpViewModel
 * having run first. On send, the five fields are read and trimmed, then validated. If every check
 * passes, a FeedBackWater request is built and handed to viewModel.feedBackWater; otherwise the
 * first failing check puts an error on its TextInputLayout and focuses it. Text watchers clear
 * those errors once a field is non-blank. Observers on viewModel.result and viewModel.dataLoading
 * show a success popup (whose OK button calls resetForm), an error popup, or a progress dialog.
 */
package vn.briveren.digo.citizens.module.water

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.orhanobut.logger.Logger
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.module.water.viewmodel.WaterBillListViewModel
import vn.briveren.digo.citizens.network.water.requests.FeedBackWater

class FeedBackWaterFragment : BaseFragment() {
    /**
     * lateinit, so any access before setUpViewModel assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: WaterBillListViewModel

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_feedback_water
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    override fun setUpViewModel() {
        // ViewModelProvider(this) scopes the instance to this fragment rather than to the
        // activity.
        viewModel = ViewModelProvider(this).get(WaterBillListViewModel::class.java)
    }


    override fun setUpUI(view: View) {
    }

    override fun setUpEvent() {
        // Tapping the background container hides the keyboard.
        requireView().findViewById<LinearLayout>(R.id.container_layout).setOnClickListener {
            hideKeyboard()
        }


        requireView().findViewById<Button>(R.id.fr_water_btn_sent_feedback).setOnClickListener {
            // Every field is read again on each tap, and trimming means input of only spaces
            // counts as empty.
            val fullname: String =
                requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_fullname).text.toString()
                    .trim()
            val address: String =
                requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_address).text.toString()
                    .trim()
            val phone: String =
                requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_phone).text.toString()
                    .trim()
            val email: String =
                requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_email).text.toString()
                    .trim()
            val feedback: String =
                requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_feedback).text.toString()
                    .trim()

            // Address is sent but never checked. Email must match Patterns.EMAIL_ADDRESS, so an
            // empty email blocks sending. The phone length range 8..12 is inclusive and counts all
            // characters after trimming, not just digits: "0912 345 678" has 12 characters and
            // passes.
            if (fullname.isNotEmpty() && phone.isNotEmpty()
                && phone.length in 8..12 && Patterns.EMAIL_ADDRESS.matcher(email).matches()
                && feedback.isNotEmpty()
            ) {
                val feedbackWater = FeedBackWater()
                    .withHoTen(fullname)
                    .withDiaChi(address)
                    .withSDT(phone)
                    .withEmail(email)
                    .withNoiDung(feedback)
                viewModel.feedBackWater(feedbackWater)
            } else {
                // when stops at the first true branch, so each tap shows one error, checked in the
                // order fullname, empty phone, phone length, email, feedback. For example, with
                // fullname "An" and phone "123", the phone length branch fires. Errors set on
                // earlier taps stay until a watcher clears them.
                when {
                    fullname.isBlank() -> {
                        requireView().findViewById<TextInputLayout>(R.id.etFullnameLayout).error =
                            getString(R.string.string_warning_empty_fullname)
                        requireView().findViewById<TextInputLayout>(R.id.etFullnameLayout)
                            .requestFocus()
                    }
                    // This comes before the length check, so an empty phone gets the empty-phone
                    // message rather than the length message.
                    phone.isBlank() -> {
                        requireView().findViewById<TextInputLayout>(R.id.etPhoneLayout).error =
                            getString(R.string.string_water_warning_empty_sdt)
                        requireView().findViewById<TextInputLayout>(R.id.etPhoneLayout)
                            .requestFocus()
                    }
                    phone.length !in 8..12 -> {
                        requireView().findViewById<TextInputLayout>(R.id.etPhoneLayout).error =
                            getString(R.string.fr_water_feedback_not_available_phone)
                        requireView().findViewById<TextInputLayout>(R.id.etPhoneLayout)
                            .requestFocus()
                    }
                    !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                        requireView().findViewById<TextInputLayout>(R.id.etEmailLayout).error =
                            getString(R.string.fr_water_register_email_unavailable)
                        // Scrolls the ScrollView to a y equal to its own bottom edge value before
                        // the email field takes focus.
                        requireView().findViewById<ScrollView>(R.id.fr_register_viewRegister)
                            .scrollTo(
                                0,
                                requireView().findViewById<ScrollView>(R.id.fr_register_viewRegister).bottom
                            )
                        requireView().findViewById<TextInputLayout>(R.id.etEmailLayout)
                            .requestFocus()
                    }
                    feedback.isBlank() -> {
                        requireView().findViewById<TextInputLayout>(R.id.etFeedbackLayout).error =
                            getString(R.string.string_water_warning_empty_fb_content)
                        requireView().findViewById<TextInputLayout>(R.id.etFeedbackLayout)
                            .requestFocus()
                    }
                }
            }
        }

        // The watchers only clear errors and never set them, so errors appear only after a send
        // attempt. The phone and email watchers also clear on any non-blank text, even if the
        // value is still invalid. The address field has no watcher because it has no error.
        requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_fullname)?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    if (!editable.isNullOrBlank()) {
                        requireView().findViewById<TextInputLayout>(R.id.etFullnameLayout).error =
                            null
                    }
                }

                override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            })
        }
        requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_phone)?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    if (!editable.isNullOrBlank()) {
                        requireView().findViewById<TextInputLayout>(R.id.etPhoneLayout).error = null
                    }
                }
            })
        }

        requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_feedback)?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    if (!editable.isNullOrBlank()) {
                        requireView().findViewById<TextInputLayout>(R.id.etFeedbackLayout).error =
                            null
                    }
                }

                override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            })
        }

        requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_email)?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    if (!editable.isNullOrBlank()) {
                        requireView().findViewById<TextInputLayout>(R.id.etEmailLayout).error = null
                    }
                }

                override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            })
        }

        // Bound to viewLifecycleOwner, so updates stop once the fragment's view is destroyed. true
        // shows the success popup; false shows the error popup with the unsuccessful-feedback
        // title.
        viewModel.result.observe(viewLifecycleOwner, Observer {
            if (it) {
                Logger.e("Feedback successfully")
                val dialog = Constant.createDialog(
                    requireActivity(),
                    R.layout.popup_feedback_success
                )
                // OK first clears the form, then closes the popup, so the next feedback starts
                // from empty fields.
                dialog.findViewById<Button>(R.id.btn_ok).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        resetForm()
                        dialog.dismiss()
                    }
                    }
                )
                dialog.show()
            } else {
                Logger.e("Feedback unsuccessfully")
                showPopupError(
                    getString(R.string.fr_water_feedback_unsuccess_title)
                )
            }
        })
        // One progress dialog is created per setUpEvent call and reused: dataLoading true shows
        // it, false dismisses it.
        val dialog = Constant.showDialog(requireActivity())
        viewModel.dataLoading.observe(viewLifecycleOwner, Observer {
            if (it) dialog.show() else dialog.dismiss()
        })
    }

    /**
     * setText(null) empties each field. The watchers then see blank text and leave any existing
     * error unchanged.
     */
    fun resetForm() {
        requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_fullname).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_address).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_phone).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_email).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_feedback).setText(null)
    }

    override fun onDetach() {
        super.onDetach()
        // When the fragment detaches, null is passed to shareDataViewModel.setContentQR.
        shareDataViewModel.setContentQR(null)
    }
}
