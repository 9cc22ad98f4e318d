/*
 * Declares a voucher store that exposes tickets and a numeric request result as observable
 * LiveData. It also has calls to set the current reserve, look up tickets by barcode, order
 * vouchers and clear the selection.
 */
package com.garnolix.android.cmkpy.model

import androidx.lifecycle.MutableLiveData
import com.garnolix.android.cmkpy.domain.AddReserveToCart
import com.garnolix.android.cmkpy.domain.Reserve
import com.garnolix.android.cmkpy.domain.Ticket

interface VoucherRepository {
  val vouchers: MutableLiveData<List<Ticket>>
  val resultRequest: MutableLiveData<Int>
  fun createReserveToCart( optionalBarCode:String?,optionalBarcodePin:String?)
  fun callVouchersAPI(voucherToCart: AddReserveToCart)
  fun setReserverCurrent(mReserveCurrent: Reserve)
  fun getTicketForBarcode(optionalBarCode:String?,optionalBarcodePin:String?)
  fun clearVouchersSelected(deleteAllVouchers: (Boolean) -> Unit)
}
