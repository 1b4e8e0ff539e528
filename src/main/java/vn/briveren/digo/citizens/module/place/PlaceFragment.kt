package vn.briveren.digo.citizens.module.place

import android.view.View
import android.widget.TextView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

/**
 * The screen the home screen's item grid opens for a tag (shareDataViewModel.tagSelected). The tag
 * carries no places, so it shows its title.
 */
class PlaceFragment : BaseFragment() {

    override fun getRootLayoutId(): Int = R.layout.fragment_about_privacy

    override fun setUpViewModel() {
    }

    override fun setUpUI(view: View) {
        view.findViewById<TextView>(R.id.fr_about_tv_title).setText(R.string.fr_place_title)
    }

    override fun setUpEvent() {
    }
}
