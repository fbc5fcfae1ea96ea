/*
 * Loads the topic_categories Firestore collection through FireStoreCollection. Each result it
 * passes to onNext is converted by CategoriesDocumentDeserializer into a DataOrException of
 * categories, which goes straight to the caller's callback.
 */
package com.bralator.android.common.data.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.bralator.android.common.data.entity.CategoriesDocumentDeserializer
import com.bralator.android.common.domain.model.Category
import com.bralator.android.common.domain.repository.CategoryRepository
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.common.extensions.FireStoreCollection
import java.util.ArrayList

open class CategoryDataRepository(private val firebaseFirestore: FirebaseFirestore) : CategoryRepository {

    /**
     * The result arrives only through onNext, never as a return value, and a fresh deserializer is
     * built for each delivery.
     */
    override fun getCategoriesFromFireStore(onNext: (DataOrException<ArrayList<Category>, Exception>) -> Unit) {
        FireStoreCollection(
          firebaseFirestore.collection(STATISTIC_CATEGORIES), onNext = {
            val categories = CategoriesDocumentDeserializer().deserialize(it)
            onNext.invoke(categories)
        })
    }

    companion object {
        private const val STATISTIC_CATEGORIES = "topic_categories"
    }
}
