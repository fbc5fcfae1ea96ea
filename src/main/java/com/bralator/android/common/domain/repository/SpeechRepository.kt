package com.bralator.android.common.domain.repository

import com.bralator.android.common.domain.model.Speech
import com.bralator.android.common.exception.DataOrException

/**
 * A speech is looked up by its day (the document id) and its own id. The result arrives as a
 * DataOrException.
 */
interface SpeechRepository {

    /**
     * getSpeechFromFireStore
     */
    fun getSpeechFromFireStore(time: String, id: String, callback: (DataOrException<Speech, Exception>) -> Unit)
}
