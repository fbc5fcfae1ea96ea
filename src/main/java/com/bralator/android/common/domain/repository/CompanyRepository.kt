/*
 * Contract for loading the company speech list through a callback carrying data or an exception; a
 * second method yields only a string.
 */
package com.bralator.android.common.domain.repository

import com.bralator.android.common.domain.model.CompanySpeech
import com.bralator.android.common.exception.DataOrException

interface CompanyRepository {

    /**
     * getListCompanyFromFireStore
     */
    fun getListCompanyFromFireStore(callback: (DataOrException<ArrayList<CompanySpeech>, Exception>) -> Unit)

    fun getImageCompanyFloorFromFireStore(callback: (String) -> Unit)
}
