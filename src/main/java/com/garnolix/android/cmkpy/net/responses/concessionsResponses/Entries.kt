package com.garnolix.android.cmkpy.net.responses.concessionsResponses

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * One content entry: meta names and tags it (tags "all", a theater id, "boleteria",
 * "confiteria"), fields carry what is shown. Product entries match a concession by sku.
 */
@Parcelize
open class Entries(var meta: Meta = Meta(), var fields: Fields = Fields()) : Parcelable {

    @Parcelize
    class Meta(var uuid: String? = null,
               var name: String? = null,
               var tags: List<String> = emptyList()) : Parcelable

    /**
     * description and conditions are HTML; the dates are ISO date-times.
     */
    @Parcelize
    class Fields(var sku: String? = null,
                 var description: String? = null,
                 var conditions: String? = null,
                 var startDate: String? = null,
                 var endDate: String? = null,
                 var covers: List<Covers>? = null,
                 var images: List<Covers> = emptyList()) : Parcelable
}
