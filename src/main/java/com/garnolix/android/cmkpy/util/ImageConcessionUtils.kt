package com.garnolix.android.cmkpy.util

import com.garnolix.android.cmkpy.net.Endpoints

object ImageConcessionUtils {
    /** Picture of a Vista concession item on the content server. */
    fun getImage(concessionId: String): String = Endpoints.cms("/images/concessions/$concessionId.jpg")
}
