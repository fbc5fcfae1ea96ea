package com.bralator.android.mfexpo.features.main

import android.arch.lifecycle.MutableLiveData
import com.bralator.android.common.domain.model.Category
import com.bralator.android.common.domain.repository.CategoryRepository
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.mfexpo.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainViewModel(private val categoryRepository: CategoryRepository) : BaseViewModel() {
    var categoriesLiveData = MutableLiveData<ArrayList<Category>>()
    fun getCategoryList() {
        // This scope is separate from the view model, so clearing the view model does not cancel
        // the fetch.
        CoroutineScope(Dispatchers.IO).launch {
            categoryRepository.getCategoriesFromFireStore(::handelData)
        }
    }

    /**
     * The result may arrive off the main thread. Only result.data is published; the exception part is
     * not read here.
     */
    private fun handelData(result: DataOrException<ArrayList<Category>, Exception>) {
        // LiveData values are set on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            categoriesLiveData.value = result.data
        }
    }

}
