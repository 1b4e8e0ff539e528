/*
 * Sends four water-service requests and publishes their results as LiveData for observing screens.
 * Each request method raises dataLoading while its call runs and writes one field of the response
 * into its own LiveData. On failure it posts the throwable's localized message to toastMessage and
 * logs the error body, and the two submit calls also publish false. Subscriptions go into the base
 * class's disposable. The four id LiveData change only through their setters, and no request here
 * reads them.
 */
package vn.briveren.digo.citizens.module.water.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.orhanobut.logger.Logger
import com.vnpt.vnptmedia.soft.vnptpaysdkfull.ui.lollipin.CustomApplication
import io.reactivex.functions.Consumer
import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.water.DATA
import vn.briveren.digo.citizens.model.water.ListCustomerWater
import vn.briveren.digo.citizens.model.water.detailwaterbill.Detail
import vn.briveren.digo.citizens.model.water.detailwaterbill.ListDetailWaterBill
import vn.briveren.digo.citizens.network.Service
import vn.briveren.digo.citizens.network.water.requests.CustomerWater
import vn.briveren.digo.citizens.network.water.requests.DetailWaterBill
import vn.briveren.digo.citizens.network.water.requests.FeedBackWater
import vn.briveren.digo.citizens.network.water.requests.RegisterWater
import vn.briveren.digo.citizens.network.water.response.FeedBackResponse

class WaterBillListViewModel : BaseViewModel() {

    /**
     * Holds the DATA list from the last successful customer lookup. A failed lookup leaves the
     * previous list in place.
     */
    var listCustomer: MutableLiveData<List<DATA>> = MutableLiveData<List<DATA>>()
    /**
     * Holds the bill detail rows from the last successful getDetailWaterBill call. Like
     * listCustomer, it keeps its old value when a call fails.
     */
    var listDetailWaterBill: MutableLiveData<List<Detail>> = MutableLiveData<List<Detail>>()
    /**
     * Holds the outcome of feedBackWater: the response's result flag on success and false on any
     * error. An observer therefore sees false both when the server rejects a submission and when
     * the request itself fails.
     */
    var result: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Holds the outcome of fetchRegisterWater, filled the same way as result.
     */
    var resultRegister: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Holds the application context taken in init. It outlives any activity, so this view model
     * keeps no activity alive.
     */
    val context: Context
    /**
     * These selection ids are LiveData so a screen can observe them. The val fields never change;
     * only the values they hold do.
     */
    val idLoaiYeuCau: MutableLiveData<String> = MutableLiveData()
    val idKhuVuc: MutableLiveData<String> = MutableLiveData()
    val idPhuong: MutableLiveData<String> = MutableLiveData()
    val idQuan: MutableLiveData<String> = MutableLiveData()

    /**
     * The setter goes through setValue, so it must be called on the main thread. A null argument
     * is stored as is.
     */
    fun setIdLoaiYeuCau(idLoaiYeuCau: String?){
        this.idLoaiYeuCau.value = idLoaiYeuCau
    }

    fun setIdKhuVuc(idKhuVuc: String?){
        this.idKhuVuc.value = idKhuVuc
    }

    fun setIdPhuong(idPhuong: String?){
        this.idPhuong.value = idPhuong
    }

    fun setIdQuan(idQuan: String?){
        this.idQuan.value = idQuan
    }

    init {
        context = CustomApplication.getApplication().applicationContext
    }


    /**
     * doOnSubscribe sets dataLoading before the call starts, and doOnTerminate clears it on
     * success or error. If the subscription is disposed first, neither terminal hook runs and
     * dataLoading stays true.
     */
    fun getListCustomer(request: CustomerWater) {
        disposable.add(
            Service.SERVICE_WATER_QNM.getListCustomer(request)
                .compose(applySchedulers())
                .doOnSubscribe { dataLoading.value = true }
                .doOnTerminate { dataLoading.value = false }
                .subscribe(
                    Consumer { data ->
                        listCustomer.value = data.DATA
                    },
                    Consumer<Throwable> { throwable ->
                        throwable.printStackTrace()
                        dataLoading.value = false
                        toastMessage.value = throwable.localizedMessage
                        Logger.e(Constant.getBodyError(throwable))
                    })
        )
    }

    /**
     * Follows the same flow as getListCustomer, but writes the response's DATA into
     * listDetailWaterBill.
     */
    fun getDetailWaterBill(request: DetailWaterBill) {
        disposable.add(
            Service.SERVICE_WATER_QNM.getDetailWaterBill(request)
                .compose(applySchedulers())
                .doOnSubscribe { dataLoading.value = true }
                .doOnTerminate { dataLoading.value = false }
                .subscribe(
                    Consumer { data ->
                        listDetailWaterBill.value = data.DATA
                    },
                    Consumer<Throwable> { throwable ->
                        throwable.printStackTrace()
                        dataLoading.value = false
                        toastMessage.value = throwable.localizedMessage
                        Logger.e(Constant.getBodyError(throwable))
                    })
        )
    }


    fun feedBackWater(request: FeedBackWater) {
        disposable.add(
            Service.SERVICE_WATER_QNM.feedbackWater(request)
                .compose(applySchedulers())
                .doOnSubscribe { dataLoading.value = true }
                .doOnTerminate { dataLoading.value = false }
                .subscribe(
                    Consumer { data ->
                        result.value = data.result
                    },
                    Consumer<Throwable> { throwable ->
                        throwable.printStackTrace()
                        // Writing false here gives observers of result an outcome for every
                        // request that ends, not only for the ones the server answers.
                        result.value = false
                        dataLoading.value = false
                        toastMessage.value = throwable.localizedMessage
                        Logger.e(Constant.getBodyError(throwable))
                    })
        )
    }

    /**
     * Uses the same success and error handling as feedBackWater, with the outcome going to
     * resultRegister.
     */
    fun fetchRegisterWater(request: RegisterWater) {
        disposable.add(
            Service.SERVICE_WATER_QNM.fetchRegisterWater(request)
                .compose(applySchedulers())
                .doOnSubscribe { dataLoading.value = true }
                .doOnTerminate { dataLoading.value = false }
                .subscribe(
                    Consumer { data ->
                        resultRegister.value = data.result
                    },
                    Consumer<Throwable> { throwable ->
                        throwable.printStackTrace()
                        resultRegister.value = false
                        dataLoading.value = false
                        toastMessage.value = throwable.localizedMessage
                        Logger.e(Constant.getBodyError(throwable))
                    })
        )
    }


}
