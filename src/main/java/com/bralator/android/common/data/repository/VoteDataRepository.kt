/*
 * Handles voting in two ways. voteForSpeaker posts a vote through the Retrofit VoteApi and returns
 * the outcome synchronously as an Either. getListVoted reads a user's votes from Firestore and
 * pushes each deserialized result to a callback. The two paths share no state apart from the
 * injected clients.
 */
package com.bralator.android.common.data.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.bralator.android.common.data.entity.GuestEntity
import com.bralator.android.common.data.entity.ListVotedInfoDeserializer
import com.bralator.android.common.data.entity.ResponseEntity
import com.bralator.android.common.data.network.ApiClient
import com.bralator.android.common.data.network.VoteApi
import com.bralator.android.common.domain.model.Either
import com.bralator.android.common.domain.model.Guest
import com.bralator.android.common.domain.model.VotedInfo
import com.bralator.android.common.domain.repository.VoteRepository
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.common.exception.Failure
import com.bralator.android.common.extensions.FireStoreCollection
import com.bralator.android.common.utils.NetworkUtil
import retrofit2.Retrofit

class VoteDataRepository(retrofit: Retrofit, private val firestoreDatabase: FirebaseFirestore) : VoteRepository {

    /**
     * Retrofit builds the VoteApi implementation on first use, not when the repository is
     * constructed.
     */
    private val service: VoteApi by lazy { retrofit.create(VoteApi::class.java) }

    override fun voteForSpeaker(body: HashMap<String, Any>): Either<Failure, Guest> {
        // When offline, postVote is never called and the caller gets
        // Left(Failure.NetworkConnection).
        return when (NetworkUtil.isConnected()) {
            // ApiClient.request receives the vote call, a default ResponseEntity, and a mapper
            // built from response.map with GuestEntity.empty() and toGuest().
            true -> ApiClient.request(
                    service.postVote(body),
                    ResponseEntity.default(),
                    { response -> response.map(GuestEntity.empty()) { it.toGuest() } }
            )
            false -> Either.Left(Failure.NetworkConnection)
        }
    }

    override fun getListVoted(userID: String, onNext: (result: DataOrException<ArrayList<VotedInfo>, Exception>) -> Unit) {
        // Votes are read from the per-user subcollection guests/<userID>/votes.
        val listVotedRef = firestoreDatabase.collection(GUEST).document(userID).collection(VOTES)
        FireStoreCollection(listVotedRef) { onNext(ListVotedInfoDeserializer().deserialize(it)) }
    }

    companion object {
        private const val GUEST = "guests"
        private const val VOTES = "votes"
    }

}
