/*
 * Menu screen of three cards below the toolbar. Tapping a card asks the main listener to add a
 * NewsCommonFragment, built with one shared first key and a second key specific to that card.
 */
package vn.briveren.digo.citizens.module.technologyscience

import android.view.View
import androidx.cardview.widget.CardView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.module.main.OnMainListener

class MainTechFragment: BaseFragment() {
    override fun getRootLayoutId(): Int = R.layout.fragment_main_tech_science

    override fun needShowToolBar(): Boolean = true

    override fun needShowBackButton(): Boolean  = true

    override fun needShowAvatar(): Boolean  = false

    override fun isBelowToolBar(): Boolean  = true

    override fun setUpEvent() {

    }

    /**
     * Looks up the cards through requireView() rather than the passed view. A missing card returns
     * null and gets no listener, and a null mMainListener makes a tap do nothing.
     */
    override fun setUpUI(view: View) {
        requireView().findViewById<CardView>(R.id.cv_main_tech_science_cccs)?.setOnClickListener {
            // For example, tapping this card adds
            // NewsCommonFragment.getInstance("KHOAHOCCONGNGHE", "KHCNCCCS"); the other two cards
            // differ only in the second argument.
            mMainListener?.addFragment(NewsCommonFragment.getInstance("KHOAHOCCONGNGHE","KHCNCCCS"))
        }
        requireView().findViewById<CardView>(R.id.cv_main_tech_science_shtt)?.setOnClickListener {
            mMainListener?.addFragment(NewsCommonFragment.getInstance("KHOAHOCCONGNGHE","KHCNTTHD"))
        }
        requireView().findViewById<CardView>(R.id.cv_main_tech_science_csdl)?.setOnClickListener {
            mMainListener?.addFragment(NewsCommonFragment.getInstance("KHOAHOCCONGNGHE","KHCNKQNV"))
        }
    }

    override fun setUpViewModel() {
    }

    override fun getBackgroundColorId(): Int = R.color.white_f2
}
