/*
 * Feeds a PageKeyedDataSource with traffic news fetched from the agri news service under the fixed
 * category GIAOTHONG, using page numbers held as strings as keys. Each success hands the list to
 * Paging and then calls onCheckData with null. Each failure prints the error and passes its
 * message to onCheckData instead of calling the Paging callback. Requests go into the caller's
 * CompositeDisposable, so disposing it cancels pending loads.
 */
package vn.briveren.digo.citizens.module.traffic

import androidx.paging.PageKeyedDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.network.Service

class ArticleLatestDataTrafficSource(
        private val compositeDisposable: CompositeDisposable,
        private val onCheckData: (msg: String?) -> Unit
) : PageKeyedDataSource<String, AgriPolicy>() {

    /**
     * Page fetched by loadInitial. Nothing here changes it, so the first load asks for page 1 and
     * offers "0" as the previous key and "2" as the next key.
     */
    var page = 1

    /**
     * Read once at construction. The loads dereference it with !!, so it must be non-null by the
     * time a load runs.
     */
    var maChuyenMuc: String? = CitizensApp.instance.getIdChuyenMuc()

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, AgriPolicy>) {
        compositeDisposable.add(
                Service.SERVICE_AGRI_NEWS.getListAgrinews(false, "GIAOTHONG", maChuyenMuc!!, page, 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { reports ->
                                    callback.onResult(reports, if(reports.isNullOrEmpty()) null else (page - 1).toString() , if(reports.isNullOrEmpty()) null else (page + 1).toString())
                                    onCheckData(null)
                                },
                                {
                                    it.printStackTrace()
                                    onCheckData(it.localizedMessage)
                                }
                        )
        )
    }

    /**
     * Loads the page named by the key: key "2" fetches page 2 and offers "3" next. An empty page
     * offers null, which tells Paging to stop appending.
     */
    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, AgriPolicy>) {
        compositeDisposable.add(
                Service.SERVICE_AGRI_NEWS.getListAgrinews(false, "GIAOTHONG", maChuyenMuc!!, params.key.toInt(), 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { reports ->
                                    callback.onResult(reports, if(reports.isNullOrEmpty()) null else (params.key.toInt() + 1).toString())
                                    onCheckData(null)
                                },
                                {
                                    it.printStackTrace()
                                    onCheckData(it.localizedMessage)
                                }
                        )
        )
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, AgriPolicy>) {
        // because paging from [1,2,3...]
    }
}
