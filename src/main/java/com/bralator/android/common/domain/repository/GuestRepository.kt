package com.bralator.android.common.domain.repository

import com.bralator.android.common.domain.model.Either
import com.bralator.android.common.domain.model.Guest
import com.bralator.android.common.exception.Failure

/**
 * Account and favourite calls return an Either synchronously, with Failure on the left.
 * getListFavorite instead reports through a callback that receives only a List<String>, so it has
 * no error channel.
 */
interface GuestRepository {

    /**
     * Create guest account
     * @return                         [Guest]
     * @param params                   [HashMap]
     */
    fun createAccount(params: HashMap<String, String>): Either<Failure, Guest>

    /**
     * post favourite
     * @return                         [Boolean]
     * @param params                   [HashMap]
     */
    fun postFavorite(params: HashMap<String, String>): Either<Failure, Boolean>

    /**
     * post Unfavourite
     * @return                         [Boolean]
     * @param params                   [HashMap]
     */
    fun postUnFavorite(params: HashMap<String, String>): Either<Failure, Boolean>

    /**
     * get List Favorite
     * @param id                       [String]
     */
    fun getListFavorite(id: String, callback: (List<String>) -> Unit)

    /**
     * Get account guest account
     * @return                         [Guest]
     */
    fun getAccountInfo(): Either<Failure, Guest>
}
