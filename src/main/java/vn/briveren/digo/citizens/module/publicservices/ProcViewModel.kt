/*
 * Holds the state behind procedure search: the selected filter ids, the option lists the filters
 * offer, and the paged procedure results. The CoQuan and LinhVuc lists come from getOrgan and
 * getField at construction, while the CapThucHien, MucDo and DoiTuongThucHien lists are built
 * locally with fixed ids. getListProc with arguments fetches one page on an io thread, handles it
 * on the main thread and merges pages into loadedItems, which is then set as the items of each
 * published ProcedureQNM. Subscriptions go into the inherited disposable, and the inherited
 * dataLoading and toastMessage carry loading state and error text.
 */
package vn.briveren.digo.citizens.module.publicservices

import android.annotation.SuppressLint
import android.os.Handler

import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import vn.briveren.digo.citizens.adapter.DataListProcedureAdapter
import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.BaseFilter
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.CoQuan
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.LinhVuc
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.ProcQNM
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.ProcedureQNM
import vn.briveren.digo.citizens.network.Service

class ProcViewModel : BaseViewModel() {
    private val listProc = MutableLiveData<ProcedureQNM>()
    /**
     * Pages accumulated so far. It is assigned as qnm.items, so the value held by listProc and
     * this list are the same object and later changes to the list show through that value.
     */
    internal val loadedItems = arrayListOf<ProcQNM?>()
    /**
     * Current filter selections; the setters write LiveData.value, which must be done on the main
     * thread, and the getters return only the current value, not the LiveData.
     */
    private val idMadv: MutableLiveData<String?> = MutableLiveData()
    private val idMalv: MutableLiveData<String?> = MutableLiveData()
    private val idMucdo: MutableLiveData<Int?> = MutableLiveData()
    private val idDoituong: MutableLiveData<Int?> = MutableLiveData()
    private val idIstructuyen: MutableLiveData<Boolean?> = MutableLiveData()
    private val idCapth: MutableLiveData<Int?> = MutableLiveData()

    private val listCapThucHien = MutableLiveData<List<BaseFilter>>()
    private val listMucDo = MutableLiveData<ArrayList<BaseFilter>>()
    private val listLinhVuc = MutableLiveData<List<LinhVuc>>()
    private val listCoQuan = MutableLiveData<List<CoQuan>>()
    private val listDoiTuongThucHien = MutableLiveData<List<BaseFilter>>()

    /**
     * Both network loads start before the three local lists are built; the local lists hold values
     * when the constructor returns, while the remote ones arrive later. Both requests write the
     * same dataLoading flag.
     */
    init {
        loadListCoQuan()
        loadListLinhVuc()
        loadListCapThucHien()
        loadListMucDo()
        loadListDoiTuongThucHien()
    }
    /**
     * Returns the LiveData only; the overload taking filter arguments further down performs the
     * fetch.
     */
    fun getListProc(): MutableLiveData<ProcedureQNM> {
        return listProc
    }
    fun getIdMadv(): String? {
        return idMadv.value
    }
    fun getIdMalv(): String? {
        return idMalv.value
    }
    fun getIdMucdo(): Int? {
        return idMucdo.value
    }
    fun getIdDoituong(): Int? {
        return idDoituong.value
    }
    fun getIdIstructuyen(): Boolean? {
        return idIstructuyen.value
    }
    fun getIdCapth(): Int? {
        return idCapth.value
    }
    fun setIdMadv(id: String?) {
        idMadv.value = id
    }
    fun setIdMalv(id: String?) {
        idMalv.value = id
    }
    fun setIdMucDo(id: Int?) {
        idMucdo.value = id
    }
    fun setIdDoituong(id: Int?) {
        idDoituong.value = id
    }
    fun setIdIstructuyen(id: Boolean?) {
        idIstructuyen.value = id
    }
    fun setIdCapth(id: Int?) {
        idCapth.value = id
    }

    /**
     * Each clears one filter; idIstructuyen has no such method and is cleared with
     * setIdIstructuyen(null).
     */
    fun setListNullMadv() {
        idMadv.value = null
    }
    fun setListNullMalv() {
        idMalv.value = null
    }
    fun setListNullMucDo() {
        idMucdo.value = null
    }
    fun setListNullDoituong() {
        idDoituong.value = null
    }
    fun setListNullCapth() {
        idCapth.value = null
    }

    fun getListCapThucHien(): MutableLiveData<List<BaseFilter>> {
        return listCapThucHien
    }
    fun getListMucDo(): MutableLiveData<ArrayList<BaseFilter>> {
        return listMucDo
    }
    fun getListLinhVuc(): MutableLiveData<List<LinhVuc>> {
        return listLinhVuc
    }
    fun getListCoQuan(): MutableLiveData<List<CoQuan>> {
        return listCoQuan
    }
    fun getListDoiTuongThucHien(): MutableLiveData<List<BaseFilter>> {
        return listDoiTuongThucHien
    }
    /**
     * subscribeOn runs getOrgan on an io thread and observeOn delivers the result, error and
     * terminate callbacks on the main thread, where LiveData.value may be set. doOnTerminate
     * resets dataLoading after success or error; on error the trace is printed and the localized
     * message, which may be null, goes to toastMessage.
     */
    @SuppressLint("CheckResult")
    private fun loadListCoQuan() {
        disposable.add(
                Service.SERVICE_PUB_SER.getOrgan().observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).doOnSubscribe {
                            dataLoading.value = true
                        }.doOnTerminate {
                            dataLoading.value = false
                        }.subscribe({ qnm ->
                            listCoQuan.value = qnm
                        }, {
                            it.printStackTrace()
                            toastMessage.value = it.localizedMessage
                        })
        )
    }
    /**
     * Same pipeline as loadListCoQuan but for getField; unlike that one it is public, so it can be
     * called again to reload listLinhVuc.
     */
    @SuppressLint("CheckResult")
    fun loadListLinhVuc() {
        disposable.add(
                Service.SERVICE_PUB_SER.getField().observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).doOnSubscribe {
                            dataLoading.value = true
                        }.doOnTerminate {
                            dataLoading.value = false
                        }.subscribe({ qnm ->
                            listLinhVuc.value = qnm
                        }, {
                            it.printStackTrace()
                            toastMessage.value = it.localizedMessage
                        })
        )
    }
    /**
     * Built synchronously with ids 0 to 4, while the MucDo and DoiTuongThucHien lists number from
     * 1.
     */
    private fun loadListCapThucHien() {
        val baseFilter: ArrayList<BaseFilter> = arrayListOf()
        baseFilter.add(BaseFilter(0, "Cấp Bộ"))
        baseFilter.add(BaseFilter(1, "Cấp Tỉnh"))
        baseFilter.add(BaseFilter(2, "Cấp Huyện"))
        baseFilter.add(BaseFilter(3, "Cấp Xã"))
        baseFilter.add(BaseFilter(4, "Cơ quan khác"))
        listCapThucHien.value = baseFilter
    }
    private fun loadListMucDo() {
        val baseMucDo: ArrayList<BaseFilter> = arrayListOf()
        baseMucDo.add(BaseFilter(1, "Mức độ 1"))
        baseMucDo.add(BaseFilter(2, "Mức độ 2"))
        baseMucDo.add(BaseFilter(3, "Mức độ 3"))
        baseMucDo.add(BaseFilter(4, "Mức độ 4"))
        listMucDo.value = baseMucDo
    }
    private fun loadListDoiTuongThucHien() {
        val baseDoituong: ArrayList<BaseFilter> = arrayListOf()
        baseDoituong.add(BaseFilter(1, "Công dân Việt Nam"))
        baseDoituong.add(BaseFilter(2, "Người Việt Nam định cư ở nước ngoài"))
        baseDoituong.add(BaseFilter(3, "Người nước ngoài"))
        baseDoituong.add(BaseFilter(4, "Cán bộ, công chức, viên chức"))
        baseDoituong.add(BaseFilter(5, "Doanh nghiệp"))
        baseDoituong.add(BaseFilter(6, "Doanh nghiệp có vốn đầu tư nước ngoài"))
        baseDoituong.add(BaseFilter(7, "Tổ chức (không bao gồm doanh nghiệp, HTX)"))
        baseDoituong.add(BaseFilter(8, "Tổ chức nước ngoài"))
        baseDoituong.add(BaseFilter(9, "Hợp tác xã"))
        listDoiTuongThucHien.value = baseDoituong
    }

    /**
     * Fetches one page with the given filters, all null by default and page 1 by default; the
     * values are passed unchanged to getListProcedure. There is no doOnTerminate here, so
     * dataLoading is reset by hand in both the success and error handlers. The adapter argument
     * and the page number choose how the page is merged into loadedItems.
     */
    @SuppressLint("CheckResult")
    fun getListProc(
            madv: String? = null,
            malv: String? = null,
            keyword: String? = null,
            mucdo: Int? = null,
            doituong: Int? = null,
            istructuyen: Boolean? = null,
            capth: Int? = null,
            page: Int = 1,
            adapter: DataListProcedureAdapter? = null
                    ) {
        disposable.add(
                Service.SERVICE_PUB_SER.getListProcedure(
                        madv = madv,
                        malv = malv,
                        keyword = keyword,
                        mucdo = mucdo,
                        doituong = doituong,
                        istructuyen = istructuyen,
                        capth = capth,
                        page = page
                ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .doOnSubscribe {
                            dataLoading.value = true
                        }.subscribe({ qnm ->
                            dataLoading.value = false
                            // listProc first receives the page as returned, and the branches below
                            // may set it again with the merged list, so observers can see two
                            // values for one response. Any exception in this block is printed and
                            // swallowed.
                            try {
                                listProc.value = qnm
                                // Without an adapter the page is appended without clearing,
                                // whatever the page number: two calls returning 10 items each
                                // leave 20 items in loadedItems.
                                if (adapter == null) {
                                    loadedItems.addAll(qnm.items)
                                    qnm.items = loadedItems
                                    listProc.value = qnm
                                } else if (page == 1) {
                                    if (loadedItems.isNotEmpty()) {
                                        loadedItems.clear()
                                    }
                                    if (qnm.total.toInt() > 0) {
                                        loadedItems.addAll(qnm.items)
                                        qnm.items = loadedItems
                                        listProc.value = qnm
                                    }
                                    adapter.notifyDataSetChanged()
                                } else {
                                    // Later pages: drop the last item, then append the new items after a short delay
                                    Handler().postDelayed({
                                        // The posted Handler() binds to the looper of the current
                                        // thread, which is the main thread because the success
                                        // callback runs after observeOn. Example: with 21 entries,
                                        // index 20 is removed and reported to the adapter,
                                        // setLoaded is called, and a page of 10 items brings the
                                        // list to 30.
                                        val size = loadedItems.size
                                        loadedItems.removeAt(size - 1)
                                        adapter.notifyItemRemoved(size - 1)
                                        adapter.setLoaded()
                                        if (qnm.total.toInt() > 0) {
                                            loadedItems.addAll(qnm.items)
                                            qnm.items = loadedItems
                                            listProc.value = qnm
                                        }
                                        adapter.notifyDataSetChanged()
                                    }, 1000)
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }, {
                            // Errors clear the loading flag set in doOnSubscribe, print the trace
                            // and post the localized message to toastMessage.
                            dataLoading.value = false
                            it.printStackTrace()
                            toastMessage.value = it.localizedMessage
                        })
        )
    }
}
