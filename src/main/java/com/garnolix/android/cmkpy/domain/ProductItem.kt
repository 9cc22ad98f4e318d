/*
 * Describes a product by covers, description, title, category and sku; equality compares all five.
 */
package com.garnolix.android.cmkpy.domain

data class ProductItem(var covers:ArrayList<String>,
                       var description:String,
                       var title: String,
                       var category: String,
                       var sku: String) {
}
