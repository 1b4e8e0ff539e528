/*
 * Shows three cards that each open a different news fragment. Every tap follows the same sequence:
 * it clears the form-view flag in the shared view model, writes a category string into one reused
 * IdChuyenMuc object, passes that object to the CitizensApp singleton, and then pushes the
 * matching fragment through the main listener. The remaining overrides return fixed toolbar,
 * back-button, avatar and background settings to BaseFragment.
 */
package vn.briveren.digo.citizens.module.traffic

import android.view.View
import androidx.cardview.widget.CardView
import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.common.IdChuyenMuc

class MainTrafficFragment : BaseFragment() {
    /**
     * A single instance serves all three cards, and each tap overwrites its categories field
     * before it is handed to CitizensApp.
     */
    private var idChuyenMuc = IdChuyenMuc()

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_main_traffic_news
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun isBelowToolBar(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun setUpViewModel() {
 	}

    override fun setUpUI(view: View) {
        // The safe call skips wiring if the card id is absent from the layout. Inside the handler,
        // the category is set and stored in CitizensApp before the next fragment is added, so it
        // is in place by the time that fragment is created.
        requireView().findViewById<CardView>(R.id.cv_main_traffic_ban_tin_giao_thong)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getShareDataViewModel().setIsFormView(false)
                idChuyenMuc.categories = "BANTINGIAOTHONG"
                CitizensApp.getInstance().setIdChuyenMuc(idChuyenMuc)
                getMMainListener()?.addFragment(BanTinGiaoThongFragment())
            }

        })
        // Same sequence as the first card, but with the bus-route category and fragment.
        requireView().findViewById<CardView>(R.id.cv_main_traffic_cac_tuyen_xe_bus)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getShareDataViewModel().setIsFormView(false)
                idChuyenMuc.categories = "TUYENXEBUYT"
                CitizensApp.getInstance().setIdChuyenMuc(idChuyenMuc)
                getMMainListener()?.addFragment(TuyenXeBusFragment())
            }

        })
        // Same sequence again, with its own category string and TauHoaMayBayFragment.
        requireView().findViewById<CardView>(R.id.cv_main_traffic_tau_hoa_may_bay)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getShareDataViewModel().setIsFormView(false)
                idChuyenMuc.categories = "TAUHOAMAYBAY"
                CitizensApp.getInstance().setIdChuyenMuc(idChuyenMuc)
                getMMainListener()?.addFragment(TauHoaMayBayFragment())
            }

        })

    }

    override fun setUpEvent() {
 	}

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

}
