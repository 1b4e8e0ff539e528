/*
 * Holds values that one screen writes and other screens observe, each kept in its own
 * MutableLiveData. Writers go through the set methods, which assign value and so must run on the
 * main thread, while readers observe the public fields directly. LiveData keeps only its latest
 * value and hands it to each new observer, so a screen that subscribes after a write still
 * receives that value. The load methods send each list's current value again, so a screen that
 * needs the list once more gets a fresh dispatch without any new data.
 */
package vn.briveren.digo.citizens.module

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import vn.briveren.digo.citizens.model.account.InfoUser
import vn.briveren.digo.citizens.model.account.RegisterUser
import vn.briveren.digo.citizens.model.dashboard.TagX
import vn.briveren.digo.citizens.model.place.ListPlace
import vn.briveren.digo.citizens.model.publicservices.DataFilter
import vn.briveren.digo.citizens.model.publicservices.DataFilterCoQuan
import vn.briveren.digo.citizens.model.publicservices.DataFilterLinhVuc
import vn.briveren.digo.citizens.model.publicservices.DataFilterProcedure
import vn.briveren.digo.citizens.model.publicservices.DetailProc
import vn.briveren.digo.citizens.model.publicservices.documentqnm.Item
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.ProcQNM
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc.DetailProcQNM
import vn.briveren.digo.citizens.model.water.register.KhuVuc
import vn.briveren.digo.citizens.model.water.register.Phuong
import vn.briveren.digo.citizens.module.camera.Camera
import vn.briveren.digo.citizens.module.camera.DetailTagCamera

/**
 * All fields except the three reload flags and typeOtpAccount start with no value. Until their
 * setter runs, observers receive nothing and reads of value return null.
 */
class ShareDataViewModel : ViewModel() {

    val showFragAccountFromNotification = MutableLiveData<Boolean>()
    val contentQRScan = MutableLiveData<String>()
    val procedure = MutableLiveData<ProcQNM>()
    val detailProcedure = MutableLiveData<DetailProc>()
    val detailProcedureQNM = MutableLiveData<DetailProcQNM>()
    val quyetDinhCongBo = MutableLiveData<String>()
    val location = MutableLiveData<String>()
    val camera = MutableLiveData<Camera>()
    val detailTagCamera = MutableLiveData<DetailTagCamera>()
    val listDetailTagCamera = MutableLiveData<List<DetailTagCamera>>()
    val locationInitial = MutableLiveData<String>()
    val shareUser = MutableLiveData<InfoUser>()
    val isCurrentUser = MutableLiveData<Boolean>()
    val loadInfoUser = MutableLiveData<Boolean>()
    val notification = MutableLiveData<String>()
    val articleId = MutableLiveData<Int>()
    val agriId = MutableLiveData<Int>()
    val dmId = MutableLiveData<String>()
    val cmId = MutableLiveData<String>()
    /**
     * Starts at false rather than empty. An observer attached before any setReloadNotify call is
     * therefore called once with false and must treat false as meaning no reload.
     */
    val reloadNotify: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val reloadMedia: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val dataFilter = MutableLiveData<DataFilter>()
    val dataFilterProcedure = MutableLiveData<DataFilterProcedure>()
    val dataFilterCoQuan = MutableLiveData<DataFilterCoQuan>()
    val dataFilterLinhVuc = MutableLiveData<DataFilterLinhVuc>()
    val isSearchFromSearchAdvancePubSer = MutableLiveData<Boolean>()
    val username = MutableLiveData<String>()
    val listPlace = MutableLiveData<ListPlace>()
    val registerUser = MutableLiveData<RegisterUser>()
    /**
     * Private, so it can be written only through setIsFormView. It can be read only as a plain
     * value through isFormView(), not observed.
     */
    private val isFormView = MutableLiveData<Boolean>()
    val idDossierOnline = MutableLiveData<String>()
    // lưu Tag
    val tagSelected = MutableLiveData<TagX>()
    val isReloadPetition = MutableLiveData<Boolean>()
    val reloadListNoti: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val detailDossier = MutableLiveData<Item>()
    val idProcedure = MutableLiveData<String>()
    val idCustomerWaterBill = MutableLiveData<String>()
    val listLoaiYeuCau = MutableLiveData<ArrayList<KhuVuc>>()
    val listKhuVuc = MutableLiveData<ArrayList<KhuVuc>>()
    val listPhuong = MutableLiveData<ArrayList<Phuong>>()
    val listQuan = MutableLiveData<ArrayList<KhuVuc>>()
    /**
     * Starts at 0, so a reader gets 0 rather than null before setTypeOtpAccount runs.
     */
    val typeOtpAccount = MutableLiveData<Int>().apply { value = 0 }
    /**
     * Private, but isInitial() returns this same object. Callers can therefore observe it and also
     * assign to it directly, besides going through setInitial.
     */
    private val isInitial = MutableLiveData<Boolean>()

    fun isInitial() : MutableLiveData<Boolean>{
        return isInitial
    }

    fun setDetailDossier(dossier: Item) {
        detailDossier.value = dossier
    }

    fun setReloadListNoti(reloadListNoti: Boolean) {
        this.reloadListNoti.value = reloadListNoti
    }

    fun setReloadPetition(isReloadPetition: Boolean) {
        this.isReloadPetition.value = isReloadPetition
    }

    fun setTagSelected(tagSelected: TagX?) {
        this.tagSelected.value = tagSelected
    }

    fun setIdDossierOnline(idDossierOnline: String) {
        this.idDossierOnline.value = idDossierOnline
    }

    fun setIsFormView(isFormView: Boolean) {
        this.isFormView.value = isFormView
    }

    /**
     * Returns the current value, which is null until setIsFormView has been called at least once.
     */
    fun isFormView() : Boolean? {
        return isFormView.value
    }

    fun setRegisterUser(registerUser: RegisterUser) {
        this.registerUser.value = registerUser
    }

    fun setTypeOtpAccount(typeOtpAccount: Int) {
        this.typeOtpAccount.value = typeOtpAccount
    }

    fun setListPlace(listPlace: ListPlace?) {
        this.listPlace.value = listPlace
    }

    fun setUserName(username: String?) {
        this.username.value = username
    }

    fun setSearchFromSearchAdvancePubSer(isSearchFromSearchAdvancePubSer: Boolean) {
        this.isSearchFromSearchAdvancePubSer.value = isSearchFromSearchAdvancePubSer
    }

    /**
     * The parameter is nullable, so passing null clears the stored filter. Observers are then
     * called with null and must handle it.
     */
    fun setDataFilter(dataFilter: DataFilter?) {
        this.dataFilter.value = dataFilter
    }

    fun setDataFilterProcedure(dataFilter: DataFilterProcedure?) {
        this.dataFilterProcedure.value = dataFilter
    }

    fun setDataFilterCoQuan(dataFilter: DataFilterCoQuan?) {
        this.dataFilterCoQuan.value = dataFilter
    }

    fun setDataFilterLinhVuc(dataFilter: DataFilterLinhVuc?) {
        this.dataFilterLinhVuc.value = dataFilter
    }

    fun setProcedure(proc: ProcQNM) {
        this.procedure.value = proc
    }

    fun setDetailProcedure(proc: DetailProc) {
        this.detailProcedure.value = proc
    }

    fun setDetailProcedureQNM(proc: DetailProcQNM) {
        this.detailProcedureQNM.value = proc
    }

    /**
     * Writes into quyetDinhCongBo, so observers of quyetDinhCongBo receive the string passed here.
     */
    fun setIdPublic(qdcb: String?) {
        this.quyetDinhCongBo.value = qdcb
    }

    /**
     * A null content clears the last scanned text, and observers are called with null.
     */
    fun setContentQR(content: String?) {
        this.contentQRScan.value = content
    }

    fun setShowFragAccount(isShow: Boolean) {
        this.showFragAccountFromNotification.value = isShow
    }

    fun setCamera(camera: Camera) {
        this.camera.value = camera
    }

    /**
     * Passing null clears the list. Observers then receive null, not an empty list.
     */
    fun setListDetailTagCamera(camera: List<DetailTagCamera>?) {
        this.listDetailTagCamera.value = camera
    }


    fun setDetailTagCamera(camera: DetailTagCamera) {
        this.detailTagCamera.value = camera
    }

    /**
     * A true left in place is delivered again to any observer attached later, because LiveData
     * replays its latest value.
     */
    fun setReloadNotify(reload: Boolean) {
        this.reloadNotify.value = reload
    }

    fun setReloadMedia(reload: Boolean) {
        this.reloadMedia.value = reload
    }

    fun setArticleId(articleId: Int) {
        this.articleId.value = articleId
    }

    fun setAgriId(agriId: Int) {
        this.agriId.value = agriId
    }

    /**
     * Stores into idProcedure.
     */
    fun setIdProcedure(id: String) {
        this.idProcedure.value = id
    }

    fun setdmId(dmId: String) {
        this.dmId.value = dmId
    }

    fun setcmId(cmId: String) {
        this.cmId.value = cmId
    }

    fun setNotification(notificationId: String) {
        this.notification.value = notificationId
    }

    fun setLoadInfoUser(isLoad: Boolean) {
        this.loadInfoUser.value = isLoad
    }


    fun setInitial(initial: Boolean) {
        isInitial.value = initial
    }


    fun setLocationInitial(locationInitial: String) {
        this.locationInitial.value = locationInitial
    }


    fun setLocation(text: String) {
        this.location.value = text
    }


    fun setCurrentUser(isCurrentUser: Boolean) {
        this.isCurrentUser.value = isCurrentUser
    }

    fun setShareUser(user: InfoUser) {
        this.shareUser.value = user
    }

    fun setIdCustomerWaterBill(id: String) {
        this.idCustomerWaterBill.value = id
    }

    /**
     * The list is stored as the same object the caller passed in. Changing that list afterwards
     * alters what readers see, but no observer is notified until a set or load call runs.
     */
    fun setListLoaiYeuCau(loaiYeuCau:ArrayList<KhuVuc>) {
        this.listLoaiYeuCau.value = loaiYeuCau
    }

    /**
     * Same rule as setListLoaiYeuCau: the list is kept by reference, and later changes to it are
     * not announced.
     */
    fun setListKhuVuc(khuVuc: ArrayList<KhuVuc>) {
        this.listKhuVuc.value = khuVuc
    }

    fun setListPhuong(phuong: ArrayList<Phuong>) {
        this.listPhuong.value = phuong
    }

    fun setListQuan(quan: ArrayList<KhuVuc>) {
        this.listQuan.value = quan
    }


    // call for update live data when fragment need load live data
    fun loadListLoaiYeuCau() {
        // Assigning the current value back still counts as a new value, so every active observer
        // is called again with the same list. If nothing was set yet, they are called with null.
        this.listLoaiYeuCau.value = this.listLoaiYeuCau.value
    }

    fun loadListKhuVuc() {
        // Re-sends the current listKhuVuc to active observers, or null if setListKhuVuc has never
        // run.
        this.listKhuVuc.value = this.listKhuVuc.value
    }

    fun loadListPhuong() {
        // Re-sends the current listPhuong in the same way. An empty list is re-sent as empty, not
        // as null.
        this.listPhuong.value = this.listPhuong.value
    }

    fun loadListQuan() {
        // Re-sends the current listQuan, letting a screen that attaches after setListQuan trigger
        // its observer again on demand.
        this.listQuan.value = this.listQuan.value
    }


}
