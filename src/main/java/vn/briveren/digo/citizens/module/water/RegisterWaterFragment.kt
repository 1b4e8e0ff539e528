/*
 * Runs a request form for this app's water service: four pickers chosen from one shared
 * ListPopupWindow, several text fields and a submit button. Clicking a picker asks
 * shareDataViewModel to load its list, and that list's observer rebuilds the popup through
 * setUpPopupMenu. Picking an item stores its code in the fragment's own WaterBillListViewModel.
 * Submit reads those codes plus the trimmed text, validates them, builds a RegisterWater and
 * passes it to viewModel.fetchRegisterWater. The resultRegister and dataLoading observers then
 * drive the success dialog, the error popup and the progress dialog.
 */
package vn.briveren.digo.citizens.module.water

import android.graphics.Point
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.ListPopupWindow
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.orhanobut.logger.Logger
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListPopupWaterAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.water.register.KhuVuc
import vn.briveren.digo.citizens.model.water.register.Phuong
import vn.briveren.digo.citizens.module.water.viewmodel.WaterBillListViewModel
import vn.briveren.digo.citizens.network.water.requests.RegisterWater

/**
 * Screen of the form; the selected codes live in viewModel, while the lists to choose from come
 * from the inherited shareDataViewModel.
 */
class RegisterWaterFragment : BaseFragment() {

    /**
     * One popup shared by all four pickers; each setUpPopupMenu call swaps its anchor, adapter and
     * click handler, so it shows whichever list was set up last.
     */
    private lateinit var listPopupWindow: ListPopupWindow

    override fun getBackgroundColorId(): Int = R.color.white_f2

    override fun getRootLayoutId(): Int = R.layout.fragment_register_water

    /**
     * Wires the list observers, the click handlers, the text watchers and the result and loading
     * observers; it reads viewModel, so setUpViewModel must have assigned it first.
     */
    override fun setUpEvent() {
        listPopupWindow = ListPopupWindow(requireActivity())

        // Keeps only the Phuong items whose maQuan equals the selected idQuan, e.g. with idQuan
        // "A" and items whose maQuan are "A" and "B", only the first is offered.
        shareDataViewModel.listPhuong.observe(viewLifecycleOwner, Observer {
            val data = ArrayList<Phuong>()
            for (item in it) {
                if (item.maQuan == viewModel.idQuan.value)
                    data.add(item)
            }
            // The trailing number picks the branch in setUpPopupMenu; 0 takes the Phuong list and
            // leaves the KhuVuc list null, while the next three observers do the reverse with 1, 2
            // and 3.
            setUpPopupMenu(requireView().findViewById<LinearLayout>(R.id.spPhuong), null, data, requireView().findViewById<TextView>(R.id.fr_water_register_tvSp_phuong), requireView().findViewById<ImageView>(R.id.fr_water_register_imgSp_phuong), 0)
        })

        shareDataViewModel.listLoaiYeuCau.observe(viewLifecycleOwner, Observer {
            setUpPopupMenu(requireView().findViewById<LinearLayout>(R.id.spCategoryRequire), it, null, requireView().findViewById<TextView>(R.id.fr_water_register_tvSp_category_require), requireView().findViewById<ImageView>(R.id.fr_water_register_imgSp_category_require), 1)
        })

        shareDataViewModel.listKhuVuc.observe(viewLifecycleOwner, Observer {
            setUpPopupMenu(requireView().findViewById<LinearLayout>(R.id.spKhuVuc), it, null, requireView().findViewById<TextView>(R.id.fr_water_register_tvSp_khuvuc), requireView().findViewById<ImageView>(R.id.fr_water_register_imgSp_khuvuc), 2)
        })

        shareDataViewModel.listQuan.observe(viewLifecycleOwner, Observer {
            setUpPopupMenu(requireView().findViewById<LinearLayout>(R.id.spQuan), it, null, requireView().findViewById<TextView>(R.id.fr_water_register_tvSp_quan), requireView().findViewById<ImageView>(R.id.fr_water_register_imgSp_quan), 3)
        })

        // Each picker click follows the same steps: request the list, show the popup, and flip its
        // arrow to the up icon until a pick or a background tap flips it back.
        requireView().findViewById<LinearLayout>(R.id.spCategoryRequire).setOnClickListener {
            shareDataViewModel.loadListLoaiYeuCau()
            listPopupWindow.show()
            requireView().findViewById<ImageView>(R.id.fr_water_register_imgSp_category_require).setImageResource(R.drawable.ic_arrow_drop_up_black_24dp)
        }

        requireView().findViewById<LinearLayout>(R.id.spKhuVuc).setOnClickListener {
            shareDataViewModel.loadListKhuVuc()
            listPopupWindow.show()
            requireView().findViewById<ImageView>(R.id.fr_water_register_imgSp_khuvuc).setImageResource(R.drawable.ic_arrow_drop_up_black_24dp)
        }

        requireView().findViewById<LinearLayout>(R.id.spPhuong).setOnClickListener {
            // The Phuong list is filtered by idQuan, so without a chosen idQuan a toast is shown
            // and nothing is loaded.
            if (viewModel.idQuan.value.isNullOrBlank())
                Toast.makeText(activity, "Bạn cần chọn quận/huyện trước!", Toast.LENGTH_SHORT).show()
            else {
                shareDataViewModel.loadListPhuong()
                listPopupWindow.show()
                requireView().findViewById<ImageView>(R.id.fr_water_register_imgSp_phuong).setImageResource(R.drawable.ic_arrow_drop_up_black_24dp)
            }

        }

        requireView().findViewById<LinearLayout>(R.id.spQuan).setOnClickListener {
            shareDataViewModel.loadListQuan()
            listPopupWindow.show()
            requireView().findViewById<ImageView>(R.id.fr_water_register_imgSp_quan).setImageResource(R.drawable.ic_arrow_drop_up_black_24dp)
        }

        // The popup ignores outside touches (see setUpPopupMenu), so tapping a text field has to
        // close it by hand.
        requireView().findViewById<TextInputLayout>(R.id.etFullnameLayout).setOnClickListener {
            listPopupWindow.dismiss()
        }
        requireView().findViewById<TextInputLayout>(R.id.etPhoneLayout).setOnClickListener {
            listPopupWindow.dismiss()
        }
        requireView().findViewById<TextInputLayout>(R.id.etEmailLayout).setOnClickListener {
            listPopupWindow.dismiss()
        }
        requireView().findViewById<TextInputLayout>(R.id.etCMNDLayout).setOnClickListener {
            listPopupWindow.dismiss()
        }
        requireView().findViewById<TextInputLayout>(R.id.etNumberHomeLayout).setOnClickListener {
            listPopupWindow.dismiss()
        }
        requireView().findViewById<TextInputLayout>(R.id.etStreetLayout).setOnClickListener {
            listPopupWindow.dismiss()
        }
        requireView().findViewById<TextInputLayout>(R.id.etContentRequireLayout).setOnClickListener {
            listPopupWindow.dismiss()
        }
        // A tap on the background closes the popup, puts all four arrows back to the down icon and
        // hides the keyboard.
        requireView().findViewById<LinearLayout>(R.id.container_layout).setOnClickListener {
            listPopupWindow.dismiss()
            requireView().findViewById<ImageView>(R.id.fr_water_register_imgSp_phuong).setImageResource(R.drawable.ic_arrow_drop_down_black_24dp)
            requireView().findViewById<ImageView>(R.id.fr_water_register_imgSp_category_require).setImageResource(R.drawable.ic_arrow_drop_down_black_24dp)
            requireView().findViewById<ImageView>(R.id.fr_water_register_imgSp_khuvuc).setImageResource(R.drawable.ic_arrow_drop_down_black_24dp)
            requireView().findViewById<ImageView>(R.id.fr_water_register_imgSp_quan).setImageResource(R.drawable.ic_arrow_drop_down_black_24dp)

            hideKeyboard()
        }

        // Validates the form and sends it, or else marks the first field that fails.
        requireView().findViewById<Button>(R.id.fr_water_btn_sent_register).setOnClickListener {
            hideKeyboard()

            // The four picker codes come from viewModel, not from the label texts, so a label
            // alone never counts as a selection.
            val loaiYeuCau = viewModel.idLoaiYeuCau.value
            val khuVuc = viewModel.idKhuVuc.value
            val phuong = viewModel.idPhuong.value
            val quan = viewModel.idQuan.value
            // Text is trimmed, so input of only spaces counts as empty.
            val fullname = requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_fullname).text.toString().trim()
            val phone = requireView().findViewById<TextInputEditText>(R.id.fr_water_register_edt_phone).text.toString().trim()
            val email = requireView().findViewById<TextInputEditText>(R.id.fr_water_register_edt_email).text.toString().trim()
            val cmnd = requireView().findViewById<TextInputEditText>(R.id.fr_water_register_edt_cmnd).text.toString().trim()
            val sonha = requireView().findViewById<TextInputEditText>(R.id.fr_water_register_edt_number_home).text.toString().trim()
            val duongpho = requireView().findViewById<TextInputEditText>(R.id.fr_water_register_edt_street).text.toString().trim()
            val noiDung = requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_content_require).text.toString().trim()

            // Sends only when all four codes are non-empty, fullname and duongpho are non-empty,
            // email matches Patterns.EMAIL_ADDRESS and phone has 8 to 12 characters, e.g. a
            // 10-character phone passes and a 7-character one fails; cmnd, sonha and noiDung are
            // sent without any check.
            if (!(loaiYeuCau.isNullOrEmpty() || khuVuc.isNullOrEmpty() || phuong.isNullOrEmpty())
                    && (!(quan.isNullOrEmpty() || fullname.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()))
                    && duongpho.isNotEmpty() && phone.isNotEmpty() && phone.length in 8..12) {
                // Every field goes into a single RegisterWater chained through its with...
                // setters.
                val registerWater = RegisterWater().withLoaiYeuCau(loaiYeuCau).withMaKhuVuc(khuVuc).withTenKhachHang(fullname).withSDT(phone).withEmail(email).withCMND(cmnd).withSoNha(sonha).withDuongPho(duongpho).withMaPhuong(phuong).withMaQuan(quan).withNoiDung(noiDung)
                viewModel.fetchRegisterWater(registerWater)
            } else {
                // Only the first failing check in this order gets an error, so the user fixes one
                // field per tap; the checks are loaiYeuCau, khuVuc, fullname, phone empty, phone
                // length, email, duongpho, phuong and then quan.
                if (loaiYeuCau.isNullOrEmpty()) {
                    // The picker errors are separate TextViews made visible, and scrolling to 0,0
                    // brings the pickers at the top into view.
                    requireView().findViewById<TextView>(R.id.tv_cate_err).visibility = View.VISIBLE
                    requireView().findViewById<ScrollView>(R.id.fr_register_viewRegister).scrollTo(0, 0)
                } else if (khuVuc.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.tv_branch_err).visibility = View.VISIBLE
                    requireView().findViewById<ScrollView>(R.id.fr_register_viewRegister).scrollTo(0, 0)
                } else if (fullname.isBlank()) {
                    requireView().findViewById<TextInputLayout>(R.id.etFullnameLayout).error = getString(R.string.string_warning_empty_fullname)
                    requireView().findViewById<TextInputLayout>(R.id.etFullnameLayout).requestFocus()
                } else if (phone.isBlank()) {
                    requireView().findViewById<TextInputLayout>(R.id.etPhoneLayout).error = getString(R.string.string_water_warning_empty_sdt)
                    requireView().findViewById<TextInputLayout>(R.id.etPhoneLayout).requestFocus()
                } else if (!(phone.length in 8..12)) {
                    requireView().findViewById<TextInputLayout>(R.id.etPhoneLayout).error = getString(R.string.fr_water_feedback_not_available_phone)
                    requireView().findViewById<TextInputLayout>(R.id.etPhoneLayout).requestFocus()
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    requireView().findViewById<TextInputLayout>(R.id.etEmailLayout).error = getString(R.string.fr_water_register_email_unavailable)
                    // Scrolls to half of the ScrollView's bottom coordinate, e.g. a bottom of 1600
                    // gives scrollTo(0, 800), before focusing the email field.
                    requireView().findViewById<ScrollView>(R.id.fr_register_viewRegister).scrollTo(0, (requireView().findViewById<ScrollView>(R.id.fr_register_viewRegister).bottom / 2))
                    requireView().findViewById<TextInputLayout>(R.id.etEmailLayout).requestFocus()
                } else if (duongpho.isBlank()) {
                    requireView().findViewById<TextInputLayout>(R.id.etStreetLayout).error = getString(R.string.fr_water_register_street_select_err)
                    requireView().findViewById<TextInputLayout>(R.id.etStreetLayout).requestFocus()
                } else if (phuong.isNullOrEmpty()) {
                    // The Phuong and Quan errors are also labels; focus moves to the picker row
                    // itself.
                    requireView().findViewById<TextView>(R.id.tv_phuong_err).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.spPhuong).requestFocus()
                } else if (quan.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.tv_quan_err).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.spQuan).requestFocus()
                } else if (fullname.isBlank()) {
                    requireView().findViewById<TextInputLayout>(R.id.etFullnameLayout).error = getString(R.string.string_warning_empty_fullname)
                    requireView().findViewById<TextInputLayout>(R.id.etFullnameLayout).requestFocus()
                }
            }
        }
        // The four watchers clear a field's error once it holds non-blank text; a blank text
        // returns early and leaves any error as it is.
        requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_fullname)?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank()) return
                else {
                    requireView().findViewById<TextInputLayout>(R.id.etFullnameLayout).error = null
                }
            }
        })
        requireView().findViewById<TextInputEditText>(R.id.fr_water_register_edt_phone)?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank()) return
                else {
                    requireView().findViewById<TextInputLayout>(R.id.etPhoneLayout).error = null
                }
            }
        })
        requireView().findViewById<TextInputEditText>(R.id.fr_water_register_edt_street)?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank()) return
                else {
                    requireView().findViewById<TextInputLayout>(R.id.etStreetLayout).error = null
                }
            }
        })
        requireView().findViewById<TextInputEditText>(R.id.fr_water_register_edt_email)?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank()) return
                else {
                    requireView().findViewById<TextInputLayout>(R.id.etEmailLayout).error = null
                }
            }
        })

        // true opens the success dialog, whose OK button clears the form before closing it; false
        // shows the error popup with the failure text.
        viewModel.resultRegister.observe(viewLifecycleOwner, Observer {
            if (it) {
                Logger.e("Feedback successfully")
                val dialog = Constant.createDialog(requireActivity(), R.layout.popup_register_water_success)
                dialog.findViewById<Button>(R.id.btn_ok).setOnClickListener {
                    resetForm()
                    dialog.dismiss()
                }
                dialog.show()
            } else {
                Logger.e("Feedback unsuccessfully")
                showPopupError(getString(R.string.fr_water_register_unsuccess))
            }
        })

        // One progress dialog is made per setUpEvent call and shown or dismissed as dataLoading
        // flips.
        val dialog = Constant.showDialog(requireActivity())
        viewModel.dataLoading.observe(viewLifecycleOwner, Observer {
            if (it) dialog.show()
            else dialog.dismiss()
        })
    }

    /**
     * Clears the four codes in viewModel, puts each picker label back to its default prompt and
     * empties all seven text fields.
     */
    fun resetForm() {
        viewModel.setIdLoaiYeuCau(null)
        viewModel.setIdKhuVuc(null)
        viewModel.setIdQuan(null)
        viewModel.setIdPhuong(null)
        requireView().findViewById<TextView>(R.id.fr_water_register_tvSp_phuong).text = getString(R.string.fr_water_register_ward_select)
        requireView().findViewById<TextView>(R.id.fr_water_register_tvSp_category_require).text = getString(R.string.fr_water_register_category)
        requireView().findViewById<TextView>(R.id.fr_water_register_tvSp_khuvuc).text = getString(R.string.fr_water_register_branch_select)
        requireView().findViewById<TextView>(R.id.fr_water_register_tvSp_quan).text = getString(R.string.fr_water_register_district_select)
        // setText(null) fires the watchers with blank text, which return early, so error messages
        // already on the fields stay.
        requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_fullname).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.fr_water_register_edt_phone).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.fr_water_register_edt_email).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.fr_water_register_edt_cmnd).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.fr_water_register_edt_number_home).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.fr_water_register_edt_street).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.fr_water_edt_content_require).setText(null)
    }

    // type: 0 = ward, 1 = request category, 2 = branch, 3 = district
    private fun setUpPopupMenu(view: View, list: ArrayList<KhuVuc>?, listPhuong: ArrayList<Phuong>?, textView: TextView, imageView: ImageView, type: Int) {
        // Rebuilds the shared popup for one picker: the keyboard is hidden, the matching adapter
        // is set, and a click handler is installed that writes the pick into viewModel, the label
        // and the arrow.
        hideKeyboard()

        // The adapter takes either the KhuVuc list or the Phuong list, with the other left null.
        val adapter = if (type == 0) DataListPopupWaterAdapter(null, listPhuong, requireActivity())
        else DataListPopupWaterAdapter(list, null, requireActivity())

        // With outside touches ignored, only an item click or the explicit dismiss calls elsewhere
        // in the fragment close the popup.
        listPopupWindow.setForceIgnoreOutsideTouch(true)
        // A popup still open for another picker is closed before it gets a new anchor and adapter.
        if (listPopupWindow.isShowing) listPopupWindow.dismiss()

        listPopupWindow.setAnchorView(view)
        listPopupWindow.setAdapter(adapter)

        // Width is the display width less 40 pixels, e.g. a 1080 pixel wide display gives a 1040
        // pixel popup.
        val display = activity?.windowManager?.defaultDisplay
        val size = Point()
        display?.getSize(size)
        listPopupWindow.width = size.x - 40

        if (type == 0) {
            // For Phuong the label shows ten and viewModel stores ma; the observer always passes a
            // non-null list for this type.
            listPopupWindow.setOnItemClickListener { parent, view, position, id ->
                textView.text = listPhuong!![position].ten
                viewModel.setIdPhuong(listPhuong[position].ma)
                requireView().findViewById<TextView>(R.id.tv_phuong_err).visibility = View.GONE
                imageView.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp)
                listPopupWindow.dismiss()
            }
            // Only this branch shows the popup itself; for the other types the click handler that
            // asked for the list calls show().
            listPopupWindow.show()
        } else {
            // For KhuVuc-based lists viewModel stores giaTri and the label shows moTa, whichever
            // id is being set.
            listPopupWindow.setOnItemClickListener { parent, view, position, id ->
                when (type) {
                    1 -> {
                        if (list != null) {
                            if (viewModel.idLoaiYeuCau.value == null) {
                                requireView().findViewById<TextView>(R.id.tv_cate_err).visibility = View.GONE
                                viewModel.setIdLoaiYeuCau(list[position].giaTri)
                            } else {
                                // The stored value is turned into a string and compared with
                                // giaTri, so choosing the same item again leaves viewModel
                                // unchanged.
                                if ("${viewModel.idLoaiYeuCau.value}" != list[position].giaTri) {
                                    requireView().findViewById<TextView>(R.id.tv_cate_err).visibility = View.GONE
                                    viewModel.setIdLoaiYeuCau(list[position].giaTri)
                                }
                            }
                        }
                    }
                    2 -> {
                        if (list != null) {
                            if (viewModel.idKhuVuc.value == null) {
                                requireView().findViewById<TextView>(R.id.tv_branch_err).visibility = View.GONE
                                viewModel.setIdKhuVuc(list[position].giaTri)
                            } else {
                                if ("${viewModel.idKhuVuc.value}" != list[position].giaTri) {
                                    requireView().findViewById<TextView>(R.id.tv_branch_err).visibility = View.GONE
                                    viewModel.setIdKhuVuc(list[position].giaTri)
                                }
                            }
                        }
                    }
                    // Picking a different idQuan also clears idPhuong and resets its label,
                    // because the Phuong list is filtered by the chosen idQuan.
                    3 -> {
                        if (list != null) {
                            if (viewModel.idQuan.value == null) {
                                requireView().findViewById<TextView>(R.id.tv_quan_err).visibility = View.GONE
                                viewModel.setIdQuan(list[position].giaTri)
                                requireView().findViewById<TextView>(R.id.fr_water_register_tvSp_phuong).text = getString(R.string.fr_water_register_ward_select)
                                viewModel.setIdPhuong(null)
                            } else {
                                if ("${viewModel.idQuan.value}" != list[position].giaTri) {
                                    requireView().findViewById<TextView>(R.id.tv_quan_err).visibility = View.GONE
                                    viewModel.setIdQuan(list[position].giaTri)
                                    requireView().findViewById<TextView>(R.id.fr_water_register_tvSp_phuong).text = getString(R.string.fr_water_register_ward_select)
                                    viewModel.setIdPhuong(null)
                                }
                            }
                        }
                    }
                }
                // The label and arrow are updated even when the same item was picked again.
                textView.text = list!![position].moTa
                imageView.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp)
                listPopupWindow.dismiss()
            }
        }
    }

    /**
     * Clears the QR content in the shared view model when the fragment leaves its activity.
     */
    override fun onDetach() {
        super.onDetach()
        shareDataViewModel.setContentQR(null)
    }

    /**
     * Scoped to this fragment, so the selected codes and the register result live and die with
     * this screen.
     */
    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(WaterBillListViewModel::class.java)
    }

    /**
     * All four picker error labels start hidden; submit shows them and a matching pick hides them
     * again.
     */
    override fun setUpUI(view: View) {
        requireView().findViewById<TextView>(R.id.tv_cate_err).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_branch_err).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_phuong_err).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_quan_err).visibility = View.GONE
    }

    override fun needShowToolBar(): Boolean = true

    override fun needShowBackButton(): Boolean = true

    override fun needShowAvatar(): Boolean = false

    /**
     * Assigned in setUpViewModel; setUpEvent and resetForm read it, so neither may run before
     * that.
     */
    private lateinit var viewModel: WaterBillListViewModel

    /**
     * Hides any loading indicator on the host listener and closes the popup if it is still
     * showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMainListener?.hideLoading()
        // listPopupWindow is assigned only in setUpEvent, and reading it before then would throw
        // UninitializedPropertyAccessException.
        if (this::listPopupWindow.isInitialized) {
            if (listPopupWindow.isShowing)
                listPopupWindow.dismiss()
        }
    }
}
