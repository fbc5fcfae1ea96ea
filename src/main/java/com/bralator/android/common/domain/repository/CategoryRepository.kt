/*
 * Contract for loading all categories, delivered asynchronously through a callback as either a
 * list or an exception.
 */
package com.bralator.android.common.domain.repository

import com.bralator.android.common.domain.model.Category
import com.bralator.android.common.exception.DataOrException

interface CategoryRepository {

    /**
     * getCategoriesFromFireStore
     */
    fun getCategoriesFromFireStore(callback: (DataOrException<ArrayList<Category>, Exception>) -> Unit)

}
