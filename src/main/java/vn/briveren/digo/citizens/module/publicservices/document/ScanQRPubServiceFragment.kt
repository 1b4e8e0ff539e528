/*
 * Reads QR content either from the live camera view or from a picked image file, then hands the
 * decoded text to shareDataViewModel and goes back. setUpUI builds the ZXingScannerView with a
 * CustomViewFinderView finder and adds it to content_frame, and the lifecycle callbacks start and
 * stop its camera. For images, startGallery opens PickPhotoFragment with this fragment as target,
 * and onActivityResult decodes the returned file to pixels and runs MultiFormatReader on them.
 * Both paths call setContentQR and mMainListener's onBackPress. The bottom nav bar is hidden in
 * setUpEvent and shown again in onDestroy.
 */
package vn.briveren.digo.citizens.module.publicservices.document

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.orhanobut.logger.Logger
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.zxing.ZXingScannerView
import vn.briveren.digo.citizens.CustomViewFinderView
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.module.petition.PickPhotoFragment

class ScanQRPubServiceFragment : BaseFragment(), ZXingScannerView.ResultHandler {

    /**
     * Created only in setUpUI, so every use elsewhere checks ::mScannerView.isInitialized to avoid
     * an UninitializedPropertyAccessException.
     */
    internal lateinit var mScannerView: ZXingScannerView

    /**
     * Without permission, a click warns, requests it and returns, so the gallery opens only on a
     * later click once isHavePermissionCamera is true.
     */
    override fun setUpEvent() {
        requireView().findViewById<Button>(R.id.btnScanQRImage)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (mMainListener != null && !mMainListener!!.isHavePermissionCamera()) {
                        showWarningMessage(getString(R.string.string_permission_storage))
                        if (mMainListener != null) {
                            mMainListener!!.requestPermissionUser()
                        }
                        return
                    }
                    startGallery()
                }
            })
        if (mMainListener != null) {
            mMainListener!!.showBottomNavBar(false)
        }
    }

    /**
     * The target fragment and REQUEST_QR_FROM_IMAGE route the picker's result back to
     * onActivityResult here; with a null mMainListener nothing is shown.
     */
    private fun startGallery() {
        val pickPhotoFragment =
            PickPhotoFragment.getInstance(null, false, true)
        pickPhotoFragment.setTargetFragment(this,
            REQUEST_QR_FROM_IMAGE
        )
        if (mMainListener != null) {
            mMainListener!!.addFragment(pickPhotoFragment)
        }
    }


    /**
     * Other request codes and non-OK results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_QR_FROM_IMAGE && resultCode == Activity.RESULT_OK) {

            if (data == null) {
                Logger.e("The uri is null, probably the user cancelled the image selection process using the back button.")
                showErrorMessage("Không tìm thấy nội dung QR code")
                return
            }

            val imagePath = data.getStringExtra("pick_image") ?: ""
            val uri = Uri.fromFile(File(imagePath))
            try {
                val stream: InputStream? = activity?.contentResolver?.openInputStream(uri)
                val bitmap: Bitmap? = BitmapFactory.decodeStream(stream)

                if (bitmap == null) {
                    Logger.e("uri is not a bitmap,$uri")
                    showErrorMessage("Không tìm thấy nội dung QR code")
                    return
                }

                // ZXing reads luminance, so the bitmap is copied into one int per pixel (a 640x480
                // image gives 307200 entries) and recycled right after, since only the array is
                // used from here on.
                val width = bitmap.width
                val height = bitmap.height
                val pixels = IntArray(width * height)
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
                bitmap.recycle()
                val source = RGBLuminanceSource(width, height, pixels)
                // HybridBinarizer turns the luminance into black and white for the reader.
                val qrBitmap = BinaryBitmap(HybridBinarizer(source))
                var reader: MultiFormatReader? = null

                try {
                    reader = MultiFormatReader()
                    // MultiFormatReader tries each supported format and throws NotFoundException
                    // when none is found.
                    val result = reader.decode(qrBitmap)
                    Logger.e("The content of the QR image is: " + result.text)

                    // The back press is posted 50 ms later, while setContentQR below runs at once,
                    // so the content is set before this fragment is popped.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            if (mMainListener != null) {
                                mMainListener!!.onBackPress()
                            }
                        }
                    }, 50)
                    shareDataViewModel.setContentQR(result.text);

                } catch (e: NotFoundException) {
                    Logger.e("decode exception $e")
                    showErrorMessage("Không tìm thấy nội dung QR code")
                }

            } catch (e: FileNotFoundException) {
                Logger.e("can not open file$uri")
            }
        }
    }


    /**
     * Both orientations do the same restart: stop the camera, register this handler again, then
     * start it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (::mScannerView.isInitialized) {
                mScannerView.stopCamera()
                mScannerView.setResultHandler(this)
                mScannerView.startCamera()
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (::mScannerView.isInitialized) {
                mScannerView.stopCamera()
                mScannerView.setResultHandler(this)
                mScannerView.startCamera()
            }
        }
    }


    /**
     * Pairs with onPause: the handler is set again before the camera starts so results reach
     * handleResult.
     */
    override fun onResume() {
        super.onResume()
        if (::mScannerView.isInitialized) {
            mScannerView.setResultHandler(this)
            mScannerView.startCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::mScannerView.isInitialized)
            mScannerView.stopCamera()

    }

    /**
     * stopCamera is also called in onPause and onDestroy.
     */
    override fun onDetach() {
        super.onDetach()
        if (::mScannerView.isInitialized)
            mScannerView.stopCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::mScannerView.isInitialized)
            mScannerView.stopCamera()

        if (mMainListener != null) {
            mMainListener!!.showBottomNavBar(true)
        }
    }


    /**
     * The anonymous subclass swaps in CustomViewFinderView as the finder; if content_frame is
     * missing, the scanner is never attached.
     */
    override fun setUpUI(view: View) {
        mScannerView = object : ZXingScannerView(activity) {
            override fun createViewFinderView(context: Context): IViewFinder {
                return CustomViewFinderView(context)
            }
        }

        requireView().findViewById<FrameLayout>(R.id.content_frame)?.addView(mScannerView)
    }

    /**
     * The preview is resumed 2000 ms later whatever the result; a null result only schedules that
     * resume.
     */
    override fun handleResult(rawResult: Result?) {
        Handler().postDelayed(object : Runnable {
            override fun run() {
                // Wait 2 seconds before resuming the preview.
                if (::mScannerView.isInitialized) {
                    mScannerView.resumeCameraPreview(this@ScanQRPubServiceFragment)
                }
            }
        }, 2000)

        // Unlike the image path, the back press here is requested before setContentQR is called.
        rawResult?.apply {
            if (mMainListener != null) {
                mMainListener!!.onBackPress()
            }

            shareDataViewModel.setContentQR(rawResult.text);
        }
    }


    companion object {
        /**
         * Matched in onActivityResult to recognise the picker's result.
         */
        const val REQUEST_QR_FROM_IMAGE = 101325
    }


    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return true
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_pub_service_scan_qr
    }

    override fun setUpViewModel() {

    }
}
