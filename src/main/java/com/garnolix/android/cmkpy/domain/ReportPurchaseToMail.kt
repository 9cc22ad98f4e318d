/*
 * Collects one purchase's details (movie, theater, seats, products, card and amounts) in a mutable
 * object filled field by field. Strings and lists start null and amounts start at 0.0, so readers
 * must handle unset values. Several hand-written methods only read or write an existing property
 * under another name.
 */
package com.garnolix.android.cmkpy.domain

class ReportPurchaseToMail {

    var movie_name:String?=null

    var theater:String?=null

    var chairs:List<Chair>?=null

    var date_order:String?=null

    var image_url_movie:String?=null

    /**
     * Private with no getter, so outside code can only write it, through setRoom.
     */
    private var room:String?=null

    fun setRoom(room:String) {
        this.room = room
    }


    var number_of_order: String? = null

    var theater_address: String?=null

    var service_charge: Double=0.0

    fun getTheather_address():String? {
        return this.theater_address
    }

    fun setTheather_address(theather_address:String) {
        theater_address = theather_address;
    }

    var iva_service_charge: Double = 0.0

    /**
     * Takes an Int and widens it, so 19 is stored as 19.0 and a fraction can't be passed in.
     */
    fun setIva_service_charge(value: Int) {
       iva_service_charge = value.toDouble()
    }

    var service_charge_tickets: Double = 0.0

    fun service_charge_tickets(value: Double) {
        service_charge_tickets = value
    }

    var total: Double = 0.0

    var date_movie: String?=null

    var time: String?=null

    var code:String?=null

    fun is_amex(): Boolean {
        return this.is_amex
    }

    fun set_amex(value:Boolean) {
        is_amex = value
    }

    // Accessors renamed so they don't clash with is_amex()/set_amex()
    @get:JvmName("getIs_amex")
    @set:JvmName("setIs_amex")
    var is_amex: Boolean = false

    fun isIs_amex(): Boolean {
        return is_amex
    }

    var candy_products:ArrayList<Candy>?=null

    var packages_value:ArrayList<PackageValue>?=null

    var card_number:String?=null

    var confirmation_code_pay_u:String?=null

    var user_identifier:String?=null

    var movie_price: Double = 0.0

}
