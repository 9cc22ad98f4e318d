/*
 * Holds a fixed set of string keys as compile-time constants and has no behaviour of its own. The
 * keys sit in the interface's companion object, so callers read them as NottificaKeys.NAME without
 * implementing anything. Each const val is inlined at its use sites. Changing a value therefore
 * changes the key every caller uses after recompiling. Renaming a constant changes only the Kotlin
 * identifier.
 */
package com.garnolix.android.cmkpy.util

interface NottificaKeys {
    /**
     * Because the object is a companion and has no name, the members can be reached through the
     * interface name alone. The interface declares nothing for implementers to provide.
     */
    public companion object {
        /**
         * The value strings mix snake_case, camelCase and hyphenated forms. String comparison is
         * case-sensitive, so each value must keep its exact spelling and case.
         */
        public const val KEY_AESCRYPT: String = "key_aescrypt"
        public const val ENABLE_REFUND_BANCARD: String = "enable_refund_bancard"
        public const val ENABLE_FEE_CONCESSION_ITEM_FEATURE: String = "enable_fee_concession_item_feature"
        public const val ITEM_FEE_CONCESSION_ID: String = "itemFeeConcessionId"
        public const val ITEM_FEE_CONCESSION_PRICE_IN_CENTS: String = "itemFeeConcessionPriceInCents"
        public const val MOVIES_ID_WITH_RESTRICTED_PROMOS: String =
            "movies_id_with_restricted_promos"
        public const val MOVIES_TEXT_WITH_RESTRICTED_PROMOS: String = "restricted_movie_message"
        /**
         * The value does not repeat the constant name, so searching for one will not find the
         * other.
         */
        public const val SHOW_ACTION_IN_PROMO_DIALOG: String =
            "restrict-important-movie-purchase"
        public const val HTML_BANCARD_NEW_CARD: String = "htmlBancardVpos2Catastro"
        public const val HTML_BANCARD_SINGLE_BUY: String = "htmlBancardVpos2SingleBuyForm"
        public const val INFO_BILLING_FOOTER: String = "info_billing_footer"
        public const val ERROR_MESSAGE_BINES_CONCESSIONS: String =
            "error_message_bines_concessions"
        /**
         * The constant name and its value share the spelling "waring", so any data written under
         * this key must use that exact spelling.
         */
        public const val LABEL_CHILDREN_WARING: String = "label_children_waring"
        /**
         * The value "tickets_disabled" leaves out the word children that the constant name
         * contains.
         */
        public const val TICKETS_CHILDREN_DISABLED: String = "tickets_disabled"
        /**
         * DISCOUNT_DISTANCE and DISCOUNT_LOCATION are different keys. Their values differ only in
         * the prefixes "mts_" and "message_".
         */
        public const val DISCOUNT_DISTANCE: String = "mts_discount_distance_theater"
        public const val SHOW_PROMO_LOCATION_DISCOUNT_FEE: String =
            "show_promo_location_discount_fee"
        public const val SHOW_PROMO_LOCATION_DISCOUNT_FEE_CONCESSION: String =
            "show_promo_location_discount_fee_concessions"
        public const val DISCOUNT_LOCATION: String = "message_discount_distance_theater"
        public const val ADD_TIMESTAMP_THEATERS_SESSIONS: String =
            "add_timestamp_theaters_sessions"
        public const val IS_ENABLED_PROMO_BINES: String = "enable_feature_vouchers_concessions"
        public const val TEXT_BANKS_ALLIANCE_CONCESSIONS: String =
            "voucher_alliance_title_concessions"
        public const val IS_SEAT_CONTINGENCY_ENABLED: String = "isSeatsContingencyEnabled"
        public const val NUMBER_OF_DISTANCING_CONTINGENCY_CHAIRS: String =
            "numberOfDistancingContingencyChairs"
        public const val SOCIAL_DISTANCING_WARNING_MESSAGE: String =
            "socialDistancingWarningMessage"
        /**
         * Unlike most values here, this one begins with a capital letter.
         */
        public const val IS_THE_REAL_TIME_SEATS_BLOCK_ENABLED: String =
            "IsTheRealTimeSeatsBlockEnabled"
        public const val NUMBER_OF_THE_REAL_TIME_BLOCK_SEATS: String =
            "numberOfTheRealTimeBlockSeats"
        public const val DISABLED_APP_MESSAGE_POP_UP: String = "disabledAppMessagePopup"
        public const val DISABLED_APP_POP_UP: String = "disabledAppPopup"
        public const val CHAIR_RESTRICTION_WARNING_MESSAGE: String =
            "chairRestrictionWarningMessage"
        public const val IS_RESTRICTION_ONLY_SEAT_ENABLED: String =
            "isRestrictionOnlyOneSeatEnabled"
        public const val IS_RESTRICTION_INTERMEDIATE_SEAT_ENABLED: String =
            "isRestrictionIntermediateSeatEnabled"
        public const val IS_RESTRICTION_QUANTITY_SEAT_ENABLED: String =
            "isRestrictionQuantitySeatEnabled"
        /**
         * This key is separate from IS_RESTRICTION_QUANTITY_SEAT_ENABLED just above. The two
         * values differ in word order and in the case of their first letter.
         */
        public const val QUANTITY_SEAT_RESTRICTION_ENABLED: String =
            "QuantitySeatRestrictionEnabled"
        /**
         * The value "disabled_guest_purchases" does not follow the constant name, which mentions
         * login instead.
         */
        public const val DISABLED_LOGIN_ACTIVE: String = "disabled_guest_purchases"
        /**
         * The values of this constant and the next share the prefix "bank-images-", and only the
         * second adds "bines-".
         */
        public const val IMGS_BANKS_PROMOTIONS: String = "bank-images-promotions"
        public const val IMGS_BANKS_BIN_CONCESSIONS: String = "bank-images-bines-promotions"
        public const val SEATS_MAP_BANNER_MESSAGE: String = "seatMapBannerExpandable"
        public const val SEATS_MAP_BANNER_URL: String = "seatsMapBannerURL"
        /**
         * The image keys from here to the end come in five groups of three: bistro, dbox, 3d,
         * premier and xd. Each value is "banner_", "card_" or "infographics_" followed by that
         * suffix.
         */
        public const val IMG_BANNER_BISTRO: String = "banner_bistro"
        public const val IMG_CARD_BISTRO: String = "card_bistro"
        public const val IMG_INFOGRAPHIC_BISTRO: String = "infographics_bistro"
        public const val IMG_BANNER_DBOX: String = "banner_dbox"
        public const val IMG_CARD_DBOX: String = "card_dbox"
        public const val IMG_INFOGRAPHIC_DBOX: String = "infographics_dbox"
        public const val IMG_BANNER_3D: String = "banner_3d"
        public const val IMG_CARD_3D: String = "card_3d"
        public const val IMG_INFOGRAPHIC_3D: String = "infographics_3d"
        public const val IMG_BANNER_PREMIER: String = "banner_premier"
        public const val IMG_CARD_PREMIER: String = "card_premier"
        public const val IMG_INFOGRAPHIC_PREMIER: String = "infographics_premier"
        public const val IMG_BANNER_XD: String = "banner_xd"
        public const val IMG_CARD_XD: String = "card_xd"
        public const val IMG_INFOGRAPHIC_XD: String = "infographics_xd"
    }
}
