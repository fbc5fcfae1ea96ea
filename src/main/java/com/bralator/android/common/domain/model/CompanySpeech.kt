/*
 * Describes a speech entry as string fields that all default to String.empty(), marked
 * Serializable, with factories for a default instance and an empty list.
 */
package com.bralator.android.common.domain.model

import com.bralator.android.common.extensions.empty
import java.io.Serializable

data class CompanySpeech(
	val id: String = String.empty(),
	val description: String = String.empty(),
	val title: String = String.empty(),
    val category: String = String.empty(),
	val avatar: String = String.empty(),
	val endTime: String = String.empty(),
	val startTime: String = String.empty(),
	val highlightImage: String = String.empty(),
	val roomNumber: String = String.empty(),
	val url: String = String.empty(),
) : ExpoObject, Serializable {
	companion object {
		fun empty(): CompanySpeech = CompanySpeech()

		/**
		 * Builds a new mutable list on each call, exposed as a read-only List.
		 */
		fun emptyList(): List<CompanySpeech> = mutableListOf()
	}

	/**
	 * Prefixes the title with the room number and a period only when a room is set, e.g. room 3
	 * and title Keynote give "3. Keynote".
	 */
	val titleCompany: String
		get() = if (roomNumber.isEmpty())
			title
		else
			"$roomNumber. $title"
}
