package com.garnolix.android.cmkpy.domain

/**
 * Body of the refund e-mail of a transaction; template 3001 refund, 3002 pending, 3003 error.
 */
class ReportRefundRequest {
    var id: Long = 0
    var template: Int = 0
    var appIdentifier: String? = null
    var email: String? = null
    var name: String? = null
    var transactionCode: String? = null
    var responseMsg: String? = null
    var transactionDate: String? = null
    var state: String? = null
    var theater: String? = null
    var total: String? = null
}
