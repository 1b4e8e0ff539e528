package vn.briveren.digo.citizens.module.electricitywater.viewmodel

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.electricitywater.Bill
import vn.briveren.digo.citizens.network.Service

/**
 * Makes the data sources of the bills that viewModel looks up (its mode and customer code), in
 * the given month and year when those are set.
 */
class BillDataSourceFactory(
    private val viewModel: ElecWaBillsViewModel,
    private val month: String?,
    private val year: String?
) : DataSource.Factory<String, Bill>() {
    override fun create(): DataSource<String, Bill> = BillDataSource(viewModel, month, year)
}

/**
 * Pages the bills, Constant.DEFAULT_PAGE_SIZE a page, with page numbers as string keys from "0".
 * The first page tells viewModel.hasDataBills whether there is any bill; a failure goes to
 * viewModel.errorMessages.
 */
class BillDataSource(
    private val viewModel: ElecWaBillsViewModel,
    private val month: String?,
    private val year: String?
) : PageKeyedDataSource<String, Bill>() {

    private fun load(page: Int, onResult: (List<Bill>, String?) -> Unit) {
        val type = if (viewModel.isWaterMode.value == false) "electricity" else "water"
        val size = Constant.DEFAULT_PAGE_SIZE
        viewModel.dataLoading.postValue(true)
        viewModel.disposable.add(
            Service.SERVICE_ELEC_WATER.getBills(type, viewModel.getCustomerCode(), month, year, page, size)
                .compose(viewModel.applySchedulers())
                .doFinally { viewModel.dataLoading.value = false }
                .subscribe({ response ->
                    // A short page is the last one
                    val next = if (response.content.size < size) null else (page + 1).toString()
                    onResult(response.content, next)
                }, { throwable ->
                    throwable.printStackTrace()
                    viewModel.errorMessages.value = throwable.localizedMessage
                })
        )
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Bill>) {
        load(0) { bills, next ->
            viewModel.hasDataBills.value = bills.isNotEmpty()
            callback.onResult(bills, null, next)
        }
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Bill>) {
        load(params.key.toInt()) { bills, next -> callback.onResult(bills, next) }
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Bill>) {
        // Pages start at the first one
    }
}
