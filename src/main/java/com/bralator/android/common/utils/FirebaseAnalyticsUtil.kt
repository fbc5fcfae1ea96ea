/*
 * Sends app usage events to Firebase Analytics, pairing an Event name with a Bundle built from a
 * TrackParam key and either its fixed label or a value the caller supplies. Every tracking method
 * writes through one FirebaseAnalytics instance created when the object is first touched, and
 * config changes settings on that same instance. Several methods add an extra information or
 * speaker entry to the bundle before logging.
 */
package com.bralator.android.common.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.bralator.android.common.application.BaseApplication

object FirebaseAnalyticsUtil {

    /**
     * These ids are the event names logged to Firebase; some match TrackParam keys, such as the
     * tab ids, but nothing in the code links the two enums.
     */
    enum class Event(val eventId: String) {
        // when select schedule tab
        SELECT_SCHEDULE_TAB("select_schedule_tab"),
        // when select venue tab
        SELECT_VENUE_TAB("select_venue_tab"),
        // when select favorite tab
        SELECT_FAVORITE_TAB("select_favorite_tab"),
        // when select news tab
        SELECT_NEWS_TAB("select_news_tab"),
        // when select companies tab
        SELECT_COMPANIES_TAB("select_companies_tab"),
        // select speech detail
        SELECT_SPEECH_DETAIL("select_speech_detail"),
        // select speaker profile
        SELECT_SPEAKER_PROFILE("select_speaker_profile"),
        // select floor tab
        SELECT_FLOOR_TAB("select_floor_tab"),
        // select map
        SELECT_MAP("select_map"),
        // select vote button
        SELECT_VOTE_BUTTON("select_vote_button"),
        // select send coin
        SELECT_SEND_COIN("select_send_coin"),
        // select from push when app start
        START_APP_FROM_PUSH("start_app_from_push"),
        // select add favorite
        SELECT_FAVORITE("select_favorite"),
        // select remove favorite
        SELECT_UNFAVORITE("select_unfavorite"),
        // select content
        SELECT_CONTENT("select_content"),
        // select company
        SELECT_COMPANY("select_company"),
        // take reservation
        SELECT_RESERVATION("select_reservation"),
        // select filter
        SELECT_FILTER("select_filter"),
        // select redirect button
        SELECT_EXHIBITION_REDIRECT_BUTTON("select_exhibition_redirect_button")
    }

    /**
     * paramId is the bundle key and paramName the default value; several entries share one key,
     * such as from_screen or select_from, and differ only by label, so a single bundle can hold
     * only one of them.
     */
    enum class TrackParam(
        val paramId: String,
        val paramName: String
    ) {
        SELECT_SCHEDULE_TAB("select_schedule_tab", "スケジュールタブをタップ数"),
        SELECT_VENUE_TAB("select_venue_tab", "会場タブをタップ数"),
        SELECT_FAVORITE_TAB("select_favorite_tab", "お気に入りタブをタップ数"),
        SELECT_NEWS_TAB("select_news_tab", "お知らせタブをタップ数"),
        SELECT_COMPANIES_TAB("select_companies_tab", "会社タブをタップ数"),
        FROM_SCHEDULE("from_screen", "スケジュール画面からスピーチをタップ数"),
        FROM_VENUE("from_screen", "会場画面からスピーチをタップ数"),
        FROM_FAVORITE("from_screen", "気に入りからスピーチをタップ数"),
        /**
         * Entries with an empty label carry data only when given a value, as trackSpeakerDetail
         * and trackSelectFloor do; used with the default they log an empty string.
         */
        INFORMATION("information", ""),
        FROM_START_TIME("from_start_time", ""),
        SPEAKER_NAME("speaker_name", ""),
        FLOOR_NAME("floor_name", ""),
        FROM_IMAGE("select_from", "マップ自体をタップ数"),
        FROM_EXPAND_BUTTON("select_from", "拡大ボタンをタップ数"),
        UNFAVORITE_FROM_SPEECH_DETAIL("from_screen", "詳細画面からお気に入りを解除する"),
        UNFAVORITE_FROM_SCHEDULE("from_screen", "スケジュール画面からお気に入りを解除する"),
        UNFAVORITE_FROM_VENUE("from_screen", "会場画面からお気に入りを解除する"),
        UNFAVORITE_FROM_FAVORITE("from_screen", "お気に入り画面からお気に入りお解除する"),
        FAVORITE_FROM_SPEECH_DETAIL("from_screen", "詳細画面からお気に入りを追加する"),
        FAVORITE_FROM_SCHEDULE("from_screen", "スケジュール画面からお気に入りを追加する"),
        FAVORITE_FROM_VENUE("from_screen", "会場画面からお気に入りを追加する"),
        COMPANY_TITLE("company_title", ""),
        SELECT_RESERVATION("select_reservation", "予約をタップ数"),
        SELECT_FILTER("select_filter", "フィルターを使った数"),
        START_FROM_PUSH("start_app_from_push", "通知をクリックしてアプリを開いた数"),
        REDIRECT_TO_DISCUSSION_TAB("redirect_to", "相談タブ");

        /**
         * Builds a one-entry bundle keyed by paramId; callers add further entries to the returned
         * bundle with putString.
         */
        fun toBundle(value: String = paramName) = Bundle().apply {
            putString(paramId, value)
        }
    }

    /**
     * Read from BaseApplication.INSTANCE on each access, so that instance must exist before this
     * object is first used, because firebaseAnalytics is initialised from it at that point.
     */
    private val context: Context
        get() = BaseApplication.INSTANCE.applicationContext

    // Get FirebaseAnalytics instance.
    private var firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * 300_000 ms gives a five-minute session timeout; this call only changes settings and logs
     * nothing.
     */
    fun config() {
        // Enable analytics collection
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
        // Session timeout duration in milliseconds.
        firebaseAnalytics.setSessionTimeoutDuration(300_000L)
    }

    /**
     * Logs the event with the param's own label as the value, for example SELECT_SCHEDULE_TAB
     * gives the key select_schedule_tab with its label.
     */
    fun trackMainTabEvent(event: Event, param: TrackParam) {
        firebaseAnalytics.logEvent(event.eventId, param.toBundle())
    }

    /**
     * Two params share one bundle: from_start_time holds startTime and speaker_name holds the
     * speaker.
     */
    fun trackSpeakerDetail(startTime: String, speakerName: String) {
        val bundle = TrackParam.FROM_START_TIME.toBundle(startTime)
        bundle.putString(TrackParam.SPEAKER_NAME.paramId, speakerName)
        firebaseAnalytics.logEvent(Event.SELECT_SPEAKER_PROFILE.eventId, bundle)
    }

    /**
     * Matches from against the labels of the three FROM_ entries, which all use the from_screen
     * key; any other string logs nothing. The matched label becomes the value and information is
     * added under the information key.
     */
    fun trackSelectSpeechDetail(from: String, information: String) {
        when (from) {
            TrackParam.FROM_SCHEDULE.paramName -> {
                val bundle = TrackParam.FROM_SCHEDULE.toBundle()
                bundle.putString(TrackParam.INFORMATION.paramId, information)
                firebaseAnalytics.logEvent(Event.SELECT_SPEECH_DETAIL.eventId, bundle)
            }
            TrackParam.FROM_VENUE.paramName -> {
                val bundle = TrackParam.FROM_VENUE.toBundle()
                bundle.putString(TrackParam.INFORMATION.paramId, information)
                firebaseAnalytics.logEvent(Event.SELECT_SPEECH_DETAIL.eventId, bundle)
            }
            TrackParam.FROM_FAVORITE.paramName -> {
                val bundle = TrackParam.FROM_FAVORITE.toBundle()
                bundle.putString(TrackParam.INFORMATION.paramId, information)
                firebaseAnalytics.logEvent(Event.SELECT_SPEECH_DETAIL.eventId, bundle)
            }
        }
    }

    fun trackSelectFloor(floorName: String) {
        firebaseAnalytics.logEvent(
            Event.SELECT_FLOOR_TAB.eventId, TrackParam.FLOOR_NAME.toBundle(floorName)
        )
    }

    /**
     * FROM_IMAGE and FROM_EXPAND_BUTTON both map to select_from; any param passed is logged with
     * its own key and label.
     */
    fun trackSelectMap(param: TrackParam) {
        firebaseAnalytics.logEvent(Event.SELECT_MAP.eventId, param.toBundle())
    }

    /**
     * The vote and send-coin events carry the same speaker_name bundle and differ only in the
     * event name.
     */
    fun trackSelectVote(speakerName: String) {
        firebaseAnalytics.logEvent(
            Event.SELECT_VOTE_BUTTON.eventId, TrackParam.SPEAKER_NAME.toBundle(speakerName)
        )
    }

    fun trackSelectSendCoin(speakerName: String) {
        firebaseAnalytics.logEvent(
            Event.SELECT_SEND_COIN.eventId, TrackParam.SPEAKER_NAME.toBundle(speakerName)
        )
    }

    /**
     * The param's key and label name the screen, from_screen for the FAVORITE_FROM_ entries, and
     * information is added beside it; trackSelectUnFavorite builds the same bundle under the
     * unfavorite event.
     */
    fun trackSelectFavorite(param: TrackParam, information: String) {
        val bundle = param.toBundle()
        bundle.putString(TrackParam.INFORMATION.paramId, information)
        firebaseAnalytics.logEvent(Event.SELECT_FAVORITE.eventId, bundle)
    }

    fun trackSelectUnFavorite(param: TrackParam, information: String) {
        val bundle = param.toBundle()
        bundle.putString(TrackParam.INFORMATION.paramId, information)
        firebaseAnalytics.logEvent(Event.SELECT_UNFAVORITE.eventId, bundle)
    }

    /**
     * Logs whichever param is given; START_FROM_PUSH is the entry whose key matches this event's
     * id.
     */
    fun trackStartFromPush(param: TrackParam) {
        firebaseAnalytics.logEvent(Event.START_APP_FROM_PUSH.eventId, param.toBundle())
    }

    fun trackSelectCompany(companyTitle: String) {
        firebaseAnalytics.logEvent(
            Event.SELECT_COMPANY.eventId, TrackParam.COMPANY_TITLE.toBundle(companyTitle)
        )
    }

    /**
     * The reservation, filter and exhibition-redirect events take no arguments and always log
     * fixed labels; the redirect uses the redirect_to key.
     */
    fun trackSelectReservation() {
        firebaseAnalytics.logEvent(
            Event.SELECT_RESERVATION.eventId, TrackParam.SELECT_RESERVATION.toBundle()
        )
    }

    fun trackSelectFilter() {
        firebaseAnalytics.logEvent(Event.SELECT_FILTER.eventId, TrackParam.SELECT_FILTER.toBundle())
    }

    fun trackExhibitionRedirect() {
        firebaseAnalytics.logEvent(
            Event.SELECT_EXHIBITION_REDIRECT_BUTTON.eventId,
            TrackParam.REDIRECT_TO_DISCUSSION_TAB.toBundle()
        )
    }
}
