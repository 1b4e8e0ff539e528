/*
 * Holds the search state for electricity and water bills and builds a paged list of bills from it.
 * The screen fills searchMonth, customerCode and isWaterMode, then must call initBillsLiveData
 * before getBills, because billsLiveData is lateinit. initializedPagedListBuilder splits
 * searchMonth into month and year and passes them, with this view model, to BillDataSourceFactory.
 * updateInfoCustomer sends the current customer code to either the water or the electricity
 * endpoint, depending on isWaterMode.
 */
package vn.briveren.digo.citizens.module.electricitywater.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.orhanobut.logger.Logger

import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.electricitywater.Bill
import vn.briveren.digo.citizens.network.Service

class ElecWaBillsViewModel :
    BaseViewModel() {
    val isWaterMode = MutableLiveData<Boolean>().also { it.value = true } //true if water mode, false if electricity mode
    val searchMonth = MutableLiveData<String>().also { it.value = "" }
    val customerCode = MutableLiveData<String>().also { it.value = "" }

    /**
     * Becomes true as soon as searchMonth holds any non-blank text, and false again when it is
     * cleared or blank.
     */
    val enableMultipleSearch = MediatorLiveData<Boolean>().also {
        it.value = false
        it.addSource(searchMonth) { text -> it.value = !text.isNullOrBlank() }
    }

    /**
     * Assigned only by initBillsLiveData; calling getBills before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billsLiveData: LiveData<PagedList<Bill>>

    val hasDataBills = MutableLiveData<Boolean>()

    fun getBills(): LiveData<PagedList<Bill>> {
        return billsLiveData
    }

    fun getCustomerCode(): String {
        return customerCode.value ?: ""
    }

    /**
     * Each call builds a new LiveData from the current searchMonth, so observers of the previous
     * instance must switch to the new one to see a new search.
     */
    fun initBillsLiveData() {
        val config = getPageListConfig()
        billsLiveData = initializedPagedListBuilder(config).build()
    }

    /**
     * Pages hold Constant.DEFAULT_PAGE_SIZE items, and with placeholders off the list contains
     * only items that have been loaded.
     */
    private fun getPageListConfig(): PagedList.Config {
        return PagedList.Config.Builder()
            .setPageSize(Constant.DEFAULT_PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()
    }

    private fun initializedPagedListBuilder(config: PagedList.Config): LivePagedListBuilder<String, Bill> {
        // searchMonth holds "month/year"
        var month: String? = null
        var year: String? = null
        // A null or blank searchMonth leaves month and year both null. Text without "/" such as
        // "abc" sets month to "abc", then datePeriod[1] throws; the catch leaves year null.
        searchMonth.value?.let {
            if (it.isNotBlank()) {
                try {
                    Logger.e(it)
                    val datePeriod = it.split("/")
                    month = datePeriod[0]
                    year = datePeriod[1]
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val dataSourceFactory = BillDataSourceFactory(this, month, year)
        return LivePagedListBuilder(dataSourceFactory, config)
    }

    /**
     * update elec/wa customer code to member
     */
    fun updateInfoCustomer() {
        // Nothing is sent when there is no user id or isWaterMode is null; the success result is
        // ignored and errors are only printed.
        val id = CitizensApp.instance.infoUser?.id
        val isWaterMode = isWaterMode.value
        if (id != null) {
            isWaterMode?.let { isWater ->
                if (isWater) {
                    disposable.add(
                        Service.SERVICE_ELEC_WATER
                            .updateInfoCustomerWater(id, getCustomerCode())
                            .compose(applySchedulers())
                            .subscribe(
                                { },
                                { it.printStackTrace() }
                            )
                    )
                } else {
                    disposable.add(
                        Service.SERVICE_ELEC_WATER
                            .updateInfoCustomerElec(id, getCustomerCode())
                            .compose(applySchedulers())
                            .subscribe(
                                { },
                                { it.printStackTrace() }
                            )
                    )
                }
            }
        }
    }

}
