/*
 * Builds an advanced-search filter screen with five tap-to-open dropdowns (organisation, field,
 * receive level, level and subject), fed by LiveData lists from ProcViewModel. Each list is shown
 * with an extra "all" entry at position 0 whose id is -1. A choice is written to
 * shareDataViewModel as a DataFilterCoQuan, DataFilterLinhVuc or DataFilterProcedure, and the
 * organisation, field and receive-level choices also push their id into ProcViewModel or clear it.
 * viewModel must be assigned by setUpViewModel before setUpEvent registers its observers, and
 * setUpUI must create the one ListPopupWindow that all three popup methods reuse before any
 * dropdown is tapped. The search button flags a search and goes back, and the refresh button puts
 * every header text and shared filter back to its "all" state.
 */
package vn.briveren.digo.citizens.module.publicservices

import android.graphics.Color
import android.graphics.Point
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.ListPopupWindow
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import kotlinx.android.synthetic.main.fragment_pub_service_search_advance.*
import kotlinx.android.synthetic.main.fragment_pub_service_search_advance.view.*

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListPopupCoQuanAdapter
import vn.briveren.digo.citizens.adapter.DataListPopupLinhVucAdapter
import vn.briveren.digo.citizens.adapter.DataListPopupProcedureAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.publicservices.DataFilterCoQuan
import vn.briveren.digo.citizens.model.publicservices.DataFilterLinhVuc
import vn.briveren.digo.citizens.model.publicservices.DataFilterProcedure
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.BaseFilter
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.CoQuan
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.LinhVuc

/**
 * Screen whose selections are handed to other screens through shareDataViewModel rather than
 * returned directly; it only navigates back when searching.
 */
class SearchAdvancePubSerFragment : BaseFragment() {

    /**
     * Scoped to this fragment in setUpViewModel. It supplies the five option lists and receives
     * the selected organisation, field and receive-level ids.
     */
    private lateinit var viewModel: ProcViewModel
    /**
     * One popup shared by all five dropdowns. Each show call rebinds its anchor, adapter, width
     * and item listener, so only one list can be open at a time.
     */
    lateinit var listPopupWindow: ListPopupWindow
    /**
     * Lets the touch listeners tell a completed single tap apart from plain press and release
     * events, which only recolour the dropdown.
     */
    lateinit var gestureDetector: GestureDetector

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_pub_service_search_advance
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun setUpEvent() {

        // SingleTap returns true from onSingleTapUp, so onTouchEvent returns true only on the
        // ACTION_UP that completes a tap, and that is the moment a popup opens.
        gestureDetector = GestureDetector(requireActivity(), SingleTap())

        requireView().btnSearch.setOnClickListener {

            // The flag is set on every search tap, whether or not the filters below are reset.
            shareDataViewModel.setSearchFromSearchAdvancePubSer(true)

            // The nested checks pass only while all five headers still show their placeholder
            // text. For organisation, field and receive level this also holds after the "all"
            // entry is picked, because the popups restore the placeholder in that case. Level and
            // subject instead show the chosen entry's name.
            if (tvSpinnerField.text == resources.getString(R.string.frag_pub_ser_search_adv_header_spinner_field))
                if (tvSpinnerLevel.text == resources.getString(R.string.frag_pub_ser_search_adv_header_spinner_levelqnm))
                    if (tvSpinnerOrgan.text == resources.getString(R.string.frag_pub_ser_search_adv_header_spinner_organise))
                        if (tvSpinnerProce.text == resources.getString(R.string.frag_pub_ser_search_adv_header_spinner_receive_level))
                            if (tvSpinnerSubject.text == resources.getString(R.string.frag_pub_ser_search_adv_header_spinner_subject)) {

                                // Rewrites every shared filter with its "all" value (id -1, name
                                // string_all), so a search with nothing chosen starts from a known
                                // default.
                                shareDataViewModel.setDataFilterCoQuan(
                                    DataFilterCoQuan(
                                        0,
                                        CoQuan(
                                            (-1).toString(),
                                            getString(R.string.string_all),
                                            getString(R.string.string_all)
                                        )
                                    )
                                )

                                shareDataViewModel.setDataFilterLinhVuc(
                                    DataFilterLinhVuc(
                                        1,
                                        LinhVuc(
                                            (-1).toString(),
                                            getString(R.string.string_all),
                                            getString(R.string.string_all)
                                        )
                                    )
                                )

                                // The procedure filters are keyed by the first argument: 0, 1 and
                                // 2 match the receive-level, level and subject popups, which pass
                                // the same num to showPopupMenu.
                                shareDataViewModel.setDataFilterProcedure(
                                    DataFilterProcedure(
                                        0,
                                        BaseFilter(
                                            (-1),
                                            getString(R.string.string_all)
                                        )
                                    )
                                )

                                shareDataViewModel.setDataFilterProcedure(
                                    DataFilterProcedure(
                                        1,
                                        BaseFilter(
                                            (-1),
                                            getString(R.string.string_all)
                                        )
                                    )
                                )

                                shareDataViewModel.setDataFilterProcedure(
                                    DataFilterProcedure(
                                        2,
                                        BaseFilter(
                                            (-1),
                                            getString(R.string.string_all)
                                        )
                                    )
                                )
                            }

            // Runs after every search tap, so the screen always closes. If mMainListener is null,
            // nothing happens and the screen stays open.
            mMainListener?.onBackPress()
        }

        // Refresh resets only the header texts and shareDataViewModel. Any ids already sent to
        // ProcViewModel through setIdMadv, setIdMalv or setIdCapth are left as they are.
        requireView().btnRefresh.setOnClickListener {

            requireView().findViewById<TextView>(R.id.tvSpinnerField).text =
                resources.getString(R.string.frag_pub_ser_search_adv_header_spinner_field)
            requireView().findViewById<TextView>(R.id.tvSpinnerLevel).text =
                resources.getString(R.string.frag_pub_ser_search_adv_header_spinner_levelqnm)
            requireView().findViewById<TextView>(R.id.tvSpinnerOrgan).text =
                resources.getString(R.string.frag_pub_ser_search_adv_header_spinner_organise)
            requireView().findViewById<TextView>(R.id.tvSpinnerProce).text =
                resources.getString(R.string.frag_pub_ser_search_adv_header_spinner_receive_level)
            requireView().findViewById<TextView>(R.id.tvSpinnerSubject).text =
                resources.getString(R.string.frag_pub_ser_search_adv_header_spinner_subject)

            // Same "all" defaults as setUpUI and the search path, with id -1 and the string_all
            // name.
            shareDataViewModel.setDataFilterCoQuan(
                DataFilterCoQuan(
                    0,
                    CoQuan(
                        (-1).toString(),
                        getString(R.string.string_all),
                        getString(R.string.string_all)
                    )
                )
            )

            shareDataViewModel.setDataFilterLinhVuc(
                DataFilterLinhVuc(
                    1,
                    LinhVuc(
                        (-1).toString(),
                        getString(R.string.string_all),
                        getString(R.string.string_all)
                    )
                )
            )

            shareDataViewModel.setDataFilterProcedure(
                DataFilterProcedure(
                    0,
                    BaseFilter((-1), getString(R.string.string_all))
                )
            )

            shareDataViewModel.setDataFilterProcedure(
                DataFilterProcedure(
                    1,
                    BaseFilter((-1), getString(R.string.string_all))
                )
            )

            shareDataViewModel.setDataFilterProcedure(
                DataFilterProcedure(
                    2,
                    BaseFilter((-1), getString(R.string.string_all))
                )
            )
        }

        // On each emission, builds a fresh option list with the "all" entry first, then installs a
        // new touch listener that captures that list, so the popup always shows the latest data. A
        // null emission yields only the "all" entry. For example, three organisations give four
        // options, and position 0 means "all".
        viewModel.getListCoQuan().observe(this, Observer { listCoQuan ->

            val optionsCoQuan = ArrayList<CoQuan>()

            if (listCoQuan == null) {
                optionsCoQuan.clear()
                optionsCoQuan.add(
                    0, CoQuan(
                        (-1).toString(),
                        getString(R.string.string_all),
                        getString(R.string.string_all)
                    )
                )
            } else {
                optionsCoQuan.add(
                    0, CoQuan(
                        (-1).toString(),
                        getString(R.string.string_all),
                        getString(R.string.string_all)
                    )
                )
                optionsCoQuan.addAll(listCoQuan)
            }

            // Setting a listener replaces the previous one, so earlier option lists are no longer
            // reachable from the view.
            requireView().findViewById<TextView>(R.id.tvSpinnerOrgan).setOnTouchListener { view: View, motionEvent: MotionEvent ->

                if (gestureDetector.onTouchEvent(motionEvent)) {
                    underline1.setBackgroundColor(Color.GRAY)
                    tvSpinnerOrgan.setTextColor(Color.GRAY)

                    // The tapped view becomes the popup anchor. The organisation TextView and its
                    // arrow icon are passed so the popup can update them after a choice.
                    showPopupMenuCoQuan(
                        view,
                        optionsCoQuan,
                        requireView().findViewById(R.id.tvSpinnerOrgan),
                        requireView().findViewById(R.id.imgSpinnerOrganise)
                    )

                } else if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    underline1.setBackgroundColor(Constant.colorBlue)
                    tvSpinnerOrgan.setTextColor(Constant.colorBlue)
                } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                    underline1.setBackgroundColor(Color.GRAY)
                    tvSpinnerOrgan.setTextColor(Color.GRAY)
                }

                // Consuming every event keeps ACTION_DOWN flowing to the gesture detector, which
                // needs it to recognise the later tap. It also keeps the TextView from running its
                // own click handling.
                true
            }
        })

        // Same pattern as the organisation observer, for the field dropdown: "all" at position 0,
        // then the emitted LinhVuc items, with a null emission leaving only "all".
        viewModel.getListLinhVuc().observe(this, Observer { listLinhVuc ->

            val optionsLinhVuc = ArrayList<LinhVuc>()

            if (listLinhVuc == null) {
                optionsLinhVuc.clear()
                optionsLinhVuc.add(
                    0, LinhVuc(
                        (-1).toString(),
                        getString(R.string.string_all),
                        getString(R.string.string_all)
                    )
                )
            } else {
                optionsLinhVuc.add(
                    0, LinhVuc(
                        (-1).toString(),
                        getString(R.string.string_all),
                        getString(R.string.string_all)
                    )
                )
                optionsLinhVuc.addAll(listLinhVuc)
            }

            requireView().findViewById<TextView>(R.id.tvSpinnerField).setOnTouchListener { view: View, motionEvent: MotionEvent ->

                if (gestureDetector.onTouchEvent(motionEvent)) {
                    underline2.setBackgroundColor(Color.GRAY)
                    tvSpinnerField.setTextColor(Color.GRAY)
                    showPopupMenuLinhVuc(
                        view,
                        optionsLinhVuc,
                        requireView().findViewById(R.id.tvSpinnerField),
                        requireView().findViewById(R.id.imgSpinnerField)
                    )
                } else if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    underline2.setBackgroundColor(Constant.colorBlue)
                    tvSpinnerField.setTextColor(Constant.colorBlue)
                } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                    underline2.setBackgroundColor(Color.GRAY)
                    tvSpinnerField.setTextColor(Color.GRAY)
                }

                true
            }
        })

        // Receive-level options for tvSpinnerProce. Its popup is opened with num 0, which is the
        // only procedure index that also updates ProcViewModel.
        viewModel.getListCapThucHien().observe(this, Observer { listCapThucHien ->

            val optionsCapThucHien = ArrayList<BaseFilter>()

            if (listCapThucHien == null) {
                optionsCapThucHien.clear()
                optionsCapThucHien.add(
                    0, BaseFilter(
                        (-1),
                        getString(R.string.string_all)
                    )
                )
            } else {
                optionsCapThucHien.add(
                    0, BaseFilter(
                        (-1),
                        getString(R.string.string_all)
                    )
                )
                optionsCapThucHien.addAll(listCapThucHien)
            }

            requireView().findViewById<TextView>(R.id.tvSpinnerProce).setOnTouchListener { view: View, motionEvent: MotionEvent ->

                if (gestureDetector.onTouchEvent(motionEvent)) {
                    underline3.setBackgroundColor(Color.GRAY)
                    tvSpinnerProce.setTextColor(Color.GRAY)
                    // Passing 0 selects the procedure filter slot 0 and enables the setIdCapth /
                    // setListNullCapth branch in showPopupMenu.
                    showPopupMenu(
                        view,
                        optionsCapThucHien,
                        requireView().findViewById(R.id.tvSpinnerProce),
                        requireView().findViewById(R.id.imgSpinnerProcedure),
                        0
                    )
                } else if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    underline3.setBackgroundColor(Constant.colorBlue)
                    tvSpinnerProce.setTextColor(Constant.colorBlue)
                } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                    underline3.setBackgroundColor(Color.GRAY)
                    tvSpinnerProce.setTextColor(Color.GRAY)
                }

                true
            }
        })

        // Level options for tvSpinnerLevel, opened with num 1. Choices are stored only in
        // shareDataViewModel.
        viewModel.getListMucDo().observe(this, Observer { listMucDo ->

            val optionsMucDo = ArrayList<BaseFilter>()

            if (listMucDo == null) {
                optionsMucDo.clear()
                optionsMucDo.add(0, BaseFilter(-1, getString(R.string.string_all)))
            } else {
                optionsMucDo.add(
                    0, BaseFilter(
                        (-1),
                        getString(R.string.string_all)
                    )
                )
                optionsMucDo.addAll(listMucDo)
            }

            requireView().findViewById<TextView>(R.id.tvSpinnerLevel).setOnTouchListener { view: View, motionEvent: MotionEvent ->

                if (gestureDetector.onTouchEvent(motionEvent)) {
                    underline4.setBackgroundColor(Color.GRAY)
                    tvSpinnerLevel.setTextColor(Color.GRAY)
                    // num 1 routes the choice to procedure filter slot 1. The header then keeps
                    // the chosen name, even for the "all" entry.
                    showPopupMenu(
                        view,
                        optionsMucDo,
                        requireView().findViewById(R.id.tvSpinnerLevel),
                        requireView().findViewById(R.id.imgSpinnerLevel),
                        1
                    )
                } else if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    underline4.setBackgroundColor(Constant.colorBlue)
                    tvSpinnerLevel.setTextColor(Constant.colorBlue)
                } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                    underline4.setBackgroundColor(Color.GRAY)
                    tvSpinnerLevel.setTextColor(Color.GRAY)
                }

                true
            }
        })

        // Subject options for tvSpinnerSubject, opened with num 2. Like the level dropdown, they
        // are stored only in shareDataViewModel.
        viewModel.getListDoiTuongThucHien().observe(this, Observer { listDoiTuongThucHien ->

            val optionsDoiTuongThucHien = ArrayList<BaseFilter>()

            if (listDoiTuongThucHien == null) {
                optionsDoiTuongThucHien.clear()
                optionsDoiTuongThucHien.add(
                    0, BaseFilter(
                        (-1),
                        getString(R.string.string_all)
                    )
                )
            } else {
                optionsDoiTuongThucHien.add(
                    0, BaseFilter(
                        (-1),
                        getString(R.string.string_all)
                    )
                )
                optionsDoiTuongThucHien.addAll(listDoiTuongThucHien)
            }

            requireView().findViewById<TextView>(R.id.tvSpinnerSubject).setOnTouchListener { view: View, motionEvent: MotionEvent ->

                if (gestureDetector.onTouchEvent(motionEvent)) {
                    underline5.setBackgroundColor(Color.GRAY)
                    tvSpinnerSubject.setTextColor(Color.GRAY)
                    // num 2 routes the choice to procedure filter slot 2.
                    showPopupMenu(
                        view,
                        optionsDoiTuongThucHien,
                        requireView().findViewById(R.id.tvSpinnerSubject),
                        requireView().findViewById(R.id.imgSpinnerSubject),
                        2
                    )
                } else if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    underline5.setBackgroundColor(Constant.colorBlue)
                    tvSpinnerSubject.setTextColor(Constant.colorBlue)
                } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                    underline5.setBackgroundColor(Color.GRAY)
                    tvSpinnerSubject.setTextColor(Color.GRAY)
                }

                true
            }
        })
    }


    override fun setUpViewModel() {
        // Owned by this fragment, so the instance lives as long as the fragment's ViewModelStore
        // and is not shared with other screens.
        viewModel = ViewModelProvider(this).get(ProcViewModel::class.java)
    }

    /**
     * Closes a popup still on screen when the fragment is destroyed. The isInitialized check
     * avoids the lateinit exception when setUpUI never ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::listPopupWindow.isInitialized) {
            if (listPopupWindow.isShowing)
                listPopupWindow.dismiss()
        }
    }

    override fun setUpUI(view: View) {

        // Created here and reused by every popup method. If a dropdown is tapped before this
        // assignment, the lateinit access throws.
        listPopupWindow = ListPopupWindow(requireActivity())

        // Each time the UI is built, all five shared filters are overwritten with their "all"
        // values, so earlier selections in shareDataViewModel do not carry over into this screen.
        shareDataViewModel.setDataFilterCoQuan(
            DataFilterCoQuan(
                0,
                CoQuan(
                    (-1).toString(),
                    getString(R.string.string_all),
                    getString(R.string.string_all)
                )
            )
        )

        shareDataViewModel.setDataFilterLinhVuc(
            DataFilterLinhVuc(
                1,
                LinhVuc(
                    (-1).toString(),
                    getString(R.string.string_all),
                    getString(R.string.string_all)
                )
            )
        )

        shareDataViewModel.setDataFilterProcedure(
            DataFilterProcedure(
                0,
                BaseFilter((-1), getString(R.string.string_all))
            )
        )

        shareDataViewModel.setDataFilterProcedure(
            DataFilterProcedure(
                1,
                BaseFilter((-1), getString(R.string.string_all))
            )
        )

        shareDataViewModel.setDataFilterProcedure(
            DataFilterProcedure(
                2,
                BaseFilter((-1), getString(R.string.string_all))
            )
        )
    }

    /**
     * Flips the arrow up, wraps the options in a DataListPopupCoQuanAdapter, and reconfigures the
     * shared popup for this dropdown. A click on an item writes the choice back, flips the arrow
     * down and closes the popup.
     */
    fun showPopupMenuCoQuan(view: View?, list: ArrayList<CoQuan>, tvTextPopup: TextView, img: ImageView) {

        img.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp)
        val adapter = DataListPopupCoQuanAdapter(
            null,
            list, requireActivity()
        )

        listPopupWindow.setForceIgnoreOutsideTouch(true)

        // Closes whichever list is currently open before the anchor and adapter are swapped, so
        // the show call below opens it fresh for this dropdown.
        if (listPopupWindow.isShowing) {
            listPopupWindow.dismiss()
        }

        listPopupWindow.anchorView = view
        listPopupWindow.setAdapter(adapter)

        // The width is the display width in pixels minus 40. For example, a 1080 px wide display
        // gives a 1040 px popup.
        val display = activity?.windowManager?.defaultDisplay
        val point = Point()
        display?.getSize(point)
        listPopupWindow.width = point.x - 40

        // when item selected from list, set selected item text and dismiss popup
        listPopupWindow.setOnItemClickListener(
            AdapterView.OnItemClickListener { p0, p1, position, id ->

                tvTextPopup.text = list[position].tenDonVi

                // The whole selected CoQuan, including the "all" entry, is stored as the shared
                // organisation filter.
                shareDataViewModel.setDataFilterCoQuan(DataFilterCoQuan(0, list[position]))

                img.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp)

                // A capChaID of "-1" marks the inserted "all" entry. It clears the organisation id
                // in ProcViewModel and restores the placeholder. Any other entry sends its donViID
                // and shows tenDonVi. tvTextPopup is the same TextView, so this overrides the text
                // set above.
                if (list[position].capChaID == (-1).toString()) {
                    viewModel.setListNullMadv()
                    tvSpinnerOrgan.text =
                        getString(R.string.frag_pub_ser_search_adv_header_spinner_organise)
                } else {
                    viewModel.setIdMadv(list[position].donViID)
                    tvSpinnerOrgan.text = list[position].tenDonVi
                }
                listPopupWindow.dismiss()
            })

        listPopupWindow.show()
    }

    /**
     * Same flow as showPopupMenuCoQuan for LinhVuc items: it rebinds the shared popup and reports
     * the chosen field to both view models.
     */
    fun showPopupMenuLinhVuc(
        view: View?,
        list: ArrayList<LinhVuc>,
        tvTextPopup: TextView,
        img: ImageView
    ) {
        img.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp)
        val adapter = DataListPopupLinhVucAdapter(
            null,
            list,
            requireActivity()
        )

        listPopupWindow.setForceIgnoreOutsideTouch(true)

        if (listPopupWindow.isShowing) {
            listPopupWindow.dismiss()
        }

        listPopupWindow.anchorView = view
        listPopupWindow.setAdapter(adapter)

        val display = activity?.windowManager?.defaultDisplay
        val point = Point()
        display?.getSize(point)
        listPopupWindow.width = point.x - 40

        // when item selected from list, set selected item text and dismiss popup
        listPopupWindow.setOnItemClickListener(
            AdapterView.OnItemClickListener { p0, p1, position, id ->

                tvTextPopup.text = list[position].TENLINHVUC

                // The selected LinhVuc is stored as the shared field filter, with 0 as the first
                // argument.
                shareDataViewModel.setDataFilterLinhVuc(DataFilterLinhVuc(0, list[position]))

                img.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp)

                // MALINHVUC "-1" identifies the "all" entry. It clears the field id and restores
                // the placeholder, while a real entry passes MALINHVUC to setIdMalv and shows
                // TENLINHVUC.
                if (list[position].MALINHVUC == (-1).toString()) {
                    viewModel.setListNullMalv()
                    tvSpinnerField.text =
                        getString(R.string.frag_pub_ser_search_adv_header_spinner_field)
                } else {
                    viewModel.setIdMalv(list[position].MALINHVUC)
                    tvSpinnerField.text = list[position].TENLINHVUC
                }
                listPopupWindow.dismiss()
            })

        listPopupWindow.show()
    }

    /**
     * Shared by the three BaseFilter dropdowns. num picks the procedure filter slot (0 receive
     * level, 1 level, 2 subject) and decides whether ProcViewModel is told about the choice.
     */
    fun showPopupMenu(view: View?, list: ArrayList<BaseFilter>, tvTextPopup: TextView, img: ImageView, num: Int) {
        img.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp)
        val adapter = DataListPopupProcedureAdapter(
            null,
            list,
            requireActivity()
        )

        listPopupWindow.setForceIgnoreOutsideTouch(true)

        if (listPopupWindow.isShowing) {
            listPopupWindow.dismiss()
        }

        listPopupWindow.anchorView = view
        listPopupWindow.setAdapter(adapter)

        val display = activity?.windowManager?.defaultDisplay
        val point = Point()
        display?.getSize(point)
        // Uses the same display-width-minus-40 sizing as the other popups.
        listPopupWindow.width = point.x - 40

        // when item selected from list, set selected item text and dismiss popup
        listPopupWindow.setOnItemClickListener(
            AdapterView.OnItemClickListener { p0, p1, position, id ->
                tvTextPopup.text = list[position].name

                // The choice, including the id -1 "all" entry, overwrites the procedure filter in
                // slot num.
                shareDataViewModel.setDataFilterProcedure(DataFilterProcedure(num, list[position]))

                img.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp)
                // Only receive level (num 0) is sent to ProcViewModel. An id of -1 clears it and
                // restores the placeholder, and any other id is passed to setIdCapth. For num 1
                // and 2, the header keeps list[position].name.
                if (num == 0) {
                    if (list[position].id == (-1)) {
                        viewModel.setListNullCapth()
                        tvSpinnerProce.text =
                            getString(R.string.frag_pub_ser_search_adv_header_spinner_receive_level)
                    } else {
                        viewModel.setIdCapth(list[position].id)
                        tvSpinnerProce.text = list[position].name
                    }
                }

                // Dismissing after the selection lets the next tap on any dropdown reopen the
                // shared popup with its own list.
                listPopupWindow.dismiss()
            })
        listPopupWindow.show()
    }

    /**
     * Inner listener that reports only single-tap-up. The other SimpleOnGestureListener callbacks
     * keep their default false results.
     */
    inner class SingleTap : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            return true
        }
    }

    /**
     * Background colour resource requested by BaseFragment for this screen.
     */
    override fun getBackgroundColorId(): Int = R.color.white
}
