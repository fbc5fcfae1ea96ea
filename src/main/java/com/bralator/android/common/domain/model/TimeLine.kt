/*
 * Groups a list of speeches under a key string; companion helpers return an all-default instance
 * and a new empty mutable list.
 */
package com.bralator.android.common.domain.model

import com.bralator.android.common.extensions.empty
import java.io.Serializable

data class TimeLine(
    val key: String = String.empty(),
    val listSpeech: List<Speech> = mutableListOf()
) : ExpoObject, Serializable {
    companion object{
        fun empty(): TimeLine{
            return TimeLine()
        }
        fun emptyList() : MutableList<TimeLine>{
            return mutableListOf()
        }
    }
}
