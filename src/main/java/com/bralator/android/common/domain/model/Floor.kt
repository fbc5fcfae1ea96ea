/*
 * Floor record holding an id, map image and title, serializable, with empty() building the
 * all-default instance.
 */
package com.bralator.android.common.domain.model

import com.bralator.android.common.extensions.empty
import java.io.Serializable

data class Floor(
		val id: String = String.empty(),
		val mapImage: String = String.empty(),
		val title: String = String.empty()
) : ExpoObject, Serializable {
	companion object {
		fun empty(): Floor = Floor()
	}
}
