/*
 * Handles guest accounts and favorites. Account creation, account info and favorite toggles go to
 * the backend through Retrofit and ApiClient, and each returns an Either after a NetworkUtil
 * connectivity check. The favorite list is instead read from the guests collection in Firestore
 * and delivered through a callback.
 */
package com.bralator.android.common.data.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.bralator.android.common.data.entity.GuestEntity
import com.bralator.android.common.data.entity.ResponseEntity
import com.bralator.android.common.data.network.ApiClient
import com.bralator.android.common.data.network.GuestApi
import com.bralator.android.common.domain.model.Either
import com.bralator.android.common.domain.model.Guest
import com.bralator.android.common.domain.repository.GuestRepository
import com.bralator.android.common.exception.Failure
import com.bralator.android.common.extensions.FireStoreDocument
import com.bralator.android.common.utils.NetworkUtil
import retrofit2.Retrofit
import java.util.HashMap

class GuestDataRepository(
  retrofit: Retrofit, private val firestoreDatabase: FirebaseFirestore
) : GuestRepository {

  /**
   * Created lazily on the first request, from the Retrofit instance passed to the constructor.
   */
  private val service: GuestApi by lazy { retrofit.create(GuestApi::class.java) }

  override fun createAccount(body: HashMap<String, String>): Either<Failure, Guest> {
    return when (NetworkUtil.isConnected()) {
      // Response entities are mapped to Guest with GuestEntity::toGuest, with GuestEntity.empty()
      // given as the default.
      true -> ApiClient.request(
        service.postCreateAccount(body), ResponseEntity.default(),
        { it.map(GuestEntity.empty(), GuestEntity::toGuest) }
      )
      // Offline returns NetworkConnection without calling the API; the other requests here
      // follow the same rule.
      false -> Either.Left(Failure.NetworkConnection)
    }
  }

  override fun getAccountInfo(): Either<Failure, Guest> {
    return when (NetworkUtil.isConnected()) {
      true -> ApiClient.request(
        service.getAccountInfo(), ResponseEntity.default(),
        { it.map(GuestEntity.empty(), GuestEntity::toGuest) }
      )
      false -> Either.Left(Failure.NetworkConnection)
    }
  }
  
  override fun getListFavorite(userID: String, onNext: (List<String>) -> Unit) {
    // An empty userID skips Firestore, which rejects an empty document path, and reports an empty
    // list instead.
    if (userID.isEmpty()) run { onNext.invoke(listOf()) }
    else {
      val documentReference = firestoreDatabase.collection(GUEST).document(userID)
      FireStoreDocument(documentReference, onNext = {
        val favoriteTopicIDs = it.data?.data?.get("favorite_topic_ids") as? List<String> ?: listOf()
        onNext.invoke(favoriteTopicIDs)
      })
    }
  }
  
  override fun postFavorite(body: HashMap<String, String>): Either<Failure, Boolean> {
    return when (NetworkUtil.isConnected()) {
      // Right carries only the response's isSuccess() flag, as in postUnFavorite below.
      true -> ApiClient.request(
        service.postFavorite(body), ResponseEntity.default(),
        { it.isSuccess() }
      )
      false -> Either.Left(Failure.NetworkConnection)
    }
  }
  
  override fun postUnFavorite(body: HashMap<String, String>): Either<Failure, Boolean> {
    return when (NetworkUtil.isConnected()) {
      true -> ApiClient.request(
        service.postUnFavorite(body), ResponseEntity.default(),
        { it.isSuccess() }
      )
      false -> Either.Left(Failure.NetworkConnection)
    }
  }
  
  
  companion object {
    /**
     * Firestore collection whose documents are keyed by user ID and hold favorite_topic_ids.
     */
    private const val GUEST = "guests"
  }
}
