package vn.briveren.digo.citizens.module.camera

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.ViewPagerAdapter
import vn.briveren.digo.citizens.base.BaseFragment

/**
 * The cameras as a list and on a map, one tab each. The list tab loads them; the map tab shows
 * what the list has put in shareDataViewModel.
 */
class CameraTabLayoutFragment : BaseFragment() {

    override fun getRootLayoutId(): Int = R.layout.fragment_camera_tab_layout

    override fun getBackgroundColorId(): Int = R.color.white_f2

    override fun setUpViewModel() {
    }

    override fun setUpUI(view: View) {
        val adapter = ViewPagerAdapter(childFragmentManager)
        adapter.addFragment(CameraListFragment(), getString(R.string.wm_camera_list))
        adapter.addFragment(CameraListMapFragment(), getString(R.string.wm_camera_map))
        val viewPager = view.findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = adapter
        view.findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
    }

    override fun setUpEvent() {
    }

    override fun needShowAvatar() = true
}
