package com.garnolix.android.cmkpy.events

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

class FaceBookEvents(context: Context) {
	private val logger: AppEventsLogger = AppEventsLogger.newLogger(context)

	/**
	 * The currency must be an ISO 4217 code, or Currency.getInstance throws
	 * IllegalArgumentException. The price goes through toString, so 12.5 becomes BigDecimal 12.5
	 * rather than its binary expansion.
	 */
	fun logPurchasedEvent(description: String, currency: String, price: Double) {
		// Define el Bundle con los parámetros
		val params = Bundle()
		params.putString("fb_description", description)  // Descripción del evento
		params.putString("_valueToSum", price.toString())
		params.putString("fb_currency", currency) // Código de la moneda

		// Registra el evento de compra
		logger.logPurchase(BigDecimal(price.toString()), Currency.getInstance(currency), params)
	}

	companion object {
		private lateinit var instance: FaceBookEvents
		@Synchronized
		fun getInstance(context: Context): FaceBookEvents {
			// A new instance is created with the provided context on every call
			instance = FaceBookEvents(context)
			return instance
		}
	}
}
