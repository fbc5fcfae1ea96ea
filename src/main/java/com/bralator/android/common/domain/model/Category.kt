/*
 * Category record whose id and name default to String.empty(); empty() returns that default
 * instance.
 */
package com.bralator.android.common.domain.model

import com.bralator.android.common.extensions.empty

data class Category(val id: String = String.empty(), val name: String = String.empty()) : ExpoObject {
    companion object {
        fun empty(): Category = Category()
    }
}
