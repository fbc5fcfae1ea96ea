/*
 * Closed set of error kinds; feature code adds its own by extending FeatureFailure.
 */
package com.bralator.android.common.exception

sealed class Failure {
    class BadRequest(val message: String): Failure()
    object NetworkConnection : Failure()
    object ServerError : Failure()

    abstract class FeatureFailure : Failure()
}
