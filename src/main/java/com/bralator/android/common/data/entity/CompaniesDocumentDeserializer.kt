/*
 * Turns a Firestore query result into a list of CompanySpeech models, with one model for each
 * returned document. Gson converts each document's field map into CompanySpeechEntity through a
 * JSON tree, and the entity then maps itself to the domain model. A query exception takes
 * precedence and gives null data, while a missing snapshot gives an empty list.
 */
package com.bralator.android.common.data.entity

import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.bralator.android.common.data.common.DocumentSnapshotDeserializer
import com.bralator.android.common.domain.model.CompanySpeech
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.common.extensions.logError
import com.bralator.android.common.extensions.toArrayList
import com.bralator.android.common.utils.GsonUtil

class CompaniesDocumentDeserializer : DocumentSnapshotDeserializer<DataOrException<ArrayList<CompanySpeech>, Exception>> {

    override fun deserialize(input: DataOrException<QuerySnapshot, FirebaseFirestoreException>): DataOrException<ArrayList<CompanySpeech>, Exception> {
        val companiesDocument = input.data
        val snapshots = companiesDocument?.documents

        val companySpeeches = if (companiesDocument != null && snapshots != null) {
            snapshots.map {
                val entity = try {
                    val data = it.data as Map<*, *>
                    val element = Gson().toJsonTree(data)
                    Gson().fromJson(element, CompanySpeechEntity::class.java)
                } catch (e: JsonParseException) {
                    e.message?.let { message -> GsonUtil.logError(message) }
                    null
                } ?: CompanySpeechEntity.empty()

                // Unlike categories, the id here comes from the document's own "id" field, not
                // from the snapshot id.
                entity.toCompanySpeech()
            }
        } else null

        // A failed query passes its exception on.
        input.exception?.let { return DataOrException(data = null, exception = it) }
        return DataOrException(data = (companySpeeches ?: listOf()).toArrayList(), exception = null)
    }
}
