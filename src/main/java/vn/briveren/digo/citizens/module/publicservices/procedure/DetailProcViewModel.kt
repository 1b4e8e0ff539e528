/*
 * Loads the details of one public procedure and the list of its publication decisions, and exposes
 * each through its own LiveData. The two calls are independent here and share the inherited
 * dataLoading and toastMessage. DetailProcedureFragment chains them by starting getIdPublic with
 * the decision id found in the loaded detail.
 */
package vn.briveren.digo.citizens.module.publicservices.procedure

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc.DetailProcQNM
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc.tabs.thongtinchung.QUYETDINHCONGBO
import vn.briveren.digo.citizens.network.Service.SERVICE_PUB_SER

class DetailProcViewModel : BaseViewModel() {
    val detailProc = MutableLiveData<DetailProcQNM>()
    val quyetDinhCongBo = MutableLiveData<List<QUYETDINHCONGBO>>()

    fun getDetailProc(id: String) {
        // Both requests run on the io scheduler, and their results are delivered on the main
        // thread, where LiveData.value may be set.
        disposable.add(SERVICE_PUB_SER.getDetailProcedure(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { dataLoading.value = true }
            .doOnTerminate { dataLoading.value = false }
            .subscribe({ detail ->
                try {
                    // Setting the value dispatches to active observers synchronously. Because of
                    // the try, an exception thrown by an observer is logged here and is not passed
                    // to RxJava's error path, so it does not show the toast.
                    detailProc.value = detail
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { error ->
                error.printStackTrace()
                toastMessage.value = error.localizedMessage
            })
        )

    }

    fun getIdPublic(id: String) {
        disposable.add(SERVICE_PUB_SER.getListIdPublic(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { dataLoading.value = true }
            .doOnTerminate { dataLoading.value = false }
            .subscribe({ decisions ->
                try {
                    // The same guard applies here: a crashing observer of the decision list is
                    // logged and does not turn into a toast.
                    quyetDinhCongBo.value = decisions
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { error ->
                error.printStackTrace()
                toastMessage.value = error.localizedMessage
            })
        )
    }
}
