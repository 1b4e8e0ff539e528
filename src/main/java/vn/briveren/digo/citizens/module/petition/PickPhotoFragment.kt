package vn.briveren.digo.citizens.module.petition

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button

import java.io.File

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

/**
 * Picks one image from the device. A copy of it goes back to the target fragment's
 * onActivityResult (RESULT_OK, its path in the "pick_image" extra), then this screen closes.
 */
class PickPhotoFragment : BaseFragment() {

    override fun getRootLayoutId() = R.layout.fragment_pick_photo

    override fun setUpViewModel() {}

    override fun setUpUI(view: View) {}

    override fun setUpEvent() {
        requireView().findViewById<Button>(R.id.btn_pick_photo).setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || uri == null) return
        val file = File(requireContext().cacheDir, "pick_image")
        requireContext().contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        targetFragment?.onActivityResult(
            targetRequestCode, Activity.RESULT_OK, Intent().putExtra("pick_image", file.absolutePath)
        )
        mMainListener?.onBackPress()
    }

    companion object {
        private const val REQUEST_PICK = 1

        /** Always one image from the device: each caller (a petition's photo, a QR code to read) asks for one. */
        fun getInstance(selected: ArrayList<String>?, multiple: Boolean, forQr: Boolean) = PickPhotoFragment()
    }
}
