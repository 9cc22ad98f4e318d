package com.garnolix.android.cmkpy.ui.fragments.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.garnolix.android.cmkpy.domain.Reserve
import com.garnolix.android.cmkpy.domain.Ticket
import com.garnolix.android.cmkpy.model.VoucherRepository
import com.garnolix.android.cmkpy.model.VouchersRepositoryImpl
import com.garnolix.android.cmkpy.net.CinemarkApi

/**
 * Voucher redemption on the tariff step. Setting the api builds the repository; set it before
 * anything else. The error code is 1 when the server refuses the code and 2 when the code is
 * already among the vouchers shown.
 */
class VouchersViewModel : ViewModel() {

    private lateinit var voucherRepository: VoucherRepository

    var repository: CinemarkApi? = null
        set(api) {
            field = api
            voucherRepository = VouchersRepositoryImpl(api!!)
        }

    val vouchers: Pair<LiveData<MutableList<Ticket>>, LiveData<Int>> by lazy {
        Pair(Transformations.map(voucherRepository.vouchers) { it.toMutableList() }, voucherRepository.resultRequest)
    }

    fun setReserverCurrent(reserve: Reserve) {
        voucherRepository.setReserverCurrent(reserve)
    }

    fun addVoucher(code: String, pin: String) {
        if (voucherRepository.vouchers.value.orEmpty().any { it.barcode == code }) {
            voucherRepository.resultRequest.value = 2
        } else {
            voucherRepository.createReserveToCart(code, pin)
        }
    }

    fun clearVouchersSelected(deleteAllVouchers: (Boolean) -> Unit) {
        voucherRepository.clearVouchersSelected(deleteAllVouchers)
    }
}
