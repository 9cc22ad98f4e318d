/*
 * Pairs a title with its product list; data-class equality compares both.
 */
package com.garnolix.android.cmkpy.domain

data class ProductCategory(var products: ArrayList<ProductItem>,
        var title: String) {

}
