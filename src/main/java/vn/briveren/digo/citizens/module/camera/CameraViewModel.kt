/*
 * Loads the camera tags and then every tag's cameras, and publishes them both grouped by tag name
 * and as one flat list. The constructor starts the load: getListTagCamera sorts the tags and seeds
 * an ordered map with them, then hands off to fetchListDetailTagCamera, which requests all tags'
 * details at once and fills both outputs. dataLoading stays true until both stages succeed or
 * either one fails, and a failure posts its localized message to errorMessages.
 */
package vn.briveren.digo.citizens.module.camera

import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.network.Service
import vn.briveren.digo.citizens.network.base.responses.pagable.PageableResponse

class CameraViewModel: BaseViewModel() {
    /**
     * Keys are tag names in ascending tag order; if two tags share a name, they collapse into one
     * key holding whichever result was written last.
     */
    val hashMapTagCamera = MutableLiveData<HashMap<String, List<DetailTagCamera>>>()
    private val listTagCamera = MutableLiveData<PageableResponse<TagCamera>>()
    val listChildrenCamera = MutableLiveData<ArrayList<DetailTagCamera> >()

    init {
        getListTagCamera()
    }

    fun getListTagCamera() {
        dataLoading.value = true
        // Without a deploy configuration no request is made, and the screen is told as on an error.
        if (CitizensApp.instance.configDeploy == null || CitizensApp.instance.configDeploy!!.configuration == null) {
            dataLoading.value = false
            errorMessages.value = "Chưa tải được cấu hình"
            return
        }
        disposable.add(Service.serviceCommon.getListTagCamera()
            .compose(applySchedulers())
            .subscribe({ listContent ->
                listContent.content = listContent.content.sortedBy { it.order }
                listTagCamera.value = listContent
                // Keeps the groups in the tags' order
                val hashmap = LinkedHashMap<String, List<DetailTagCamera>>()
                listContent.content.forEach {
                    // Seeding every name with an empty list fixes the key order before the details
                    // arrive out of order.
                    hashmap[it.name] = listOf()
                }
                fetchListDetailTagCamera(listContent.content, hashmap)
            }, {
                it.printStackTrace()
                dataLoading.value = false
                errorMessages.value = it.localizedMessage
            }))

    }

    fun fetchListDetailTagCamera(listContent: List<TagCamera>, hashMap: HashMap<String, List<DetailTagCamera>>) {
        // flatMap runs the per-tag requests concurrently and toList waits for all of them, so a
        // single failure sends the whole load to the error branch with no partial result.
        disposable.add(
            Observable.fromIterable(listContent).flatMap { tagCamera ->
                Service.serviceCommon.getListDetailTagCamera(tagCamera.id)
                    .map { Pair(tagCamera.name, it) }
            }.toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    val listChild = ArrayList<DetailTagCamera>()
                    // Results come in completion order, so each is filed under the tag it was fetched for
                    it.forEach { pair ->
                        hashMap[pair.first] = pair.second.content
                        // The flat list follows completion order, not tag order.
                        listChild.addAll(pair.second.content)
                    }
                    hashMapTagCamera.value = hashMap
                    listChildrenCamera.value = listChild
                    // Loading ends only here or in an error branch, after both stages have
                    // finished.
                    dataLoading.value = false
                }, {
                    it.printStackTrace()
                    dataLoading.value = false
                    errorMessages.value = it.localizedMessage
                }))
    }
}
