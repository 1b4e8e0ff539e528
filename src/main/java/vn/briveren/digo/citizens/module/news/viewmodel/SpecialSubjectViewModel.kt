/*
 * Fetches category pages from the news service and keeps their contents, across calls, in
 * arrayListSubject. Each response is published unchanged on listSubject. When an adapter is
 * passed, its listCategory is replaced by a copy of the response whose content is the accumulated
 * list, and the adapter is then told loading has finished and refreshed. dataLoading brackets
 * every request, and failures go to errorMessages.
 */
package vn.briveren.digo.citizens.module.news.viewmodel

import androidx.lifecycle.MutableLiveData

import java.util.ArrayList

import vn.briveren.digo.citizens.adapter.DataCategoryAdapter
import vn.briveren.digo.citizens.model.news.CategoryS
import vn.briveren.digo.citizens.model.news.ContentX
import vn.briveren.digo.citizens.network.Service

class SpecialSubjectViewModel : CategoryViewModel() {
    val listSubject = MutableLiveData<CategoryS>()
    /**
     * This list is only ever appended to; for example, pages of 4 and then 2 items leave 6 entries
     * here.
     */
    internal val arrayListSubject = ArrayList<ContentX>()

    fun getListCategory(page: Int, adapter: DataCategoryAdapter?) {
        dataLoading.value = true
        disposable.add(
            Service.SERVICE_NEWS
                .getCategory(page, 3)
                .compose(applySchedulers())
                .subscribe(
                    { listCategory ->
                        val size = listCategory.contents.size
                        // Copies the new page's items in response order after those already held.
                        var i = 0
                        while (i < size) {
                            arrayListSubject.add(listCategory.contents.get(i))
                            i++
                        }
                        // Observers of listSubject receive only the newest page, not the
                        // accumulated list.
                        listSubject.value = listCategory
                        // The adapter gets the latest page with every subject loaded so far.
                        adapter?.listCategory = listCategory.copy(content = arrayListSubject)
                        dataLoading.value = false
                        // The fragment's first call passes null, so only load-more requests reach
                        // this step.
                        if (adapter != null) {
                            adapter.finishLoadMore()
                            // A full refresh is needed because the adapter's whole list was
                            // replaced, not just extended.
                            adapter.notifyDataSetChanged()
                        }
                    },
                    {
                        dataLoading.value = false
                        it.printStackTrace()
                        errorMessages.value = it.localizedMessage
                    }
                )
        )
    }
}
