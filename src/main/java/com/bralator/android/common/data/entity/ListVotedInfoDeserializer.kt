/*
 * Turns a Firestore query result into a list of VotedInfo. Each document's field map goes through
 * mapToClass into VotedInfoEntity and then into the domain model. Any exception raised along the
 * way is returned inside the result instead of being thrown.
 */
package com.bralator.android.common.data.entity

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.bralator.android.common.data.common.DocumentSnapshotDeserializer
import com.bralator.android.common.domain.model.VotedInfo
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.common.utils.GsonUtil.mapToClass

class ListVotedInfoDeserializer :
    DocumentSnapshotDeserializer<DataOrException<ArrayList<VotedInfo>, Exception>> {
    override fun deserialize(
        input: DataOrException<QuerySnapshot, FirebaseFirestoreException>
    ): DataOrException<ArrayList<VotedInfo>, Exception> {
        return try {
            // If the input carries no snapshot, this is null. The loop is then skipped, and an
            // empty list is returned with no error.
            val snapshots: List<DocumentSnapshot>? = input.data?.documents
            val votedInfoEntities = arrayListOf<VotedInfo>()
            snapshots?.forEach {
                // A document with no data makes this cast throw, so the catch returns null data
                // with the exception. An entry that fails to map becomes VotedInfo.empty(), which
                // keeps one entry per document.
                val votedInfo = (it.data as Map<*, *>).mapToClass(VotedInfoEntity::class.java)
                votedInfoEntities += votedInfo?.toVotedInfo() ?: VotedInfo.empty()
            }
            DataOrException(votedInfoEntities, null)
        } catch (e: Exception) {
            DataOrException(null, e)
        }
    }
}
