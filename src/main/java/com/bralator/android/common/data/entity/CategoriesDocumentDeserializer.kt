/*
 * Turns a Firestore query result into a list of Category models, with one model for each returned
 * document. Gson converts each document's field map into CategoryEntity through a JSON tree. The
 * document's snapshot id and the entity's title then form the Category. A query exception wins
 * over any data. Otherwise, a missing snapshot gives an empty list rather than null.
 */
package com.bralator.android.common.data.entity

import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.bralator.android.common.data.common.DocumentSnapshotDeserializer
import com.bralator.android.common.domain.model.Category
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.common.extensions.logError
import com.bralator.android.common.extensions.toArrayList
import com.bralator.android.common.utils.GsonUtil

class CategoriesDocumentDeserializer : DocumentSnapshotDeserializer<DataOrException<ArrayList<Category>, Exception>> {

    override fun deserialize(input: DataOrException<QuerySnapshot, FirebaseFirestoreException>): DataOrException<ArrayList<Category>, Exception> {
        val categoriesDocument = input.data
        val snapshots = categoriesDocument?.documents

        val categories = if (categoriesDocument != null && snapshots != null) {
            snapshots.map {
                val entity = try {
                    val data = it.data as Map<*, *>
                    val element = Gson().toJsonTree(data)
                    Gson().fromJson(element, CategoryEntity::class.java)
                } catch (e: JsonParseException) {
                    e.message?.let { GsonUtil.logError(it) }
                    null
                } ?: CategoryEntity.empty()
                Category(id = it.id, name = entity.title ?: "")
            }
        } else null

        // A failed query passes its exception on.
        input.exception?.let { return DataOrException(data = null, exception = it) }
        return DataOrException(data = (categories ?: listOf()).toArrayList(), exception = null)
    }
}
