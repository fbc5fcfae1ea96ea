/*
 * Checks the Firestore-backed repositories against a seeded store: timeline days with their
 * speeches, floors with rooms, exhibitions and information, companies and their map, categories,
 * and single speech lookup. Each test builds a repository over the shared store and passes a
 * callback that puts its result on a LinkedBlockingQueue. Stage's next() then runs the main looper
 * until a value arrives. Two tests first write malformed documents into the store. One shows that
 * a wrong-typed field blanks only its own entry; the other shows that a day holding a non-speech
 * value fails the whole timeline.
 */
package com.bralator.android.common

import com.bralator.android.common.Stage.next
import com.bralator.android.common.application.BaseApplication
import com.bralator.android.common.data.repository.CategoryDataRepository
import com.bralator.android.common.data.repository.CompanyDataRepository
import com.bralator.android.common.data.repository.SpeechDataRepository
import com.bralator.android.common.data.repository.TimeLineDataRepository
import com.bralator.android.common.data.repository.VenueDataRepository
import com.bralator.android.common.domain.model.Category
import com.bralator.android.common.domain.model.CompanySpeech
import com.bralator.android.common.domain.model.Speech
import com.bralator.android.common.domain.model.TimeLine
import com.bralator.android.common.domain.model.Venue
import com.bralator.android.common.exception.DataOrException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class FirestoreRepositoriesTest {

    /**
     * Each key is a "collection/document" path and its object is that document's fields. A
     * statistic_topics day document holds its speeches as a map keyed by single letters. The
     * 2020-03-06 day is listed before 2020-03-05 on purpose, so the order the tests expect cannot
     * come from the seed's order.
     */
    private val seed = """{
      "settings/mfexpo_2019": {"conference_date": "2020-03-05"},
      "topic_categories/k9": {"title": "Security"},
      "topic_categories/k1": {},
      "company_settings/company_setting_id": {"map_url": "maps/hall.png"},
      "companies/x": {"id": "x", "title": "Zeta", "room_number": "B2", "ordering": 3},
      "companies/y": {"id": "y", "title": "Alpha", "ordering": 1},
      "statistic_topics/2020-03-06": {"b": {"id": "b1", "title": "Late talk", "start_time": "15:00", "end_time": "16:00"}},
      "statistic_topics/2020-03-05": {
        "m": {"id": "m1", "title": "Midday", "speakers": [{"full_name": "Jo"}, {"full_name": "Ann"}], "speaker_sub_data": [{"sub_title": "Team J"}],
              "room": {"title": "Room 3", "floor": {"title": "4F", "map_image": "maps/4f.png"}}, "start_time": "12:00", "end_time": "12:30"},
        "a": {"id": "a1", "title": "Morning", "is_contest": true}},
      "statistic_floors/f4": {"id": "f4", "title": "4F", "ordering": 4, "map_image": "maps/4f.png",
        "rooms": [{"id": "r3", "title": "Room 3", "topics": {"m": {"id": "m1", "start_time": "12:00"}}}],
        "exhibitions": [{"id": "e", "title": "Booths", "enable_redirect_button": true}], "information": [{"id": "i", "floor_id": "f4"}]},
      "statistic_floors/f0": {"id": "f0", "title": "B1", "ordering": 0}
    }"""

    /**
     * JUnit makes a new instance of the class for every test method, so this runs again before
     * each test.
     */
    private val store = Stage.store(seed)

    @Test
    fun timelineGivesADayPerDocumentWithItsSpeechesInKeyOrder() {
        // The repository answers through a callback, so the result is handed to a blocking queue
        // and the test waits on that queue.
        val results = LinkedBlockingQueue<DataOrException<ArrayList<TimeLine>, Exception>>()
        TimeLineDataRepository(store).getTimeLineFromFireStore { results.put(it) }
        val days = results.next().data!!
        // Days come back in date order even though the seed lists them the other way round.
        assertEquals(listOf("2020-03-05", "2020-03-06"), days.map { it.key })
        val first = days[0].listSpeech
        // The speeches keyed "a" and "m" come back as a1 and then m1, in key order rather than
        // seed order.
        assertEquals(listOf("a1", "m1"), first.map { it.id })
        assertTrue(first[0].isContest)
        // Built from the floor title "4F", "・", the room title "Room 3", the start time "12:00", "
        // - " and the end time "12:30".
        assertEquals("4F・Room 3 12:00 - 12:30", first[1].createInformation())
        // speakers past the sub-data's size are left out; a missing allow_to_vote allows voting
        val voters = first[1].createSpeakerWithSubData()
        assertEquals(listOf("Jo"), voters.map { it.fullName })
        // Sub-data pairs with speakers by position, so Jo takes the first sub_title.
        assertEquals("Team J", voters[0].subTitle)
        assertTrue(voters[0].allowToVote)

        val dates = LinkedBlockingQueue<String>()
        // getTimeStart is a separate read with its own callback and queue.
        TimeLineDataRepository(store).getTimeStart { dates.put(it) }
        assertEquals("2020-03-05", dates.next())
    }

    @Test
    fun venuesMapFloorsRoomsExhibitionsAndInformation() {
        val results = LinkedBlockingQueue<DataOrException<ArrayList<Venue>, Exception>>()
        VenueDataRepository(store).getVenuesFromFireStore { results.put(it) }
        val venues = results.next().data!!
        // The floor with ordering 0 (f0) comes before the one with ordering 4 (f4).
        assertEquals(listOf("f0", "f4"), venues.map { it.id })
        val floor = venues[1]
        assertEquals("maps/4f.png", floor.mapImage)
        // The room's topics map holds one entry, and ordering by time turns it into a one-element
        // list.
        assertEquals(listOf("m1"), floor.rooms.single().orderListSpeechByTime().map { it.id })
        assertTrue(floor.exhibitions.single().isRedirectButton)
        assertEquals("f4", floor.information.single().floorId)
        // f0 has no rooms field in the seed, and its rooms come back as an empty list rather than
        // null.
        assertTrue(venues[0].rooms.isEmpty())
    }

    @Test
    fun companiesComeByOrderingAndTheMapFromTheSettings() {
        val results = LinkedBlockingQueue<DataOrException<ArrayList<CompanySpeech>, Exception>>()
        CompanyDataRepository(store).getListCompanyFromFireStore { results.put(it) }
        val companies = results.next().data!!
        // Company y (ordering 1) comes before x (ordering 3). x has room_number "B2", so its title
        // gets the "B2. " prefix; y has none and keeps its bare title.
        assertEquals(listOf("Alpha", "B2. Zeta"), companies.map { it.titleCompany })

        val maps = LinkedBlockingQueue<String>()
        CompanyDataRepository(store).getImageCompanyFloorFromFireStore { maps.put(it) }
        // The map comes from company_settings/company_setting_id, not from any company document.
        assertEquals("maps/hall.png", maps.next())
    }

    @Test
    fun categoriesTakeTheDocumentIdAndAnEmptyNameWhenUntitled() {
        val results = LinkedBlockingQueue<DataOrException<ArrayList<Category>, Exception>>()
        CategoryDataRepository(store).getCategoriesFromFireStore { results.put(it) }
        // k1 has no title field, so its name is the empty string; each id is the document id.
        assertEquals(listOf("k1" to "", "k9" to "Security"), results.next().data!!.map { it.id to it.name })
    }

    @Test
    fun speechIsLookedUpByDayAndIdAndAMissingOneIsNotReported() {
        val results = LinkedBlockingQueue<DataOrException<Speech, Exception>>()
        val repository = SpeechDataRepository(store)
        // "zz" matches no speech in that day. Its callback must never fire, so the first value on
        // the queue belongs to b1.
        repository.getSpeechFromFireStore("2020-03-06", "zz") { results.put(it) }
        repository.getSpeechFromFireStore("2020-03-06", "b1") { results.put(it) }
        assertEquals("Late talk", results.next().data!!.title)
        // poll() returns at once, so null here means the lookup for "zz" left nothing on the
        // queue.
        assertNull(results.poll())

        // An empty day id, unlike an unknown speech id, does report: it yields Speech.empty().
        repository.getSpeechFromFireStore("", "b1") { results.put(it) }
        assertEquals(Speech.empty(), results.next().data)
    }

    @Test
    fun aFieldOfAnotherTypeBlanksOnlyItsOwnEntry() {
        // The title is a map instead of a string, so reading it as text fails for every document
        // it lands in.
        val wrong = mapOf("id" to "w1", "title" to mapOf("en" to "Wrong"))
        // update adds the bad speech under key "w" beside the existing "b" entry of that day.
        store.collection("statistic_topics").document("2020-03-06").update(mapOf("w" to wrong))
        listOf("statistic_floors" to "f9", "companies" to "w", "topic_categories" to "k5").forEach { (collection, id) ->
            store.collection(collection).document(id).set(wrong)
        }

        val days = LinkedBlockingQueue<DataOrException<ArrayList<TimeLine>, Exception>>()
        TimeLineDataRepository(store).getTimeLineFromFireStore { days.put(it) }
        // The bad speech stays in the list as a blank entry with id "", after b1 in key order; the
        // rest of the day is unaffected.
        assertEquals(listOf("b1", ""), days.next().data!![1].listSpeech.map { it.id })
        val speech = LinkedBlockingQueue<DataOrException<Speech, Exception>>()
        SpeechDataRepository(store).getSpeechFromFireStore("2020-03-06", "b1") { speech.put(it) }
        // Looking up a good speech in the same day still works with a bad sibling present.
        assertEquals("Late talk", speech.next().data!!.title)
        val venues = LinkedBlockingQueue<DataOrException<ArrayList<Venue>, Exception>>()
        VenueDataRepository(store).getVenuesFromFireStore { venues.put(it) }
        // The bad floor f9 comes back as a blank venue with an empty id, listed last.
        assertEquals(listOf("f0", "f4", ""), venues.next().data!!.map { it.id })
        val companies = LinkedBlockingQueue<DataOrException<ArrayList<CompanySpeech>, Exception>>()
        CompanyDataRepository(store).getListCompanyFromFireStore { companies.put(it) }
        // The bad company comes back blank and is listed first.
        assertEquals(listOf("", "Alpha", "B2. Zeta"), companies.next().data!!.map { it.titleCompany })
        val categories = LinkedBlockingQueue<DataOrException<ArrayList<Category>, Exception>>()
        CategoryDataRepository(store).getCategoriesFromFireStore { categories.put(it) }
        // The bad category keeps its document id k5 but gets an empty name.
        assertEquals(listOf("k1" to "", "k5" to "", "k9" to "Security"), categories.next().data!!.map { it.id to it.name })
    }

    @Test
    fun listenersShareTheirWorkerThread() {
        // Executors' default thread factory names its threads "pool-N-thread-M", so this counts
        // the live threads made that way.
        fun workers() = Thread.getAllStackTraces().keys.count { it.name.startsWith("pool-") }
        val before = workers()
        val results = LinkedBlockingQueue<DataOrException<ArrayList<Category>, Exception>>()
        repeat(3) { CategoryDataRepository(store).getCategoriesFromFireStore { results.put(it) } }
        repeat(3) { results.next() }
        // Three listeners over separate repository instances may add at most one such thread
        // between them.
        assertTrue(workers() - before <= 1)
    }

    @Test
    fun aDayHoldingSomethingOtherThanSpeechesFailsAsAWhole() {
        // Unlike the bad field in the test above, this day's only value is a string where a speech
        // map belongs.
        store.collection("statistic_topics").document("2020-03-07").set(mapOf("broken" to "text"))
        val results = LinkedBlockingQueue<DataOrException<ArrayList<TimeLine>, Exception>>()
        TimeLineDataRepository(store).getTimeLineFromFireStore { results.put(it) }
        val result = results.next()
        // The whole timeline fails, so no partial list comes back; only the exception is set.
        assertNull(result.data)
        assertNotNull(result.exception)
    }
}
