package com.bralator.android.common.domain.repository

import com.bralator.android.common.domain.model.Speech
import com.bralator.android.common.exception.DataOrException

/**
 * A speech is looked up by both speakerId and topicId. The result arrives as a DataOrException.
 */
interface SpeechRepository {

    /**
     * getSpeechFromFireStore
     */
    fun getSpeechFromFireStore(speakerId: String, topicId: String, callback: (DataOrException<Speech, Exception>) -> Unit)
}
