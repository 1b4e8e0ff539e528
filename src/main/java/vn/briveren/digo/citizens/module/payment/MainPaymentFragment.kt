/*
 * Offers four payment cards, and each card starts a different flow in the VnptPaySdkManager
 * singleton. Every call gets the hosting activity and the MainActivity class. The fragment holds
 * no state and no view model, so all its wiring lives in setUpUI.
 */
package vn.briveren.digo.citizens.module.payment

import android.view.View

import androidx.cardview.widget.CardView

import com.vnpt.vnptmedia.soft.vnptpaysdkfull.utils.VnptPaySdkManager

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.module.main.MainActivity

/**
 * The payments menu: each card hands its payment to the payment SDK, with MainActivity to return to.
 */
class MainPaymentFragment : BaseFragment() {

    override fun getRootLayoutId(): Int = R.layout.fragment_main_payment

    override fun getBackgroundColorId(): Int = R.color.white_f2

    override fun setUpViewModel() {
    }

    override fun setUpUI(view: View) {
        // The SDK is called again on every tap; no check here stops a second flow from starting
        // while one is open.
        view.findViewById<CardView>(R.id.cv_main_payment_electricity).setOnClickListener {
            VnptPaySdkManager.getInstance().thanhToanDien(requireActivity(), MainActivity::class.java)
        }
        view.findViewById<CardView>(R.id.cv_main_payment_water).setOnClickListener {
            VnptPaySdkManager.getInstance().thanhToanNuoc(requireActivity(), MainActivity::class.java)
        }
        view.findViewById<CardView>(R.id.cv_main_payment_tuition).setOnClickListener {
            VnptPaySdkManager.getInstance().thanhToanHocPhi(requireActivity(), MainActivity::class.java)
        }
        view.findViewById<CardView>(R.id.cv_main_payment_telecom).setOnClickListener {
            // The telecom flow takes two extra arguments, and both are passed as null here.
            VnptPaySdkManager.getInstance().openThanhToanCuoc(requireActivity(), null, null, MainActivity::class.java)
        }
    }

    override fun setUpEvent() {
    }
}
