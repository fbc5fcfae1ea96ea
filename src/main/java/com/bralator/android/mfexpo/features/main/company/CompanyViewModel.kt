/*
 * Loads the company list and the floor-map image URL from a repository in coroutines on the IO
 * dispatcher, then publishes them through LiveData. The list result goes through handleData, which
 * switches to the Main dispatcher before setting the value. setMapUrl pushes a caller-supplied URL
 * into the same floor-image LiveData.
 */
package com.bralator.android.mfexpo.features.main.company

import android.arch.lifecycle.MutableLiveData
import com.bralator.android.common.domain.model.CompanySpeech
import com.bralator.android.common.domain.repository.CompanyRepository
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.common.extensions.empty
import com.bralator.android.mfexpo.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CompanyViewModel(private val companyRepository: CompanyRepository) : BaseViewModel() {

    val companiesLiveData = MutableLiveData<ArrayList<CompanySpeech>>()
    val floorImageLiveData = MutableLiveData<String>()

    /**
     * Holds the last URL delivered by getMapUrl; setMapUrl does not update it.
     */
    var floorImageUrl = String.empty()

    fun getCompanies() {
        CoroutineScope(Dispatchers.IO).launch {
            companyRepository.getListCompanyFromFireStore(::handleData)
        }
    }

    fun getMapUrl() {
        CoroutineScope(Dispatchers.IO).launch {
            companyRepository.getImageCompanyFloorFromFireStore {
                floorImageUrl = it
                floorImageLiveData.value = it
            }
        }
    }

    /**
     * Only result.data is published, and the exception half of the result is not read here.
     */
    private fun handleData(result: DataOrException<ArrayList<CompanySpeech>, Exception>) {
        CoroutineScope(Dispatchers.Main).launch {
            companiesLiveData.value = result.data
        }
    }

    fun setMapUrl(mapImageUrl: String) {
        floorImageLiveData.value = mapImageUrl
    }
}
