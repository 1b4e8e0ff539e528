/*
 * Presents the agriculture menu as six cards, each opening a different category screen. Every
 * card's click handler runs the same sequence: it clears the form-view flag in shareDataViewModel,
 * writes a category code into idChuyenMuc, passes that object to the CitizensApp singleton, and
 * then adds the matching fragment through the host listener.
 */
package vn.briveren.digo.citizens.module.agriculture

import android.view.View

import androidx.cardview.widget.CardView

import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.common.IdChuyenMuc

class MainNewsAgriFragment : BaseFragment() {
    /**
     * One instance serves all six cards. Each click overwrites only its categories field before
     * handing it on, so the field holds the code of the card tapped most recently.
     */
    private var idChuyenMuc: IdChuyenMuc = IdChuyenMuc()

    /**
     * This screen needs no view model; all of its work happens in setUpUI.
     */
    override fun setUpViewModel() {

    }

    override fun setUpEvent() {

    }

    /**
     * When a card id is not found, findViewById returns null and ?.let skips wiring that card
     * instead of failing.
     */
    override fun setUpUI(view: View) {
        requireView().findViewById<CardView>(R.id.cv_main_agri_cccs)?.let {
            it.setOnClickListener {
                shareDataViewModel.setIsFormView(false)
                // The category code and the app-level setting are both in place before addFragment
                // pushes the new screen, and the other five cards follow the same order.
                idChuyenMuc.categories = "COCHECHINHSACH"
                CitizensApp.getInstance().setIdChuyenMuc(idChuyenMuc)
                mMainListener?.addFragment(CoCheChinhSachFragment())
            }
        }
        requireView().findViewById<CardView>(R.id.cv_main_agri_sxnn)?.let {
            it.setOnClickListener {
                shareDataViewModel.setIsFormView(false)
                idChuyenMuc.categories = "SANXUATNONGNGHIEP"
                CitizensApp.getInstance().setIdChuyenMuc(idChuyenMuc)
                mMainListener?.addFragment(SanXuatNongNghiepFragment())
            }
        }
        requireView().findViewById<CardView>(R.id.cv_main_agri_dichbenh)?.let {
            it.setOnClickListener {
                shareDataViewModel.setIsFormView(false)
                idChuyenMuc.categories = "PCTHIENTAI"
                CitizensApp.getInstance().setIdChuyenMuc(idChuyenMuc)
                mMainListener?.addFragment(DichBenhFragment())
            }
        }
        requireView().findViewById<CardView>(R.id.cv_main_agri_khuyen_nong)?.let {
            it.setOnClickListener {
                shareDataViewModel.setIsFormView(false)
                idChuyenMuc.categories = "KHUYENNONG"
                CitizensApp.getInstance().setIdChuyenMuc(idChuyenMuc)
                mMainListener?.addFragment(KhuyenNongFragment())
            }
        }
        requireView().findViewById<CardView>(R.id.cv_main_agri_phat_trien_nong_thon)?.let {
            it.setOnClickListener {
                shareDataViewModel.setIsFormView(false)
                idChuyenMuc.categories = "PHATTRIENNONGTHON"
                CitizensApp.getInstance().setIdChuyenMuc(idChuyenMuc)
                mMainListener?.addFragment(PhatTrienNongThonFragment())
            }
        }
        requireView().findViewById<CardView>(R.id.cv_main_agri_ban_tin_nong_nghiep)?.let {
            it.setOnClickListener {
                shareDataViewModel.setIsFormView(false)
                idChuyenMuc.categories = "BANTINNONGNGHIEP"
                CitizensApp.getInstance().setIdChuyenMuc(idChuyenMuc)
                mMainListener?.addFragment(BanTinNongNghiepFragment())
            }
        }
    }

    override fun getBackgroundColorId() = R.color.white_f2

    override fun getRootLayoutId() = R.layout.fragment_main_agri_news

    override fun isBelowToolBar() = true

    override fun needShowAvatar() = false

    override fun needShowBackButton() = true

    override fun needShowToolBar() = true
}
