package com.garnolix.android.cmkpy.util

import com.garnolix.android.cmkpy.net.Endpoints

class ImageFilmsUtil {
    companion object {
        /** Poster of the film on the content server. */
        @JvmStatic
        fun buildURLImage(corporateFilmId: String?): String =
            Endpoints.cms("/images/posters/$corporateFilmId.jpg")
    }
}
