/*
 * Turns one Firestore document, whose fields each hold a speech map, into a list of Speech wrapped
 * in DataOrException. Fields are sorted by key, and each value is round-tripped through Gson into
 * a SpeechEntity and then converted. An entry Gson cannot parse becomes Speech.empty() instead of
 * failing the whole document.
 */
package com.bralator.android.common.data.entity

import com.google.firebase.firestore.DocumentSnapshot
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.bralator.android.common.data.common.DocumentSingleSnapshotDeserializer
import com.bralator.android.common.domain.model.Speech
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.common.extensions.logError
import com.bralator.android.common.utils.GsonUtil

class SpeechDocumentDeserializer :
    DocumentSingleSnapshotDeserializer<DataOrException<List<Speech>, Exception>> {

    override fun deserialize(input: DocumentSnapshot): DataOrException<List<Speech>, Exception> {
        var list: List<Speech> = mutableListOf()

        try {
            // A document with no data skips this block and returns the empty list with no
            // exception.
            if (input.data is Map<*, *>) {

                // Sorting by field key keeps the output order stable across reads.
                val data = input.data?.toSortedMap()
                list = data?.map {

                    // Only a Gson parse failure is caught per entry. A non-map value or other
                    // failure reaches the outer catch and fails the whole document.
                    var speechEntity: SpeechEntity? = try {
                        Gson().fromJson(
                            Gson().toJsonTree(it.value as Map<*, *>),
                            SpeechEntity::class.java
                        )
                    } catch (e: JsonParseException) {
                        e.message?.let { message -> GsonUtil.logError(message) }
                        null
                    }

                    speechEntity?.toSpeech() ?: Speech.empty()
                } ?: mutableListOf()
            }

        } catch (e: Exception) {
            // Partial results are discarded, and the caller gets only the exception.
            return DataOrException(null, e)
        }

        return DataOrException(list, null)
    }
}
