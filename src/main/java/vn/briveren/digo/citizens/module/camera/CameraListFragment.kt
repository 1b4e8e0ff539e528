/*
 * Lists cameras grouped by tag in an expandable list. setUpUI shows a loading indicator. The
 * observers set up in setUpViewModel build the list from the grouped map, pass the flat child list
 * to the shared view model, and show an error popup when loading fails. Tapping a camera stores it
 * in the shared view model before opening CameraDetailFragment, which reads it from there.
 */
package vn.briveren.digo.citizens.module.camera

import android.view.View
import android.widget.ExpandableListView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant

class CameraListFragment : BaseFragment() {
    override fun setUpEvent() {
    }

    /**
     * Assigned in setUpViewModel, which must run before any use.
     */
    private lateinit var viewModel: CameraViewModel

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_camera_list
    }

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(CameraViewModel::class.java)
        // The loading indicator shown in setUpUI is hidden once a non-null map or an error arrives.
        viewModel.hashMapTagCamera.observe(this, object : Observer<HashMap<String, List<DetailTagCamera>>>{
            override fun onChanged(t: HashMap<String, List<DetailTagCamera>>?) {
                t?.let {
                    setupExpandList(it)
                    mMainListener?.hideLoading()
                }
            }
        })
        viewModel.listChildrenCamera.observe(this, object : Observer<ArrayList<DetailTagCamera>>{
            // Each emitted list is passed on as is, including null.
            override fun onChanged(t: ArrayList<DetailTagCamera>?) {
                shareDataViewModel.setListDetailTagCamera(t)
            }
        })

        viewModel.getErrorMessages().observe(viewLifecycleOwner, object : Observer<String>{
            // Any emitted value, even null, hides the loading indicator and shows the same fixed
            // popup. The message text itself is not displayed.
            override fun onChanged(t: String?) {
                mMainListener?.hideLoading()
                showPopupError("Không thể tải dữ liệu", true)
            }
        })
    }

    override fun setUpUI(view: View) {
        mMainListener?.showLoading()
    }

    override fun needShowAvatar() = true

    private fun setupExpandList(hashMap: HashMap<String, List<DetailTagCamera>>){
        // Group order follows the map's key order, the tags' order. The click handler uses
        // this same list, so positions map to the right key.
        val dataHeader = ArrayList<String?>(hashMap.keys)
        val adapter = CameraExpandableListAdapter(requireActivity(), dataHeader, hashMap)
        requireView().findViewById<ExpandableListView>(R.id.expandableListView)?.setAdapter(adapter)
        // When this flag is 1, every group starts expanded. Any other value leaves all groups
        // collapsed.
        if (Constant.extendCameraEnable == 1) {
            val groupCount = adapter.groupCount
            for (i in 0 until groupCount) {
                requireView().findViewById<ExpandableListView>(R.id.expandableListView)?.expandGroup(i)
            }
        }
        requireView().findViewById<ExpandableListView>(R.id.expandableListView)?.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val camera: DetailTagCamera = hashMap[dataHeader[groupPosition]]!![childPosition]
            shareDataViewModel.setDetailTagCamera(camera)
            mMainListener?.addFragment(CameraDetailFragment())
            // Returning false leaves the click marked as not consumed.
            false
        }
    }
    override fun needShowToolBar() = true

    override fun needShowBackButton() = true
}
