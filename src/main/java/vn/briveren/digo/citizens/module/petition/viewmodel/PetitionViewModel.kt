/*
 * Drives the new-petition screen: it builds a paged tag list at construction, uploads chosen files
 * and submits the petition through the petition API service. Each request is an RxJava call that
 * runs on the IO scheduler, is observed on the main thread and is held in disposable. Results come
 * back through LiveData fields and errors through toastMessage. Each successful upload emits one
 * File record on fileUploadLiveData, and createPetitionResultLiveData reports true or false for
 * the final submission.
 */
package vn.briveren.digo.citizens.module.petition.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.petition.File
import vn.briveren.digo.citizens.model.petition.Tag
import vn.briveren.digo.citizens.network.base.AppApi
import vn.briveren.digo.citizens.network.base.requests.CreatePetitionRequest
import vn.briveren.digo.citizens.utils.getFormattedDate

class PetitionViewModel : BaseViewModel(), CoroutineScope {
    private val job: CompletableJob = Job()
    val fileUploadLiveData: MutableLiveData<File> = MutableLiveData()
    var createPetitionResultLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Any coroutine launched in this scope runs on the main dispatcher and is tied to job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private var apiService: AppApi = getApiService(Constant.domainPetition)
    var tagLiveData: LiveData<PagedList<Tag>>
    val tags: LiveData<PagedList<Tag>>
        get() = tagLiveData

    /**
     * The tag list is built once, with the same page size and no placeholders, from the factory
     * returned by tagDataSourceFactory.
     */
    init {
        tagLiveData = initializedPagedListBuilder(
            PagedList.Config.Builder()
                .setPageSize(Constant.DEFAULT_PAGE_SIZE)
                .setEnablePlaceholders(false)
                .build()
        ).build()
    }

    private fun initializedPagedListBuilder(config: PagedList.Config): LivePagedListBuilder<String, Tag> =
        LivePagedListBuilder<String, Tag>(
            tagDataSourceFactory(this),
            config
        )

    /**
     * A null list does nothing and an empty list sends nothing. Otherwise each path becomes its
     * own request, so three paths start three independent calls whose results can arrive in any
     * order.
     */
    fun uploadFile(filePaths: ArrayList<String>?) {
        filePaths?.let { listStr ->
            listStr.map { str ->
                val file = java.io.File(str)
                val requestBody =
                    file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                // The part is named "file" and carries the file's own name, with its content read
                // from disk through the request body.
                val fileRequestBody =
                    MultipartBody.Part.createFormData("file", file.name, requestBody)

                // Each file is sent with two form fields that are both named "scale", with the
                // values given here.
                val scale = ArrayList<MultipartBody.Part>()
                scale.add(
                    MultipartBody.Part.createFormData(
                        "scale",
                        "r169:320"
                    )
                )
                scale.add(
                    MultipartBody.Part.createFormData(
                        "scale",
                        "r169:640"
                    )
                )

                disposable.add(
                    apiService.uploadFileWithScale(fileRequestBody, scale)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                dataLoading.value = false
                                // The record pairs the id returned by the server with the local
                                // file name, group "1" and the current date from getFormattedDate.
                                // With several files, each success replaces the previous value in
                                // fileUploadLiveData.
                                val petitionFile = File()
                                    .withId(it.id)
                                    .withName(file.name)
                                    .withGroup(1.toString())
                                    .withUpdateDate(Date().getFormattedDate())
                                fileUploadLiveData.value = petitionFile
                            }, {
                                // A failed upload emits nothing on fileUploadLiveData and reports
                                // its error only through toastMessage.
                                dataLoading.value = false
                                it.printStackTrace()
                                toastMessage.value = it.localizedMessage
                            }
                        )
                )
            }
        }
    }

    fun createNewPetition(
        request: CreatePetitionRequest
    ) {
        // The loading flag is raised before the request and lowered again on both success and
        // failure.
        dataLoading.value = true
        disposable.add(
            apiService.createNewPetition(
                request
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        dataLoading.value = false
                        createPetitionResultLiveData.value = true
                    }, {
                        // On failure the toast is set first, then the result becomes false, and
                        // Constant.getBodyError pulls the error body out of the throwable for the
                        // log.
                        it.printStackTrace()
                        dataLoading.value = false
                        toastMessage.value = it.localizedMessage
                        createPetitionResultLiveData.value = false
                        Logger.e(Constant.getBodyError(it))
                    }
                )
        )
    }
}
