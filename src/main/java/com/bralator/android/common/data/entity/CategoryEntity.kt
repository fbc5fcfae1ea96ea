/*
 * Holds a category's title as Gson parses it, and empty() stands in for documents Gson cannot
 * parse.
 */
package com.bralator.android.common.data.entity

import com.bralator.android.common.extensions.empty

data class CategoryEntity(
        val title: String?
) {
    companion object {
        fun empty() = CategoryEntity(String.empty())
    }
}
