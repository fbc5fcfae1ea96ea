package com.bralator.android.common

import android.content.Context
import android.net.ConnectivityManager
import com.bralator.android.common.Stage.next
import com.bralator.android.common.application.BaseApplication
import com.bralator.android.common.data.network.ApiClient
import com.bralator.android.common.data.network.GuestApi
import com.bralator.android.common.data.repository.DeviceDataRepository
import com.bralator.android.common.data.repository.GuestDataRepository
import com.bralator.android.common.data.repository.VoteDataRepository
import com.bralator.android.common.domain.interactor.GetAccountInfo
import com.bralator.android.common.domain.interactor.PostCreateAccount
import com.bralator.android.common.domain.interactor.PostDevice
import com.bralator.android.common.domain.interactor.PostFavorite
import com.bralator.android.common.domain.interactor.PostUnFavorite
import com.bralator.android.common.domain.interactor.PostVoteForSpeaker
import com.bralator.android.common.domain.interactor.UseCase
import com.bralator.android.common.domain.model.Either
import com.bralator.android.common.domain.model.Guest
import com.bralator.android.common.domain.model.VotedInfo
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.common.exception.Failure
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class GuestBackendTest {

    /**
     * The one existing guest carries another token, so signing this device up must create a second
     * document.
     */
    private val store = Stage.store("""{"guests/old": {"id": "old", "token": "someone else", "remaining_score": 3}}""")
    private val backend = Stage.backend(store, startingScore = 5)
    private val retrofit = ApiClient.createRetrofit()
    private val guests = GuestDataRepository(retrofit, store)
    private val votes = VoteDataRepository(retrofit, store)

    @After
    fun stop() = backend.stop()

    /**
     * Calls the suspend run() directly in runBlocking, bypassing execute() and its main-thread
     * delivery, so the result is available at once.
     */
    private fun <O, I> UseCase<O, I>.call(input: I) = runBlocking { run(input) }

    @Test
    fun aNewGuestIsCreatedFoundAndItsFavoritesShowInTheStore() {
        // Before any sign-up the pre-seeded guest is not returned; the account comes back as
        // Guest.empty().
        assertEquals(Guest.empty(), (GetAccountInfo(guests).call(UseCase.None()) as Either.Right).b)
        val created = (PostCreateAccount(guests).call("device") as Either.Right).b
        assertEquals(5, created.remainingScore)
        assertEquals(created, (GetAccountInfo(guests).call(UseCase.None()) as Either.Right).b)

        val favorites = LinkedBlockingQueue<List<String>>()
        guests.getListFavorite(created.id) { favorites.put(it) }
        // The listener delivers the current list first and then one list per change. That gives []
        // first, then [t1] after t1, [t1, t2] after t2, and [t2] once t1 is removed.
        assertEquals(listOf<String>(), favorites.next())
        assertEquals(Either.Right(true), PostFavorite(guests).call("t1"))
        assertEquals(Either.Right(true), PostFavorite(guests).call("t2"))
        assertEquals(listOf("t1"), favorites.next())
        assertEquals(listOf("t1", "t2"), favorites.next())
        assertEquals(Either.Right(true), PostUnFavorite(guests).call("t1"))
        assertEquals(listOf("t2"), favorites.next())

        val none = LinkedBlockingQueue<List<String>>()
        // An empty guest id still answers, with an empty list.
        guests.getListFavorite("") { none.put(it) }
        assertEquals(listOf<String>(), none.next())
    }

    @Test
    fun aVoteLowersTheScoreAndIsListedWhileTooHighAScoreIsRefused() {
        val guest = (PostCreateAccount(guests).call("device") as Either.Right).b
        val after = PostVoteForSpeaker(votes).call(PostVoteForSpeaker.Params("s1", 2, "t9"))
        // The guest starts with 5 and spends 2, which leaves 3.
        assertEquals(3, (after as Either.Right).b.remainingScore)

        val voted = LinkedBlockingQueue<DataOrException<ArrayList<VotedInfo>, Exception>>()
        votes.getListVoted(guest.id) { voted.put(it) }
        // The vote is recorded as VotedInfo(2, "s1", "t9"), with the score first.
        assertEquals(listOf(VotedInfo(2, "s1", "t9")), voted.next().data)

        val refused = PostVoteForSpeaker(votes).call(PostVoteForSpeaker.Params("s1", 4, "t9"))
        // With 3 points left, the allowed range is 1 to 3, and the refusal message names it.
        assertEquals("Score must be between 1 and 3", ((refused as Either.Left).a as Failure.BadRequest).message)
        val zero = PostVoteForSpeaker(votes).call(PostVoteForSpeaker.Params("s1", 0, "t9"))
        // 0 lies below the lower bound of 1 and is refused too.
        assertTrue((zero as Either.Left).a is Failure.BadRequest)
    }

    @Test
    fun aDeviceTokenIsRecordedForTheGuest() {
        val guest = (PostCreateAccount(guests).call("device") as Either.Right).b
        assertEquals(Either.Right(true), PostDevice(DeviceDataRepository(retrofit)).call("token-1"))
        // The token is stored in the guest document's device_token field.
        assertEquals("token-1", store.collection("guests").document(guest.id).get().data!!["device_token"])
    }

    @Test
    fun withoutANetworkNothingIsSentAndNetworkConnectionComesBack() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, each use case fails before a request is made.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertSame(Failure.NetworkConnection, (PostCreateAccount(guests).call("device") as Either.Left).a)
        assertSame(Failure.NetworkConnection, (PostFavorite(guests).call("t1") as Either.Left).a)
        assertSame(Failure.NetworkConnection, (PostDevice(DeviceDataRepository(retrofit)).call("x") as Either.Left).a)
        assertSame(Failure.NetworkConnection, (PostVoteForSpeaker(votes).call(PostVoteForSpeaker.Params("s", 1, "t")) as Either.Left).a)
        // Only the pre-seeded guest remains, so the refused sign-up wrote nothing.
        assertTrue(store.collection("guests").get().documents.size == 1)
    }

    @Test
    fun requestMapsA400WithoutBodyToTheDefaultMessageAndOtherCodesToServerError() {
        // a guest that does not exist yet: the backend answers 404
        assertSame(Failure.ServerError, (PostFavorite(guests).call("t1") as Either.Left).a)

        // Answering points ApiClient's base URL setting at itself when it is built.
        val server = Answering(400, "")
        try {
            // This client is created after that setting changed, so it reaches the loopback
            // server; the class-level client was built earlier.
            val api = ApiClient.createRetrofit().create(GuestApi::class.java)
            val result = ApiClient.request(api.getAccountInfo(), com.bralator.android.common.data.entity.ResponseEntity.default()) { it }
            // The 400 has an empty body, so the message falls back to "Unknow".
            assertEquals("Unknow", ((result as Either.Left).a as Failure.BadRequest).message)
        } finally {
            server.stop()
        }
    }
}
