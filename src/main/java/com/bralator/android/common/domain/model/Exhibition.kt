/*
 * Holds an exhibition's text fields and its Floor, all defaulting to empty values; empty() returns
 * that default.
 */
package com.bralator.android.common.domain.model

import com.bralator.android.common.extensions.empty

/**
 * isRedirectButton is the only var, and being in the constructor it counts in equals and hashCode.
 */
data class Exhibition(
	val id: String = String.empty(),
		val description: String = String.empty(),
		val title: String = String.empty(),
		val type: String = String.empty(),
		val capacity: String = String.empty(),
		val floor: Floor = Floor.empty(),
		var isRedirectButton: Boolean = false
) : ExpoObject {
	companion object {
		fun empty(): Exhibition = Exhibition()
	}
}
