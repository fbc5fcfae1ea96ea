/*
 * Shows the details of one speech. It reads the time, id, favorite flag and tracking strings from
 * intent extras, asks the view model for the speech, and binds text, images and speakers when the
 * speech arrives through LiveData. onCreate's order matters: the toolbar and speaker list are set
 * up before the view model's observers can fire, and the view model is set up before loadData uses
 * it. The favorite icon follows favoriteLiveData, which loadData seeds from the extra and
 * toggleFavorite flips through add or remove calls; a failure resets the icon from that value.
 * Clicks open map, vote, reservation and speaker screens through navigator, and each is logged to
 * analytics.
 */
package com.bralator.android.mfexpo.features.main.speech

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.ActionBar
import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView.ScaleType
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.bralator.android.common.domain.model.Speaker
import com.bralator.android.common.domain.model.Speech
import com.bralator.android.common.exception.Failure
import com.bralator.android.common.extensions.empty
import com.bralator.android.common.extensions.logError
import com.bralator.android.common.utils.FirebaseAnalyticsUtil
import com.bralator.android.common.utils.FirebaseAnalyticsUtil.TrackParam
import com.bralator.android.common.utils.GsonUtil
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.base.BaseActivity
import com.bralator.android.mfexpo.di.Provider
import com.bralator.android.mfexpo.features.navigation.Navigator
import com.bralator.android.mfexpo.ui.gone
import com.bralator.android.mfexpo.ui.loadImage
import com.bralator.android.mfexpo.ui.observe
import com.bralator.android.mfexpo.ui.setSafeClickListener
import com.bralator.android.mfexpo.ui.show
import javax.inject.Inject
import kotlinx.android.synthetic.main.actionbar_common.*
import kotlinx.android.synthetic.main.activity_speech_detail.*

class SpeechDetailActivity : BaseActivity(), Provider<SpeechDetailInjector> {

    companion object {
        /**
         * The extras go in under string keys that the lazy fields below read back; note that
         * `from` is stored under "from_favorite". CLEAR_TOP reuses an existing instance and clears
         * activities above it, and NEW_TASK allows starting from a non-activity context.
         */
        fun newIntent(
            context: Context,
            speechTime: String,
            speechId: String,
            isFavorite: Boolean,
            from: String,
            info: String
        ): Intent {
            val intent = Intent(context, SpeechDetailActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("speech_time", speechTime)
            intent.putExtra("speech_id", speechId)
            intent.putExtra("is_favorite", isFavorite)
            intent.putExtra("from_favorite", from)
            intent.putExtra("information", info)
            return intent
        }
    }

    // The component is built once, on the first get(), from the parent component returned by
    // getComponent(). LazyThreadSafetyMode.NONE adds no locking, so first access must come from a
    // single thread.
    private val speechComponent by lazy(LazyThreadSafetyMode.NONE) {
        DaggerSpeechDetailComponent.builder()
            .setDependencies(getComponent())
            .setModule(SpeechDetailModule())
            .build()
    }

    // Each extra is read on first access, so the activity's intent must be set by then. The value
    // is null when the extra is missing or there is no intent.
    private val speechTime: String? by lazy {
        intent?.getStringExtra("speech_time")
    }

    private val speechId: String? by lazy {
        intent?.getStringExtra("speech_id")
    }

    // The value is false when the key is absent and null only when there is no intent.
    private val isFavorite: Boolean? by lazy {
        intent?.getBooleanExtra("is_favorite", false)
    }

    // When this is null, trackSpeechDetail logs nothing.
    private val fromScreen: String? by lazy {
        intent?.getStringExtra("from_favorite")
    }

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var speechDetailViewModel: SpeechDetailViewModel

    private lateinit var speakerAdapter: SpeakerAdapter

    override fun get(): SpeechDetailInjector {
        return speechComponent
    }

    // This fills navigator and viewModelFactory from the component. It must have run before
    // setupViewModel reads viewModelFactory, or the lateinit access throws.
    override fun initViews() {
        get().inject(this)
    }

    override val layoutId get(): Int {
        return R.layout.activity_speech_detail
    }

    // The toolbar and recycler view must exist before the observers registered in setupViewModel
    // can bind data. loadData needs speechDetailViewModel assigned first.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        setupSpeakers()
        setupViewModel()
        loadData()
        setupClicks()
        trackSpeechDetail()
    }

    private fun trackSpeechDetail() {
        fromScreen?.let {
            // A missing "information" extra is logged as an empty string.
            val info = intent?.getStringExtra("information") ?: ""
            FirebaseAnalyticsUtil.trackSelectSpeechDetail(it, info)
        }
    }

    private fun setupViewModel() {
        // ViewModelProviders returns the same view model across configuration changes. run returns
        // `this` so the instance is stored after its three observers are attached.
        speechDetailViewModel = ViewModelProviders.of(this, viewModelFactory).get(SpeechDetailViewModel::class.java).run {
            observe(speechLiveData, ::handleReceiveData)
            observe(favoriteLiveData, ::handleFavorite)
            observe(failureLiveData, ::handleFailure)
            this
        }
    }

    // A null speech is ignored. The vote button is only shown here, for contest speeches, and its
    // default visibility comes from the layout.
    private fun handleReceiveData(speech: Speech?) {
        if (speech != null) {
            if (speech.isContest) {
                btnVote.show()
            }
            bindSpeech(speech)
            updateSpeakerList(speech.createSpeakerWithSubData(), speech.isContest)
        }
    }

    // Only BadRequest shows a snackbar; other failures are silent apart from the icon reset.
    private fun handleFailure(failure: Failure?) {
        when (failure) {
            is Failure.BadRequest -> showSnackbar(clMain, failure.message)
            else -> {}
        }
        // Restore the favorite icon to the last known state
        handleFavorite(speechDetailViewModel.favoriteLiveData.value)
    }

    // The custom view supplies tvTitle, ivLeft and ivRight. The icon starts as "unfavorite" until
    // handleFavorite runs with a value.
    private fun setupToolbar() {
        toolbar.apply {
            setSupportActionBar(this)
        }
        supportActionBar?.let {
            it.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            it.setCustomView(R.layout.actionbar_common)
            tvTitle.setText(R.string.speech_title)
            ivRight.setImageResource(R.drawable.ic_unfavorites_white)
            ivLeft.show()
            ivRight.show()
            ivLeft.setSafeClickListener { finish() }
            ivRight.setSafeClickListener { toggleFavorite() }
        }
    }

    // The speech is requested only when both time and id extras exist; otherwise the screen stays
    // unbound. Setting favoriteLiveData also fires handleFavorite through the observer.
    private fun loadData() {
        if (speechTime != null && speechId != null) {
            speechDetailViewModel.getSpeechDetail(speechTime!!, speechId!!)
        }
        // This seeds the favorite state from the extra unless the view model, kept across a
        // rotation, holds one already. The value is null only when there is no intent.
        if (speechDetailViewModel.favoriteLiveData.value == null) {
            speechDetailViewModel.favoriteLiveData.value = isFavorite
        }
    }

    // The adapter starts empty and is filled by updateSpeakerList once the speech loads.
    private fun setupSpeakers() {
        speakerAdapter = SpeakerAdapter(ArrayList()).apply {
            onItemClick = ::handleSpeakerClick
        }
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            adapter = speakerAdapter
            isNestedScrollingEnabled = false
        }
    }

    // Every handler depends on the loaded speech or fixed targets. Vote does nothing until
    // speechLiveData holds a value.
    private fun setupClicks() {
        imageVenue.setSafeClickListener {
            openMap()
            FirebaseAnalyticsUtil.trackSelectMap(TrackParam.FROM_IMAGE)
        }
        tbnZoom.setSafeClickListener {
            openMap()
            FirebaseAnalyticsUtil.trackSelectMap(TrackParam.FROM_EXPAND_BUTTON)
        }
        btnVote.setSafeClickListener {
            speechDetailViewModel.speechLiveData.value?.let {
                // If Gson throws JsonIOException, the error is logged and an empty string is
                // passed to the vote screen instead.
                val speechJson = try {
                    Gson().toJson(it, Speech::class.java)
                } catch (e: JsonIOException) {
                    e.message?.let { message -> GsonUtil.logError(message) }
                    String.empty()
                }
                navigator.openVoteContest(this, speechJson = speechJson)
            }
        }
        btnReserve.setSafeClickListener {
            navigator.openUrl(this, "https://event-portal.example/public/mypage/login/")
            FirebaseAnalyticsUtil.trackSelectReservation()
        }
    }

    // This does nothing until the speech is loaded and then opens its floor's map image.
    private fun openMap() {
        speechDetailViewModel.speechLiveData.value?.let {
            navigator.openTouchImage(this, it.room.floor.mapImage)
        }
    }

    // tvDescription is set here and again in bindDescription, which also hides it when the text is
    // empty.
    private fun bindSpeech(speech: Speech) {
        tvSpeechTitle.text = speech.title
        tvPlace.text = speech.createPlace()
        tvTime.text = speech.createTime()
        tvCapacity.text = speech.room.capacity
        tvDescription.text = speech.description

        loadCoverImage(speech.coverPhoto)
        loadVenueImage(speech.room.floor.mapImage)
        bindDescription(speech.description)
    }

    // An empty URL, for example "", hides the cover entirely instead of loading it.
    private fun loadCoverImage(url: String) {
        if (url.isNotEmpty()) {
            imageCover.show()
            imageCover.loadImage(url, imageScaleType = ScaleType.FIT_XY, transformations = *arrayOf(FitCenter()))
        } else {
            imageCover.gone()
        }
    }

    // With an empty URL the venue view is left untouched, so it keeps whatever the layout gives
    // it.
    private fun loadVenueImage(url: String) {
        if (url.isNotEmpty()) {
            imageVenue.loadImage(
                url, imageScaleType = ScaleType.CENTER_INSIDE,
                transformations = *arrayOf(CenterInside()), placeholderRes = R.drawable.shape_border_image
            )
        }
    }

    // The two branches cover every string. Empty text hides both the heading and the body.
    private fun bindDescription(text: String) {
        when {
            text.isNotEmpty() -> {
                tvDescriptionTitle.show()
                tvDescription.text = text
            }

            text.isEmpty() -> {
                tvDescriptionTitle.gone()
                tvDescription.gone()
            }
        }
    }

    // An empty list hides the recycler view. Otherwise the adapter gets the speakers and the
    // contest flag.
    private fun updateSpeakerList(speakers: List<Speaker>, isContest: Boolean) {
        when {
            speakers.isNotEmpty() -> {
                recyclerView.show()
                speakerAdapter.updateSpeakers(speakers, isContest)
            }

            speakers.isEmpty() -> {
                recyclerView.gone()
            }
        }
    }

    // Serialization failure falls back to an empty JSON string. The cover photo is "" when no
    // speech is loaded. Analytics fire only when speechTime exists.
    private fun handleSpeakerClick(speaker: Speaker) {
        val speakerJson = try {
            Gson().toJson(speaker, Speaker::class.java)
        } catch (e: JsonIOException) {
            e.message?.let { message -> GsonUtil.logError(message) }
            String.empty()
        }
        val coverPhotoUrl = speechDetailViewModel.speechLiveData.value?.coverPhoto ?: String.empty()
        navigator.openSpeakerDetail(this, speakerJson, coverPhotoUrl)
        speechTime?.let {
            FirebaseAnalyticsUtil.trackSpeakerDetail(it, speaker.fullName)
        }
    }

    // Nothing happens until the speech is loaded, or while favoriteLiveData is null. The icon
    // changes before the view model answers; handleFailure later resets it from favoriteLiveData.
    // For example, true calls removeFavorite(speech.id), shows the unfavorite icon and logs the
    // unfavorite event.
    private fun toggleFavorite() {
        speechDetailViewModel.speechLiveData.value?.let { speech ->
            when (speechDetailViewModel.favoriteLiveData.value) {
                true -> {
                    speechDetailViewModel.removeFavorite(speech.id)
                    ivRight.setImageResource(R.drawable.ic_unfavorites_white)
                    FirebaseAnalyticsUtil.trackSelectUnFavorite(TrackParam.UNFAVORITE_FROM_SPEECH_DETAIL, intent?.getStringExtra(
                        "information") ?: "")
                    return
                }

                false -> {
                    speechDetailViewModel.addFavorite(speech.id)
                    ivRight.setImageResource(R.drawable.ic_favorites_white)
                    FirebaseAnalyticsUtil.trackSelectFavorite(TrackParam.FAVORITE_FROM_SPEECH_DETAIL, intent?.getStringExtra(
                        "information") ?: "")
                    return
                }

                null -> {
                }
            }
        }
    }

    // A null value leaves the current icon as it is.
    private fun handleFavorite(isFavorite: Boolean?) {
        when (isFavorite) {
            true -> ivRight.setImageResource(R.drawable.ic_favorites_white)
            false -> ivRight.setImageResource(R.drawable.ic_unfavorites_white)
            null -> {}
        }
    }

}
