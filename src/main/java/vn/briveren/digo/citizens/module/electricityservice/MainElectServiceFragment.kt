/*
 * Acts as a menu screen of cards, each opening another screen or flow when tapped. setUpUI wires
 * every card's click listener once the layout from getRootLayoutId exists. Most taps push a new
 * fragment through mMainListener, and two of them open NewsCommonFragment with a fixed pair of
 * keys. One card instead calls the SDK manager singleton, passing the activity and MainActivity's
 * class. setUpEvent and setUpViewModel are left empty, so this screen loads no data of its own.
 */
package vn.briveren.digo.citizens.module.electricityservice

import android.view.View
import androidx.cardview.widget.CardView
import com.vnpt.vnptmedia.soft.vnptpaysdkfull.utils.VnptPaySdkManager
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.module.main.MainActivity
import vn.briveren.digo.citizens.module.main.OnMainListener
import vn.briveren.digo.citizens.module.technologyscience.NewsCommonFragment

class MainElectServiceFragment : BaseFragment() {

    override fun needShowBackButton(): Boolean {
        return true
    }
    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun isBelowToolBar(): Boolean {
        return true
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_main_elect_service
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    /**
     * The safe calls let a layout that lacks one of these card IDs skip that card instead of
     * throwing. requireView is used here even though the view parameter is available.
     */
    override fun setUpUI(view: View) {
        // Tra cứu thông tin điện
        requireView().findViewById<CardView>(R.id.cv_main_elect_ser_tra_cuu_tt_dien)
            ?.setOnClickListener {
                // This card bypasses mMainListener and calls the SDK manager singleton directly
                // with the hosting activity and MainActivity's class, so it works even when no
                // listener is attached.
                VnptPaySdkManager.getInstance().thanhToanDien(requireActivity(), MainActivity::class.java)
            }

        // Lịch ngừng cấp điện
        requireView().findViewById<CardView>(R.id.cv_main_elect_ser_lich_ngung_cap_dien)
            ?.setOnClickListener {
                // NewsCommonFragment backs two cards; they share the first key DIENLUC and differ
                // only in the second key.
                mMainListener?.addFragment(NewsCommonFragment.getInstance("DIENLUC", "DIENNGUNGCUNGCAP"))
            }

        // Giá điện ước tính
        requireView().findViewById<CardView>(R.id.cv_main_elect_ser_gia_dien_uoc_tinh)
            ?.setOnClickListener {
                // mMainListener is nullable, so when no listener is attached, every card that adds
                // a fragment silently does nothing.
                mMainListener?.addFragment(GiaDienUocTinhFragment())
            }

        // Thanh toán
        requireView().findViewById<CardView>(R.id.cv_main_elect_ser_pay)
            ?.setOnClickListener {
                mMainListener?.addFragment(ThanhToanTrucTuyenFragment())
            }

        // Thông tin ngành điện
        requireView().findViewById<CardView>(R.id.cv_main_elect_ser_tt_nganh_dien)
            ?.setOnClickListener {
                mMainListener?.addFragment(ThongTinNganhDienFragment())
            }

        // Dịch vụ trực tuyến
        requireView().findViewById<CardView>(R.id.cv_main_elect_ser_dv_truc_tuyen)
            ?.setOnClickListener {
                mMainListener?.addFragment(DichVuTrucTuyenFragment())
            }

        // Thanh toán hóa đơn
        requireView().findViewById<CardView>(R.id.cv_main_elect_ser_tt_hoa_don)
            ?.setOnClickListener {
                mMainListener?.addFragment(ThanhToanHoaDonFragment())
            }

        // Sử dụng điện an toàn
        requireView().findViewById<CardView>(R.id.cv_main_elect_ser_sd_antoan)
            ?.setOnClickListener {
                // Same fragment and first key as the earlier news card, with a different second
                // key selecting another list.
                mMainListener?.addFragment(NewsCommonFragment.getInstance("DIENLUC", "DIENANTOAN"))
            }

        // CSKH Evn
        requireView().findViewById<CardView>(R.id.cv_main_elect_ser_cskh_evn)
            ?.setOnClickListener {
                // Each tap builds a fresh fragment instance, so tapping the same card twice adds
                // two screens.
                mMainListener?.addFragment(CSKHFragment())
            }
    }

    override fun setUpEvent() {

    }

    override fun setUpViewModel() {

    }
}
