/*
 * Satisfies the ResponseNottifica callback contract while dropping each changeMade outcome and its
 * message unread.
 */
package com.garnolix.android.cmkpy.ui.fragments

import com.garnolix.android.cmkpy.nottifica.NottificaTransactional

class PayConcessionsRefundErrorResponse : NottificaTransactional.ResponseNottifica {
    override fun changeMade(isSuccessFull: Boolean, msj: String) {
        //Do nothing
    }
}
