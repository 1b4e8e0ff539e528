/*
 * Reads a Bill from its arguments and writes it into five labelled text lines. getInstance is how
 * it is built, since setUpUI expects the bill under KEY_BILL.
 */
package vn.briveren.digo.citizens.module.electricitywater

import android.os.Bundle
import android.view.View
import android.widget.TextView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.helper.formatVND
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.electricitywater.Bill

/**
 * One looked-up electricity or water bill: its customer, address, period, amount and whether it is
 * paid.
 */
class ElecWaBillDetailFragment : BaseFragment() {
    companion object {
        private const val KEY_BILL = "bill"

        /**
         * The bill travels as a Serializable argument, so the arguments bundle still holds it when
         * the fragment is recreated.
         */
        fun getInstance(bill: Bill): BaseFragment =
            ElecWaBillDetailFragment().apply { arguments = Bundle().apply { putSerializable(KEY_BILL, bill) } }
    }

    override fun getRootLayoutId(): Int = R.layout.fragment_elecwa_bill_detail

    override fun getBackgroundColorId(): Int = R.color.white_f2

    override fun setUpViewModel() {
    }

    override fun setUpUI(view: View) {
        // Throws if the fragment was created without arguments, or if KEY_BILL holds something
        // other than a Bill.
        val bill = requireArguments().getSerializable(KEY_BILL) as Bill
        view.findViewById<TextView>(R.id.tv_bill_detail_customer).text = "Khách hàng: ${bill.customerCode} - ${bill.customerName ?: ""}"
        view.findViewById<TextView>(R.id.tv_bill_detail_address).text = "Địa chỉ: ${bill.address ?: ""}"
        view.findViewById<TextView>(R.id.tv_bill_detail_period).text = "Kỳ hoá đơn: tháng ${bill.month}/${bill.year}"
        // A null amount is shown as a formatted zero. A null customerName or address becomes empty
        // text.
        view.findViewById<TextView>(R.id.tv_bill_detail_amount).text = "Tổng tiền: ${formatVND(bill.amount ?: 0)}"
        // Only paid == true counts as paid; false and null both show as unpaid.
        view.findViewById<TextView>(R.id.tv_bill_detail_status).text = if (bill.paid == true) "Đã thanh toán" else "Chưa thanh toán"
    }

    override fun setUpEvent() {
    }
}
