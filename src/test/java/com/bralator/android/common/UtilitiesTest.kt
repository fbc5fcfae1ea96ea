/*
 * Pins down the small rules other code leans on: deterministic encryption, Base64-encoded user
 * preferences with fallbacks, date comparison against today, Either's right-biased map and
 * flatMap, DataOrException's exactly-one rule, and UseCase's refusal of a call while another is
 * running. Each test stands alone. The use case test gates its run on a CompletableDeferred to
 * hold a call in flight, and waits on the main looper with Stage.until.
 */
package com.bralator.android.common

import android.content.Context
import android.os.Looper
import com.bralator.android.common.application.BaseApplication
import com.bralator.android.common.context.UserPreferences
import com.bralator.android.common.domain.interactor.UseCase
import com.bralator.android.common.domain.model.Either
import com.bralator.android.common.domain.model.flatMap
import com.bralator.android.common.domain.model.map
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.common.exception.Failure
import com.bralator.android.common.utils.CryptoUtil
import com.bralator.android.common.utils.DateTimeUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The rules the features rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class UtilitiesTest {

    @Test
    fun encryptionRoundTripsAndHidesTheValue() {
        val secret = CryptoUtil.encrypt("device-42")
        assertNotEquals("device-42", secret)
        // The same input encrypts to the same output every time.
        assertEquals(secret, CryptoUtil.encrypt("device-42"))
        assertEquals("device-42", CryptoUtil.decrypt(secret))
    }

    @Test
    fun preferencesAreStoredInBase64AndFallBackWhenUnreadable() {
        val raw = RuntimeEnvironment.getApplication().getSharedPreferences("user_pref", Context.MODE_PRIVATE)
        UserPreferences.REMAINING_SCORE.set(12)
        // The raw preference holds the Base64 text of the written value; trim() drops any trailing
        // line break from the encoder.
        assertEquals("MTI=", raw.getString("remaining_score", null)!!.trim())
        assertEquals(12, UserPreferences.REMAINING_SCORE.getInt(0))

        // An absent key gives the default.
        assertTrue(UserPreferences.FIRST_FAVORITES.getBoolean(true))
        UserPreferences.FIRST_FAVORITES.set("yes")
        // Stored text that is not a boolean reads as false, not as the default.
        assertFalse(UserPreferences.FIRST_FAVORITES.getBoolean(true))
        UserPreferences.USER_ID.set("abc")
        // "abc" is no number, so the default 5 comes back.
        assertEquals(5, UserPreferences.USER_ID.getInt(5))
        // Writes raw text that is not Base64 straight into the file, bypassing UserPreferences.
        raw.edit().putString("remaining_score", "%%%").commit()
        // Unreadable stored text falls back to the given default.
        assertEquals(-1, UserPreferences.REMAINING_SCORE.getInt(-1))
        UserPreferences.USER_ID.remove()
        // After remove(), getString() with no argument gives an empty string.
        assertEquals("", UserPreferences.USER_ID.getString())
    }

    @Test
    fun datesCompareWithTodayAndOnlyTodayIsTheStartDay() {
        val format = SimpleDateFormat(DateTimeUtil.FormatDate.FORMAT_FROM_SERVER.value, Locale.JAPANESE)
        // Today's date shifted by offset days, in the server's format.
        fun day(offset: Int) = format.format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)
        // compareDate gives 0 for today, 1 for a later day and -1 for an earlier one.
        assertEquals(0, DateTimeUtil.compareDate(day(0), DateTimeUtil.FormatDate.FORMAT_FROM_SERVER))
        assertEquals(1, DateTimeUtil.compareDate(day(1), DateTimeUtil.FormatDate.FORMAT_FROM_SERVER))
        assertEquals(-1, DateTimeUtil.compareDate(day(-1), DateTimeUtil.FormatDate.FORMAT_FROM_SERVER))
        assertTrue(DateTimeUtil.checkTimeStart(day(0), DateTimeUtil.FormatDate.FORMAT_FROM_SERVER))
        // checkTimeStart is true for today and false for tomorrow.
        assertFalse(DateTimeUtil.checkTimeStart(day(1), DateTimeUtil.FormatDate.FORMAT_FROM_SERVER))
    }

    @Test
    fun eitherMapsAndChainsOnlyItsRightSide() {
        val right: Either<String, Int> = Either.Right(2)
        val left: Either<String, Int> = Either.Left("no")
        // map transforms the Right: 2 * 3 = 6. A Left passes through unchanged.
        assertEquals(Either.Right(6), right.map { it * 3 })
        assertEquals(Either.Left("no"), left.map { it * 3 })
        // flatMap returns what the function gives: 2 is even, so the chain turns into this Left.
        assertEquals(Either.Left("odd"), right.flatMap { if (it % 2 == 0) Either.Left("odd") else Either.Right(it) })
        // either applies its first function to a Left and its second to a Right.
        assertEquals("left no", left.either({ "left $it" }, { "right $it" }))
    }

    @Test
    fun dataOrExceptionHoldsExactlyOne() {
        // Both empty and both set must be rejected by the constructor.
        listOf({ DataOrException<String, Exception>(null, null) }, { DataOrException("a", Exception()) }).forEach {
            try {
                it()
                // AssertionError is not an IllegalArgumentException, so the catch below does not
                // swallow it.
                throw AssertionError("accepted")
            } catch (expected: IllegalArgumentException) {
            }
        }
    }

    @Test
    fun aUseCaseIgnoresACallWhileOneIsInFlight() {
        // run() suspends on this gate, which keeps the first call in flight.
        val gate = CompletableDeferred<Unit>()
        val results = mutableListOf<Either<Failure, String>>()
        val echo = object : UseCase<String, String>() {
            var runs = 0
            override suspend fun run(params: String): Either<Failure, String> {
                runs++
                gate.await()
                return Either.Right(params)
            }
        }
        echo.execute("first") { results += it }
        // Issued while "first" is still suspended, so it is dropped and never reaches run().
        echo.execute("second") { results += it }
        runBlocking { gate.complete(Unit) }
        // The result is delivered on the main looper, which until() pumps.
        Stage.until { results.isNotEmpty() }
        // Runs because the first call has finished.
        echo.execute("third") { results += it }
        Stage.until { results.size == 2 }
        // Flushes any late delivery, so a stray "second" result would show up below.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Either.Right("first"), Either.Right("third")), results)
        // Only "first" and "third" entered run().
        assertEquals(2, echo.runs)
    }
}
