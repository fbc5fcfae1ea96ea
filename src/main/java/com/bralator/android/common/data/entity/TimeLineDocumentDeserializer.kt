/*
 * Turns a Firestore query result into one TimeLine per document, using the document id as the day
 * id. Each top-level field value in a document becomes one speech: it is rebuilt as a JSON tree,
 * read by Gson into SpeechEntity, then converted with toSpeech(). The result is a DataOrException
 * that carries either the list or the caught exception.
 */
package com.bralator.android.common.data.entity

import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.bralator.android.common.data.common.DocumentSnapshotDeserializer
import com.bralator.android.common.domain.model.Speech
import com.bralator.android.common.domain.model.TimeLine
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.common.extensions.logError
import com.bralator.android.common.utils.GsonUtil

class TimeLineDocumentDeserializer :
    DocumentSnapshotDeserializer<DataOrException<ArrayList<TimeLine>, Exception>> {

    override fun deserialize(input: DataOrException<QuerySnapshot, FirebaseFirestoreException>): DataOrException<ArrayList<TimeLine>, Exception> {
        val documents = input.data?.documents
        val timeLines = ArrayList<TimeLine>()

        try {
            documents?.forEach { doc ->
                val dayId = doc.id
                // Fields are sorted by key as strings before mapping, so keys "10" and "2" put the
                // "10" speech first; a document with no data gives an empty speech list.
                val speeches = doc.data?.toSortedMap()?.map { map ->
                    (try {
                        Gson().fromJson(
                            Gson().toJsonTree(map.value as Map<*, *>),
                            SpeechEntity::class.java
                        )
                    } catch (e: JsonParseException) {
                        // A Gson parse failure only blanks this entry: it becomes Speech.empty()
                        // and keeps its slot.
                        e.message?.let { GsonUtil.logError(it) }
                        null
                    })?.toSpeech() ?: Speech.empty()
                } ?: arrayListOf()
                timeLines.add(TimeLine(dayId, speeches))
            }
        } catch (e: Exception) {
            // Any other exception ends the whole call, such as a field value that fails the Map
            // cast. The days already built are dropped, and only the error is returned.
            return DataOrException(null, e)
        }

        return DataOrException(timeLines, null)
    }
}
