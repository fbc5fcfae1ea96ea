/*
 * Drives the vote contest screen by exposing two LiveData streams plus the inherited loading flag.
 * voteForSpeaker posts a vote, publishes the guest's remaining score and persists it to
 * preferences. getListVotedInfo and getAccountInfo fetch data on background coroutines. Each
 * request sets the loading flag before starting, and the success handlers for votes and the voted
 * list clear it.
 */
package com.bralator.android.mfexpo.features.contest

import android.arch.lifecycle.MutableLiveData
import com.bralator.android.common.context.UserPreferences
import com.bralator.android.common.domain.interactor.GetAccountInfo
import com.bralator.android.common.domain.interactor.PostVoteForSpeaker
import com.bralator.android.common.domain.interactor.UseCase
import com.bralator.android.common.domain.model.Guest
import com.bralator.android.common.domain.model.VotedInfo
import com.bralator.android.common.domain.repository.VoteRepository
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.mfexpo.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VoteContestViewModel(
    private val postVoteForSpeaker: PostVoteForSpeaker,
    private val voteRepository: VoteRepository,
    private val getAccountInfo: GetAccountInfo
) : BaseViewModel() {
    /**
     * Updated both after a vote and after an account lookup, so observers see whichever result
     * arrived last.
     */
    var remainingScore = MutableLiveData<Int>()
        private set

    var votedInfos = MutableLiveData<List<VotedInfo>>()
        private set

    init {
        // Starts the screen in a not-loading state before any request runs.
        loadingLiveData.value = false
    }

    fun voteForSpeaker(speakerId: String, topicId: String, score: Int) {
        loadingLiveData.value = true
        // Params takes its arguments in the order speaker, score, topic, which differs from this
        // method's parameter order.
        val params = PostVoteForSpeaker.Params(speakerId, score, topicId)
        postVoteForSpeaker.execute(params) {
            it.either(this::handleFailure, this::handleVoteResult)
        }
    }

    private fun saveRemainingScore(score: Int) {
        UserPreferences.REMAINING_SCORE.set(score)
    }

    /**
     * A null or empty guest leaves both the score and the stored preference untouched, but loading
     * is still cleared.
     */
    private fun handleVoteResult(guest: Guest?) {
        guest?.let {
            if (!guest.isEmpty()) {
                remainingScore.value = guest.remainingScore
                saveRemainingScore(guest.remainingScore)
            }
        }
        loadingLiveData.value = false
    }

    fun getListVotedInfo(userId: String) {
        loadingLiveData.value = true
        // The repository call runs off the main thread; its callback hops back to Main before
        // touching LiveData.
        CoroutineScope(Dispatchers.IO).launch {
            voteRepository.getListVoted(userId, ::handelData)
        }
    }

    private fun handelData(dataRespones: DataOrException<ArrayList<VotedInfo>, Exception>) {
        // LiveData.value may only be set on the main thread, so results arriving from the IO
        // callback are posted there. A null data field clears the list.
        CoroutineScope(Dispatchers.Main).launch {
            votedInfos.value = dataRespones.data
            loadingLiveData.value = false
        }
    }

    fun getAccountInfo() {
        CoroutineScope(Dispatchers.IO).launch {
            getAccountInfo.execute(UseCase.None()) {
                it.either(this@VoteContestViewModel::handleFailure, this@VoteContestViewModel::handleGetAccountInfo)
            }
        }
    }

    /**
     * Updates the displayed score only. Unlike handleVoteResult, it neither saves the score nor
     * changes the loading flag.
     */
    private fun handleGetAccountInfo(guest: Guest?) {
        guest?.let { remainingScore.value = it.remainingScore }
    }
}
