/*
 * Lists public-service procedures page by page and lets the user narrow them by a keyword and five
 * filters. An initial page-1 fetch feeds a LiveData whose first value builds the RecyclerView
 * adapter, and later pages are requested from the adapter's load-more callback. Each filter list
 * gets an "all" entry at index 0 and is handed to a picker fragment. The picked value returns
 * through shareDataViewModel and is only stored in the view model until the search icon runs a new
 * query. The page and keyword fields are shared by the search and load-more paths, and onDetach
 * clears the shared selections.
 */
package vn.briveren.digo.citizens.module.publicservices

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.logger.Logger

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListProcedureAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.BaseFilter
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.CoQuan
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.LinhVuc
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.ProcQNM
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.ProcedureQNM
import vn.briveren.digo.citizens.module.publicservices.onlinedoc.FormInfoFragment
import vn.briveren.digo.citizens.module.publicservices.procedure.DetailProcedureFragment

/**
 * Màn tìm kiếm thủ tục chung
 */

class SearchProcFragment : BaseFragment(), DataListProcedureAdapter.OnItemListener {
    /**
     * Assigned in setUpViewModel; registerLiveData, setUpEvent and the search handlers all read
     * it, so they depend on that assignment having happened first.
     */
    private lateinit var viewModel: ProcViewModel
    /**
     * One-based page of the result set on screen. A search sets it back to 1 and each load-more
     * adds one, so after two load-mores the next request asks for page 3.
     */
    var page = 1
    /** The keyword of the search on screen; later pages are fetched with it, not the text being edited. */
    private var keyword: String? = null
    /**
     * Assigned only when the first list arrives in setUpListProcedure and reused afterwards; the
     * search and load-more handlers pass it into getListProc.
     */
    private lateinit var adapter: DataListProcedureAdapter
    /**
     * Compared with the size of each arriving item list; nothing in this class changes it from 0.
     */
    private var countNumber: Int = 0


    override fun getRootLayoutId(): Int {
        return R.layout.fragment_pub_service_search_procedure
    }

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(ProcViewModel::class.java)
        // Bound to the view's lifecycle, so it stops with the view. Any toast value hides the
        // loader and shows a fixed error popup; the value itself is not displayed.
        viewModel.toastMessage.observe(this.viewLifecycleOwner, Observer {
            mMainListener?.hideLoading()
            showPopupError("Không thể tải danh sách thủ tục", true)
        })
        // Called only after viewModel is set, because registerLiveData starts the first request
        // through it.
        registerLiveData()
    }

    private fun registerLiveData() {
        mMainListener?.showLoading()
        // Starts the page-1 request with no filters before subscribing. The no-argument
        // getListProc() returns the LiveData observed below, and LiveData hands an already-held
        // value to a new active observer at once.
        viewModel.getListProc(page = page)
        viewModel.getListProc().observe(this, Observer {
            // Only the first emission builds the adapter; see setUpListProcedure.
            setUpListProcedure(it)
            view!!.findViewById<TextView>(R.id.tv_total_record).text =
                "Tìm thấy " + it.total + " thủ tục"
            // With countNumber at 0, a response holding for example 20 items re-arms load-more,
            // and only an empty item list turns it off. The loader shown before the request is
            // hidden once a list has been handled.
            if (countNumber < it.items.size) {
                adapter.refreshLoadMore()
            } else {
                adapter.disableLoadMore()
            }
            mMainListener?.hideLoading()
        })

    }

    /**
     * Every filter observer below follows one pattern. It builds a fresh list whose index 0 is an
     * "all" entry with id -1, appends the server values when present, and replaces the button's
     * click listener so the picker opens on the latest list.
     */
    override fun setUpEvent() {
        viewModel.getListCoQuan().observe(this, Observer {
            var listCQ = arrayListOf<CoQuan>()
            if (it == null) {
                listCQ.clear()
                listCQ.add(
                    0,
                    CoQuan(
                        (-1).toString(),
                        getString(R.string.string_all),
                        getString(R.string.string_all)
                    )
                )
            } else {
                listCQ.add(
                    0,
                    CoQuan(
                        (-1).toString(),
                        getString(R.string.string_all),
                        getString(R.string.string_all)
                    )
                )
                listCQ.addAll(it)
            }
            view!!.findViewById<Button>(R.id.btn_organ_filter).setOnClickListener(View.OnClickListener {
                // The chosen CoQuan comes back through shareDataViewModel.dataFilterCoQuan,
                // handled further down.
                mMainListener?.addFragmentFromParent(ListFilterCoQuanFragment(listCQ, 0))
            })

        })
        viewModel.getListLinhVuc().observe(this, Observer {
            var listLV = arrayListOf<LinhVuc>()
            if (it == null) {
                listLV.clear()
                listLV.add(
                    0,
                    LinhVuc(
                        (-1).toString(),
                        getString(R.string.string_all),
                        getString(R.string.string_all)
                    )
                )
            } else {
                listLV.add(
                    0,
                    LinhVuc(
                        (-1).toString(),
                        getString(R.string.string_all),
                        getString(R.string.string_all)
                    )
                )
                listLV.addAll(it)
            }
            view!!.findViewById<Button>(R.id.btn_field_filter)
                .setOnClickListener(View.OnClickListener {
                    // The chosen LinhVuc comes back through shareDataViewModel.dataFilterLinhVuc.
                    mMainListener?.addFragmentFromParent(ListFilterLinhVucFragment(listLV, 1))
                })

        })
        viewModel.getListCapThucHien().observe(this, Observer {
            var listCapTH = arrayListOf<BaseFilter>()
            if (it == null) {
                listCapTH.clear()
                listCapTH.add(
                    0,
                    BaseFilter(
                        -1,
                        getString(R.string.string_all)
                    )
                )
            } else {
                listCapTH.add(
                    0,
                    BaseFilter(
                        -1,
                        getString(R.string.string_all)
                    )
                )
                listCapTH.addAll(it)
            }
            view!!.findViewById<Button>(R.id.btn_proce_level_filter)
                .setOnClickListener(View.OnClickListener {
                    // ListFilterProcedureFragment is opened with 0, 1 or 2 for the
                    // btn_proce_level_filter, btn_level_filter and btn_subject lists. The
                    // dataFilterProcedure observer below uses the same numbers to tell which
                    // button the selection belongs to.
                    mMainListener?.addFragmentFromParent(
                        ListFilterProcedureFragment(
                            listCapTH,
                            0
                        )
                    )
                })
        })
        viewModel.getListMucDo().observe(this, Observer {
            var listMucDo = arrayListOf<BaseFilter>()
            if (it == null) {
                listMucDo.clear()
                listMucDo.add(
                    0, BaseFilter(
                        id = -1,
                        name = getString(R.string.string_all)
                    )
                )
            } else {
                listMucDo.add(
                    0, BaseFilter(
                        id = -1,
                        name = getString(R.string.string_all)
                    )
                )
                listMucDo.addAll(it)
            }
            view!!.findViewById<Button>(R.id.btn_level_filter)
                .setOnClickListener(View.OnClickListener {
                    // Position 1 marks this list as the btn_level_filter source.
                    mMainListener?.addFragmentFromParent(ListFilterProcedureFragment(listMucDo, 1))
                })

        })
        viewModel.getListDoiTuongThucHien().observe(this, Observer {
            var listDoiTuong = arrayListOf<BaseFilter>()
            if (it == null) {
                listDoiTuong.clear()
                listDoiTuong.add(
                    0, BaseFilter(
                        id = -1,
                        name = getString(R.string.string_all)
                    )
                )
            } else {
                listDoiTuong.add(
                    0, BaseFilter(
                        id = -1,
                        name = getString(R.string.string_all)
                    )
                )
                listDoiTuong.addAll(it)
            }
            view!!.findViewById<Button>(R.id.btn_subject)
                .setOnClickListener(View.OnClickListener {
                    // Position 2 marks this list as the btn_subject source.
                    mMainListener?.addFragmentFromParent(ListFilterProcedureFragment(listDoiTuong, 2))
                })

        })

        // Picking a value only stores it in the view model and relabels the button; no fetch
        // happens until the search icon is tapped. A capChaID of "-1" clears the filter to null
        // and restores the default label; otherwise donViID is stored and tenDonVi shown.
        shareDataViewModel.dataFilterCoQuan.observe(this, Observer {
            if (it != null) {
                if (it.value.capChaID == (-1).toString()) {
                    viewModel.setIdMadv(null)
                    view!!.findViewById<Button>(R.id.btn_organ_filter).text =
                        getString(R.string.frag_pub_ser_search_adv_header_spinner_organise)
                } else {
                    viewModel.setIdMadv(it.value.donViID)
                    view!!.findViewById<Button>(R.id.btn_organ_filter).text =
                        it.value.tenDonVi
                }
            }
        })
        shareDataViewModel.dataFilterLinhVuc.observe(this, Observer {
            if (it != null) {
                // Uses the same rule keyed on MALINHVUC. "-1" clears the filter to null, otherwise
                // MALINHVUC is stored and TENLINHVUC shown.
                if (it.value.MALINHVUC == (-1).toString()) {
                    viewModel.setIdMalv(null)
                    view!!.findViewById<Button>(R.id.btn_field_filter).text =
                        getString(R.string.frag_pub_ser_search_adv_header_spinner_field)
                } else {
                    viewModel.setIdMalv(it.value.MALINHVUC)
                    view!!.findViewById<Button>(R.id.btn_field_filter).text =
                        it.value.TENLINHVUC
                }
            }
        })
        shareDataViewModel.dataFilterProcedure.observe(this, Observer {
            if (it != null) {
                // Positions other than 0, 1 and 2 are ignored. For example, an entry with id 5
                // from the btn_level_filter picker arrives as position 1, calls setIdMucDo(5) and
                // shows its name. Picking the "all" entry (id -1) calls setIdMucDo(null) and
                // restores the default label.
                when (it.position) {
                    0 -> {
                        if (it.value.id == -1) {
                            viewModel.setIdCapth(null)
                            view!!.findViewById<Button>(R.id.btn_proce_level_filter).text =
                                getString(R.string.frag_pub_ser_search_adv_header_spinner_receive_level)
                        } else {
                            viewModel.setIdCapth(it.value.id)
                            view!!.findViewById<Button>(R.id.btn_proce_level_filter).text =
                                it.value.name
                        }
                    }
                    1 -> {
                        if (it.value.id == -1) {
                            viewModel.setIdMucDo(null)
                            view!!.findViewById<Button>(R.id.btn_level_filter).text =
                                getString(R.string.frag_pub_ser_search_adv_header_spinner_levelqnm)
                        } else {
                            viewModel.setIdMucDo(it.value.id)
                            view!!.findViewById<Button>(R.id.btn_level_filter).text =
                                it.value.name
                        }
                    }
                    2 -> if (it.value.id == -1) {
                        viewModel.setIdDoituong(null)
                        view!!.findViewById<Button>(R.id.btn_subject).text =
                            getString(R.string.frag_pub_ser_search_adv_header_spinner_subject)
                    } else {
                        viewModel.setIdDoituong(it.value.id)
                        view!!.findViewById<Button>(R.id.btn_subject).text =
                            it.value.name
                    }
                }
            }
        })
        view!!.findViewById<ImageButton>(R.id.frag_search_proc_imgBtn_advance)
            .setOnClickListener(View.OnClickListener {
                mMainListener?.addFragmentFromParent(SearchAdvancePubSerFragment())
            })
        // When the flag is true, a synthetic click on the search icon reruns the query with the
        // current text and whatever filters the view model now holds.
        shareDataViewModel.isSearchFromSearchAdvancePubSer.observe(this, Observer {
            if (it) {
                view!!.findViewById<ImageView>(R.id.fr_search_procedure_img_search).performClick()
            }
        })
        handleSearchView()
    }

    /**
     * Both icons start a fresh search from page 1 with the filters stored in the view model. The
     * search and clear icons swap visibility to show which action is available.
     */
    private fun handleSearchView() {
        view!!.findViewById<ImageView>(R.id.fr_search_procedure_img_search)
            .setOnClickListener(View.OnClickListener {
                mMainListener?.showLoading()
                var strSearch: String? = null
                // Blank or whitespace-only text leaves strSearch null, so no keyword is sent and
                // the icons stay as they are. Non-blank text is sent and swaps the search icon for
                // the clear icon.
                if (!view!!.findViewById<EditText>(R.id.fr_search_procedure_edt_search).text.isNullOrBlank()) {
                    view!!.findViewById<ImageView>(R.id.fr_search_procedure_img_search).visibility =
                        View.GONE
                    view!!.findViewById<ImageView>(R.id.fr_search_procedure_img_clear).visibility =
                        View.VISIBLE
                    strSearch =
                        view!!.findViewById<EditText>(R.id.fr_search_procedure_edt_search).text.toString()
                }
                // Page and keyword are reset before the request, so a later load-more continues
                // this search from page 2.
                page = 1
                keyword = strSearch
                viewModel.getListProc(
                    viewModel.getIdMadv(),
                    viewModel.getIdMalv(),
                    strSearch,
                    viewModel.getIdMucdo(),
                    viewModel.getIdDoituong(),
                    viewModel.getIdIstructuyen(),
                    viewModel.getIdCapth(),
                    page,
                    adapter
                )
                // Logs the selected filter ids at error level; it has no effect on the query.
                Logger.e("selected: ${viewModel.getIdMadv()}//${viewModel.getIdMalv()}//${viewModel.getIdMucdo()} // ${viewModel.getIdDoituong()} // ${viewModel.getIdIstructuyen()} // ${viewModel.getIdCapth()}")
            })
        view!!.findViewById<ImageView>(R.id.fr_search_procedure_img_clear)
            .setOnClickListener(View.OnClickListener {
                // Because the field is emptied first, the blank check below always takes the null
                // path. This reruns the search with no keyword and the current filters, then shows
                // the search icon and hides the clear icon.
                view!!.findViewById<EditText>(R.id.fr_search_procedure_edt_search).setText("")
                mMainListener?.showLoading()
                var strSearch: String? = null
                if (!view!!.findViewById<EditText>(R.id.fr_search_procedure_edt_search).text.isNullOrBlank()) {
                    view!!.findViewById<ImageView>(R.id.fr_search_procedure_img_search).visibility =
                        View.GONE
                    view!!.findViewById<ImageView>(R.id.fr_search_procedure_img_clear).visibility =
                        View.VISIBLE
                    strSearch =
                        view!!.findViewById<EditText>(R.id.fr_search_procedure_edt_search).text.toString()
                }
                page = 1
                keyword = strSearch
                viewModel.getListProc(
                    viewModel.getIdMadv(),
                    viewModel.getIdMalv(),
                    strSearch,
                    viewModel.getIdMucdo(),
                    viewModel.getIdDoituong(),
                    viewModel.getIdIstructuyen(),
                    viewModel.getIdCapth(),
                    page,
                    adapter
                )
                view!!.findViewById<ImageView>(R.id.fr_search_procedure_img_search).visibility =
                    View.VISIBLE
                view!!.findViewById<ImageView>(R.id.fr_search_procedure_img_clear).visibility =
                    View.GONE
            })
    }

    /**
     * Clears the auto-search flag and the three filter selections when leaving. A LiveData on a
     * longer-lived shared view model would otherwise replay them to the next observer.
     */
    override fun onDetach() {
        super.onDetach()
        shareDataViewModel.setSearchFromSearchAdvancePubSer(false)
        shareDataViewModel.setDataFilterProcedure(null)
        shareDataViewModel.setDataFilterCoQuan(null)
        shareDataViewModel.setDataFilterLinhVuc(null)
    }

    /**
     * Hides the avatar through the main listener; the rest of the UI is wired in setUpEvent and
     * when the first list arrives.
     */
    override fun setUpUI(view: View) {
        mMainListener?.showAvatar(false)
    }

    /**
     * Runs on every list emission, but only the first one configures the RecyclerView and creates
     * the adapter around that first ProcedureQNM. Later pages are not added here; the adapter is
     * handed to getListProc instead.
     */
    private fun setUpListProcedure(it: ProcedureQNM) {
        if (!::adapter.isInitialized) {
            view!!.findViewById<RecyclerView>(R.id.revListProcedure).setHasFixedSize(true)
            view!!.findViewById<RecyclerView>(R.id.revListProcedure)
                .setLayoutManager(LinearLayoutManager(requireActivity()))
            // isFormView() must be non-null here because of the !! assertion; this fragment is
            // passed as the item listener.
            adapter = DataListProcedureAdapter(
                requireActivity(),
                this,
                it,
                shareDataViewModel.isFormView()!!,
                view!!.findViewById(R.id.revListProcedure)
            )
            view!!.findViewById<RecyclerView>(R.id.revListProcedure).adapter = adapter
            adapter.setOnLoadMoreListener(object : DataListProcedureAdapter.OnLoadMoreListener {
                override fun onLoadMore() {

                    // Appends one null entry to the first response's items and notifies the
                    // insert, unless the last entry is already null, so repeated triggers add no
                    // second null. Posting defers the change until the current callback ends,
                    // because RecyclerView rejects adapter updates made while it is scrolling or
                    // laying out.
                    view!!.findViewById<RecyclerView>(R.id.revListProcedure)
                        .post(Runnable {
                            if (it.items.last() != null) {
                                it.items.add(null)
                                adapter.notifyItemInserted(it.items.size - 1)
                            }
                        })
                    // Requests the next page with the view model's current filters; the first
                    // trigger after a search moves page from 1 to 2.
                    page += 1
                    viewModel.getListProc(
                        viewModel.getIdMadv(),
                        viewModel.getIdMalv(),
                        keyword,
                        viewModel.getIdMucdo(),
                        viewModel.getIdDoituong(),
                        viewModel.getIdIstructuyen(),
                        viewModel.getIdCapth(),
                        page,
                        adapter
                    )

                }

            })
        }

    }

    /**
     * A null proc skips the store but still navigates, so the next screen reads whatever procedure
     * shareDataViewModel held before. isForm chooses FormInfoFragment over
     * DetailProcedureFragment.
     */
    override fun onItemClick(proc: ProcQNM?, isForm: Boolean) {
        if (proc != null) {
            shareDataViewModel.setProcedure(proc)
        }
        if (isForm) {
            mMainListener?.addFragmentFromParent(FormInfoFragment())
        } else
            mMainListener?.addFragmentFromParent(DetailProcedureFragment())
    }

    /**
     * These overrides set the screen chrome: no avatar, a back button and a toolbar, on the
     * white_f2 background.
     */
    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun getBackgroundColorId() = R.color.white_f2

}
