/*
 * Fetches voucher tickets from the remote API and publishes them, with a result code, through
 * LiveData. setReserverCurrent must run first, because barcode lookups read the stored reserve.
 * Both network calls adjust each returned ticket, refill the shared vouchersList, set
 * resultRequest and then set vouchers to that list. A failure sets only resultRequest.
 */
package com.garnolix.android.cmkpy.model

import androidx.lifecycle.MutableLiveData
import com.garnolix.android.cmkpy.domain.AddReserveToCart
import com.garnolix.android.cmkpy.domain.PackageContent
import com.garnolix.android.cmkpy.domain.Reserve
import com.garnolix.android.cmkpy.domain.Ticket
import com.garnolix.android.cmkpy.net.CinemarkApi
import com.garnolix.android.cmkpy.net.responses.OrderTicketsResponse
import com.garnolix.android.cmkpy.net.responses.TicketForBarcodeResponse
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper
import com.garnolix.android.cmkpy.util.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VouchersRepositoryImpl(val cinemarkApi: CinemarkApi) : VoucherRepository {

  /**
   * Server result code for success; any other code, or a missing body, takes the failure path.
   */
  val RESULT_OK = 0
  /**
   * Set only from the first session of a successful order response, and stays 0 until then.
   */
  var sessionId: Int = 0




  override val vouchers = MutableLiveData<List<Ticket>>()
  override val resultRequest: MutableLiveData<Int> = MutableLiveData<Int>()

  private val totalValueCents = MutableLiveData<Int>()


  /**
   * Must be set by setReserverCurrent before any barcode lookup, or reading it throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var mReserveCurrent:Reserve

  /**
   * The same instance is reused and published as the value of vouchers, so a later response clears
   * and refills the list that observers already hold.
   */
  val vouchersList = ArrayList<Ticket>()

  var currentAreaCategoryCode = ""


  override fun createReserveToCart(optionalBarCode: String?, optionalBarcodePin: String?) {

    getTicketForBarcode(optionalBarCode,optionalBarcodePin)

  }

  override fun getTicketForBarcode(optionalBarCode: String?, optionalBarcodePin: String?) {

    // The theater and session ids are parsed and turned back into strings, so "007" becomes "7". A
    // non-numeric id throws NumberFormatException before the request is sent.
    cinemarkApi.getTicketForBarcode("YOUR_API_KEY",
      Util.getTicketForBarcode(Integer.parseInt(mReserveCurrent.film.theater.id).toString(),
        Integer.parseInt(mReserveCurrent.film.sessionSeleceted.sessionId).toString()),getUserSession(),optionalBarCode.orEmpty()
    ).enqueue(
      object : Callback<TicketForBarcodeResponse>{

        override fun onResponse(
          call: Call<TicketForBarcodeResponse>,
          response: Response<TicketForBarcodeResponse>
        ) {
          if(RESULT_OK == response.body()?.result){
            if(response.body()?.tickets != null && !response.body()?.tickets.orEmpty().isEmpty() ){
              val dataVouchers = response.body()!!.tickets
              response.body()!!.tickets.forEach {
                it.setBarcode(optionalBarCode)
                // Each scanned voucher is capped at a quantity of one, for both the current and
                // the temporary maximum.
                it.setMaxQuantityTemp(1)
                it.setMaxQuantity(1)
                it.setPackageTicket(it.isTicketPackage)
                if(it.packageContent.tickets != null) {
                  it.packageContent = PackageContent(
                      it.packageContent.tickets,
                      it.packageContent.concessions
                  )
                }

              }
              vouchersList?.clear()
              vouchersList?.addAll(dataVouchers)
              // The result is set before vouchers, so result observers run while vouchers still
              // holds its previous value.
              resultRequest.value = response.body()!!.result
              vouchers.value = vouchersList

            }else{
              // A successful result with no tickets is reported as 1, the same code that network
              // failures use.
              resultRequest.value = 1
            }
          } else {
            // A refused code reaches the observers with its result (1, 2 or 3).
            resultRequest.value = response.body()?.result ?: 1
          }
        }

        override fun onFailure(call: Call<TicketForBarcodeResponse>, t: Throwable) {
          resultRequest.value = 1
        }

      }
    )
  }

   override fun callVouchersAPI(voucherToCart: AddReserveToCart) {


    cinemarkApi.orderTickets(
      "YOUR_API_KEY",
      Util.getUrlDoReserve(),
      voucherToCart
    ).enqueue(
      object : Callback<OrderTicketsResponse> {

        override fun onResponse(
          call: Call<OrderTicketsResponse>,
          response: Response<OrderTicketsResponse>
        ) {
          if(RESULT_OK == response.body()?.result){
            // Only the first session is read, so a successful response with no sessions throws
            // IndexOutOfBoundsException.
            val dataVouchers = response.body()!!.order.sessions[0].tickets

            dataVouchers.forEach {

              it.setQuantitySelected(1)
              it.setAreaCategoryCode(it.seatAreaCatCode)
              it.PriceInCents = it.priceCents
              it.setPackageTicket(it.isTicketPackage)
              if(it.isTicketPackage) {
                // Each package ticket gets quantity one, and each one overwrites the parent's area
                // code in turn: with seat codes A then B, the parent ends up with B.
                it.packageTickets.forEach { packageTicket ->
                  packageTicket.setQuantitySelected(1)
                  packageTicket.setQuantity(1)
                  packageTicket.setAreaCategoryCode(packageTicket.seatAreaCatCode)
                  packageTicket.PriceInCents = packageTicket.priceCents
                  it.setAreaCategoryCode(packageTicket.seatAreaCatCode)

                }
                it.packageContent = PackageContent(
                    it.packageContent.tickets,
                    it.packageContent.concessions
                )
              }
            }
            // A non-numeric session id throws NumberFormatException here, after the tickets were
            // changed but before anything is published.
            sessionId = Integer.parseInt(response.body()!!.order.sessions[0].sessionId)
            vouchersList?.clear()
            vouchersList?.addAll(dataVouchers)
            resultRequest.value = response.body()!!.result
            vouchers.value = vouchersList

          }else{
            // Unlike the barcode lookup, this path does not forward the server's own code:
            // observers always see 1.
            resultRequest.value = 1
          }
        }
        override fun onFailure(call: Call<OrderTicketsResponse>, t: Throwable) {
          resultRequest.value = 1
        }
      }
    )
  }

  /**
   * Must be called on the main thread because it sets LiveData.value. vouchersList keeps its old
   * entries, and the callback always receives true.
   */
  override fun clearVouchersSelected(deleteAllVouchers: (Boolean) -> Unit) {
    // Publishes an empty list and sets the result to RESULT_OK.
    vouchers.value = ArrayList<Ticket>()
    resultRequest.value = RESULT_OK
    deleteAllVouchers(true)
  }

  override fun setReserverCurrent(mReserveCurrent: Reserve) {
    this.mReserveCurrent = mReserveCurrent
  }

  // A reservation without an e-mail belongs to a guest user
  private fun getUserSession(): String {

    if (mReserveCurrent.email.isNullOrEmpty()){
      return SharedPreferencesHelper.loadString("com.android.android.guest_user_session")
    }else{
      return SharedPreferencesHelper.loadString("com.android.android.user_session")
    }
  }





}
