/*
 * Shows the speakers of one speech, read from JSON in the launch intent, and lets the user spend
 * coins voting for them. onCreate sets up the toolbar and list, subscribes to the view model and
 * then loads data. Speakers are listed first with zero scores; when voted infos arrive the list is
 * rebuilt from the speakers with allowToVote set, each carrying its summed votes. Tapping a
 * speaker opens a coin dialog, and the chosen score is sent through the view model. Later
 * emissions of remaining score, loading state and failures update the header, spinner, adapter and
 * snackbar.
 */
package com.bralator.android.mfexpo.features.contest

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v7.app.ActionBar
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import com.github.ybq.android.spinkit.SpinKitView
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.bralator.android.common.context.UserPreferences
import com.bralator.android.common.domain.model.Speaker
import com.bralator.android.common.domain.model.Speech
import com.bralator.android.common.domain.model.VotedInfo
import com.bralator.android.common.exception.Failure
import com.bralator.android.common.extensions.logError
import com.bralator.android.common.utils.FirebaseAnalyticsUtil
import com.bralator.android.common.utils.GsonUtil
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.base.BaseActivity
import com.bralator.android.mfexpo.di.Provider
import com.bralator.android.mfexpo.features.common.CustomTextView
import com.bralator.android.mfexpo.ui.gone
import com.bralator.android.mfexpo.ui.invisible
import com.bralator.android.mfexpo.ui.observe
import com.bralator.android.mfexpo.ui.setSafeClickListener
import com.bralator.android.mfexpo.ui.show
import javax.inject.Inject

class VoteContestActivity : BaseActivity(), Provider<VoteContestComponent> {

    override fun get(): VoteContestComponent = voteContestComponent

    /**
     * Built on the first get() call and reused after that; LazyThreadSafetyMode.NONE adds no
     * locking, so the first access must not race across threads.
     */
    private val voteContestComponent: VoteContestComponent by lazy(LazyThreadSafetyMode.NONE) {
        DaggerVoteContestComponent.builder()
            .appComponent(getComponent())
            .contestModule(VoteContestModule())
            .build()
    }

    companion object Launcher {
        const val EXTRA_SPEECH = "extra_speech"

        /**
         * NEW_TASK lets a non-activity context start this screen; CLEAR_TOP reuses an existing
         * instance in the task and finishes the activities above it.
         */
        fun newIntent(context: Context, speechJson: String) : Intent {
            val intent = Intent(context, VoteContestActivity::class.java)
            intent.apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(EXTRA_SPEECH, speechJson)

            }
            return intent
        }
    }

    /**
     * Parsed at most once, on first access, and may be null, so every use goes through
     * speech?.let.
     */
    private val speech by lazy { loadSpeech() }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var voteContestViewModel: VoteContestViewModel
    private lateinit var speakerAdapter: VoteSpeakerAdapter
    /**
     * Returns null when the extra is missing or empty, or when Gson throws JsonIOException, which
     * is logged; other exceptions are not caught here.
     */
    private fun loadSpeech() : Speech? {
        val infoJson : String? = intent?.getStringExtra(EXTRA_SPEECH)
        if (!infoJson.isNullOrEmpty())
        try {
            return Gson().fromJson(infoJson, Speech::class.java)
        } catch (exception: JsonIOException) {
            exception.message?.let { GsonUtil.logError(it) }
        }
        return null
    }

    override fun initViews() {
        get().inject(this)
    }

    /**
     * observeViewModel must run before initData, because initData calls the lateinit
     * voteContestViewModel, and setupRecyclerView must run before any observer touches
     * speakerAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setupToolbar()
        this.setupRecyclerView()
        this.observeViewModel()
        this.initData()
    }

    override val layoutId get(): Int {
        return R.layout.activity_vote_contest
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.run {

            // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the default
            // title is replaced by the custom layout.
            setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            setCustomView(R.layout.actionbar_common)

            findViewById<CustomTextView>(R.id.tvTitle).setText(R.string.vote_title)
            findViewById<ImageView>(R.id.ivLeft).show()
            findViewById<ImageView>(R.id.ivRight).invisible()
            findViewById<ImageView>(R.id.ivLeft).setSafeClickListener {
                finish()
            }
        }
    }

    private fun observeViewModel() {
        // Reads the lateinit viewModelFactory, so injection through initViews must already have
        // run; ViewModelProviders returns the same instance across configuration changes.
        voteContestViewModel = (ViewModelProviders.of(this, viewModelFactory))[VoteContestViewModel::class.java].apply {
            observe(loadingLiveData, ::handleLoading)
            observe(remainingScore, ::handleRemainingScore)
            observe(votedInfos, ::handleVotedScores)
            observe(failureLiveData, ::handleFailure)
        }
    }

    /**
     * Only BadRequest failures produce a snackbar; every other failure, including null, is
     * ignored.
     */
    private fun handleFailure(failure: Failure?) {
        when(failure) {
            is Failure.BadRequest -> {
                showSnackbar(findViewById<CoordinatorLayout>(R.id.clMain), failure.message)
            }
            else -> {}
        }
    }

    private fun handleRemainingScore(score: Int?) {
        score?.let {
            findViewById<CustomTextView>(R.id.tvScoreRemaining).text = it.toString()
            // The adapter gets the same value as the header text.
            speakerAdapter.updateRemainingScore(score)
        }
    }

    private fun handleLoading(show: Boolean?) {
        // A null emission is treated as false and hides the progress.
        if (show == true)
            showProgress()
        else
            hideProgress()
    }

    private fun handleVotedScores(votedInfos: List<VotedInfo>?) {
        votedInfos?.let {
            speech?.let { speech ->
                val allowToVote = speech.createSpeakerWithSubData().filter { it.allowToVote }
                    speakerAdapter.replaceItems(buildSpeakerItems(allowToVote, it))
            }
        }
    }

    private fun setupRecyclerView() {
        speakerAdapter = VoteSpeakerAdapter(ArrayList()).apply {
            onItemClickListener = ::handleSendClick
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            // Fixed size means RecyclerView does not re-measure itself when items change.
            setHasFixedSize(true)
            adapter = speakerAdapter
            isNestedScrollingEnabled = false
        }
    }

    private fun initData() {
        findViewById<SpinKitView>(R.id.skvBalance).gone()
        // Shows the cached remaining score until remainingScore emits a value.
        findViewById<CustomTextView>(R.id.tvScoreRemaining).text = UserPreferences.REMAINING_SCORE.getString()
        voteContestViewModel.getAccountInfo()
        speech?.let {
            showSpeakers(speaker = it.speakers)
        }
        // Uses the stored user id; the result comes back through the votedInfos observer.
        voteContestViewModel.getListVotedInfo(UserPreferences.USER_ID.getString())
    }

    private fun showSpeakers(speaker: List<Speaker>) {
        if (speaker.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.recyclerView).show()
            speakerAdapter.replaceItems(buildSpeakerItems(speaker))
        } else {
            findViewById<RecyclerView>(R.id.recyclerView).gone()
        }
    }

    // Adds up the scores already voted for each speaker
    private fun buildSpeakerItems(
        speakers: List<Speaker>,
        votedInfos: List<VotedInfo> = emptyList()
    ) = speakers.map { speaker ->
        VoteSpeakerUI(
            id = speaker.id,
            description = speaker.description,
            fullName = speaker.fullName,
            avatar = speaker.avatar,
            jobTitle = speaker.jobTitle,
            company = speaker.company,
            score = 0,
            subTitle = speaker.subTitle
        ).also {
            // VotedInfo destructures as (score, speakerId); with votes (10, A), (5, B) and (3, A),
            // speaker A ends at 13 and B at 5.
            votedInfos.forEach { (scoreValue, speakerId) ->
                if (speaker.id == speakerId)
                    it.score += scoreValue
            }
        }
    }

    private fun handleSendClick(speaker: VoteSpeakerUI) {
        // The callback runs only after the user picks a score in the dialog; with a null speech no
        // vote is sent.
        VoteSendCoinDialogFragment.newInstance { score ->
            speech?.let { (speechId) ->
                voteContestViewModel.voteForSpeaker(speaker.id, speechId, score)
                // Sent only when a vote request was made, unlike trackSelectVote below.
                FirebaseAnalyticsUtil.trackSelectSendCoin(speaker.fullName)
            }

        }
            .show(supportFragmentManager,
                    "TAG_DIALOG_VOTE_SEND_COIN")
        // Sent on every tap, before and whether or not the dialog leads to a vote.
        FirebaseAnalyticsUtil.trackSelectVote(speaker.fullName)
    }
}
