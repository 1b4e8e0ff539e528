/*
 * Lists the forms a public-service procedure requires and lets the user attach images or files to
 * each one before moving on to the cost step. The selected procedure is read from the shared view
 * model, FormInfoViewModel is asked for its forms, and each emission replaces listProcedureForm
 * and rebuilds the RecyclerView adapter. An add tap on a row stores that row's index in position
 * and opens a picker, and onActivityResult appends a FormFileX to that form's fileUpload list, so
 * position must be set before any picker result arrives. A menu tap opens a popup listing the
 * form's files with a clear-all action, and Next continues only when at least one form has a file.
 */
package vn.briveren.digo.citizens.module.publicservices.onlinedoc

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.logger.Logger

import java.io.File

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.ListFormPopupAdapter
import vn.briveren.digo.citizens.adapter.ListFormUploadAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.helper.setSafeOnClickListener
import vn.briveren.digo.citizens.model.publicservices.FormFileX
import vn.briveren.digo.citizens.model.publicservices.ProcedureForm

/**
 * The same instance is handed to ListFormUploadAdapter as both the add-file and the menu listener.
 */
class FormInfoFragment : BaseFragment(), ListFormUploadAdapter.OnClickAddFileListener,
    ListFormUploadAdapter.OnClickMenuFileListener {

    private lateinit var viewModel: FormInfoViewModel
    private lateinit var forms: RecyclerView
    private lateinit var textMore: TextView
    private lateinit var next: Button
    private lateinit var mLayout: RelativeLayout
    private lateinit var listFormUploadAdapter: ListFormUploadAdapter
    /**
     * Starts at -1 and is set only by onItemClick, and onActivityResult indexes listProcedureForm
     * with it, so a picked file goes to the row whose add button was tapped last.
     */
    private var position: Int = -1
    private lateinit var uri: Uri
    private val fileUpload = ArrayList<FormFileX>()

    /**
     * Replaced whole on every LiveData emission, while the popup and onActivityResult change the
     * fileUpload lists inside its elements in place.
     */
    private var listProcedureForm = ArrayList<ProcedureForm>()

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(FormInfoViewModel::class.java)
        val procedure = getShareDataViewModel().procedure.value
        // With no procedure in the shared view model no load is requested, and the list stays
        // empty until something emits.
        if (procedure != null) viewModel.getProcedureForm(procedure.procedureID.toInt())
        // Observing with viewLifecycleOwner needs the fragment's view to exist when setUpViewModel
        // runs.
        registerLiveData()
    }

    override fun setUpUI(view: View) {
        forms = view.findViewById(R.id.rev_form)
        textMore = view.findViewById(R.id.tv_view_more)
        next = view.findViewById(R.id.fab_next)
        mLayout = view.findViewById(vn.briveren.digo.SmartAppQuangNam.R.id.layout_parent_popup)

        next.setSafeOnClickListener {
            Logger.e(listProcedureForm.toString())

            // Forms that already have at least one uploaded file
            val list = ArrayList<ProcedureForm>()

            listProcedureForm.forEach { procedureForm ->
                if (!procedureForm.fileUpload.isNullOrEmpty())
                    list.add(procedureForm)
            }

            Logger.e(list.toString())
            // For example, three forms with no attachments give an empty list and the warning,
            // while one form with a file is enough to go on, and InfoCostFragment then receives
            // the full list, including forms without files.
            if (list.isNullOrEmpty()) {
                val dialog = Constant.createDialog(requireActivity(), R.layout.popup_warning)
                val warning: TextView = dialog.findViewById(R.id.tv_warning_header)
                warning.text = getString(R.string.string_warning_require_full_file_upload)
                val bodyWarning: TextView = dialog.findViewById(R.id.tv_body_warning)
                // INVISIBLE hides the body text but keeps its space in the dialog layout.
                bodyWarning.visibility = View.INVISIBLE
                val iconWarning: ImageView = dialog.findViewById(R.id.ic_warning)
                iconWarning.setImageResource(R.drawable.ic_warning_require_full_file_upload)
                val btnClose: Button = dialog.findViewById(R.id.btn_close)
                btnClose.setOnClickListener { dialog.dismiss() }
                dialog.show()
            } else
                mMainListener?.addFragmentFromParent(InfoCostFragment(listProcedureForm))
        }

    }

    override fun setUpEvent() {

    }

    private fun registerLiveData() {
        // A new ListFormUploadAdapter is built for each emitted list, not updated in place.
        viewModel.procedureForm.observe(viewLifecycleOwner, Observer { procedureForms ->
            listProcedureForm = procedureForms
            setUpListForm(listProcedureForm)
        })
    }

    private fun pickFile(activity: Activity) {
        // Item 0 starts an image picker with request code 888 and item 1 a general file picker
        // with 999, and onActivityResult branches on those two codes.
        val items = arrayOf<CharSequence>("Hình ảnh", "Tập tin")

        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Tuỳ chọn gửi")
        builder.setItems(items) { dialog, which ->
            if (which == 0) {
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(intent, 888)
            } else if (which == 1) {
                val intent = Intent()
                intent.type = "application/*"
                intent.action = Intent.ACTION_GET_CONTENT
                // CATEGORY_OPENABLE limits results to URIs that can be opened as a stream through
                // the content resolver.
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                startActivityForResult(intent, 999)
            }
        }

        builder.create().show()
    }

    /**
     * Runs on every emission, so the view-more and view-less click handlers are registered again
     * each time.
     */
    private fun setUpListForm(procedureForm: ArrayList<ProcedureForm>) {
        forms.layoutManager = LinearLayoutManager(requireActivity())
        listFormUploadAdapter =
            ListFormUploadAdapter(procedureForm, mLayout, requireActivity(), this, this)
        forms.adapter = listFormUploadAdapter

        val textViewLess = requireView().findViewById(R.id.tv_view_less) as TextView
        textViewLess.setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.fr_view_more).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.fr_view_less).visibility =
                View.VISIBLE
        }
        val textView = requireView().findViewById(R.id.tv_view_more) as TextView
        textView.setOnClickListener {
            // Expanding copies the short detail text into the full text view before swapping which
            // container is visible.
            requireView().findViewById<TextView>(R.id.tv_text_detail_full).text =
                requireView().findViewById<TextView>(R.id.tv_text_detail_less).text

            requireView().findViewById<LinearLayout>(R.id.fr_view_more).visibility =
                View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.fr_view_less).visibility =
                View.GONE
        }
    }

    private fun getNameFile(uri: Uri): String? {
        var fileName: String? = null
        val uriString = uri.toString()
        val myFile = File(uriString)
        if (uriString.startsWith("content://")) {
            var cursor: Cursor? = null
            try {
                cursor = requireActivity().contentResolver.query(uri, null, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    fileName =
                        cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            } finally {
                // Closing in finally releases the cursor even when the query or the column read
                // throws.
                cursor?.close()
            }
        } else if (uriString.startsWith("file://")) {
            fileName = myFile.name

        }

        return fileName
    }

    @SuppressLint("Recycle")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 888 && data != null) {
            uri = data.data!!
            // The size comes from the descriptor's statSize and falls back to 0 when
            // openFileDescriptor returns null.
            val fileSize = requireActivity().contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: 0L
            // A form whose fileUpload is null gets nothing added, but its row is still refreshed
            // below.
            if (listProcedureForm[position].fileUpload != null) {
                listProcedureForm[position].fileUpload!!.add(
                    FormFileX(
                        "",
                        fileSize,
                        getNameFile(uri)!!,
                        getRealPathFromURI(uri)
                    )
                )
            }
            listFormUploadAdapter.notifyItemChanged(position)
            Logger.e("image ${getNameFile(uri)} ${fileUpload.size} ${getRealPathFromURI(uri)}")
        }

        if (requestCode == 999 && data != null) {
            uri = data.data!!
            val fileSize = requireActivity().contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: 0L
            if (listProcedureForm[position].fileUpload != null) {
                listProcedureForm[position].fileUpload!!.add(
                    FormFileX(
                        "",
                        fileSize,
                        getNameFile(uri)!!,
                        uri.path
                    )
                )
            }
            listFormUploadAdapter.notifyItemChanged(position)
            Logger.e("file ${getNameFile(uri)}")
        }
    }

    /**
     * Asks the content resolver for the DATA and bucket columns and keeps the value from the last
     * row, so the result is null when the query returns no cursor, no rows or no DATA column.
     */
    private fun getRealPathFromURI(uri: Uri): String? {
        var realPath: String? = null
        var cursor: Cursor? = null
        val projection =
            arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        val contentResolver = requireActivity().contentResolver
        if (contentResolver != null) {
            // The cursor is closed only inside the null check further down, which the Recycle
            // suppression on onActivityResult relates to.
            cursor = contentResolver.query(uri, projection, null, null, null)
        }
        if (cursor != null) {
            // A provider that does not expose the DATA column gives no path.
            val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            while (columnIndex >= 0 && cursor.moveToNext()) {
                realPath = cursor.getString(columnIndex)
                Logger.e("real path $realPath")
            }
            cursor.close()
        }
        return realPath
    }

    override fun onItemClick(position: Int) {
        // Must be stored before the picker opens so the later result is added to the right form.
        this.position = position
        pickFile(requireActivity())
        Logger.e("ress add $position")
        Logger.e(listProcedureForm.toString())
    }

    override fun onMenuClick(position: Int) {
        Logger.e("ress menu $position")
        Logger.e(listProcedureForm.toString())

        val inflater: LayoutInflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.popup_list_form_info, null)

        val popupWindow = PopupWindow(
            popupView,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        val listform = popupView.findViewById<RecyclerView>(R.id.rev_list_form)
        val clear: Button = popupView.findViewById(R.id.btn_clear_all)
        val closePopup: Button = popupView.findViewById(R.id.btn_close)

        popupWindow.elevation = 5.0F

        // When the form has no file list, no popup is shown and the tap has no visible effect.
        if (listProcedureForm[position].fileUpload != null) {

            val fileUpload = listProcedureForm[position].fileUpload

            listform.layoutManager = LinearLayoutManager(popupView.context)
            val adapter =
                ListFormPopupAdapter(fileUpload!!, listFormUploadAdapter)
            listform.adapter = adapter

            closePopup.setOnClickListener {
                popupWindow.dismiss()
            }

            // Removes every file attached to this form
            clear.setOnClickListener {
                // Clearing the shared list leaves this form with no files, so it no longer counts
                // toward the Next check.
                fileUpload.clear()
                adapter.notifyDataSetChanged()
                listFormUploadAdapter.notifyDataSetChanged()
            }

            // The popup is centred over mLayout, so that view must be attached to a window by this
            // point.
            popupWindow.showAtLocation(mLayout, Gravity.CENTER, 0, 0)
        }

    }

    override fun getBackgroundColorId(): Int = R.color.white_f2
    override fun getRootLayoutId(): Int = R.layout.fragment_form_info
}
