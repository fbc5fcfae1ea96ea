/*
 * Serves company data from Firestore: a list of companies decoded by
 * CompaniesDocumentDeserializer, and a floor-map image URL read from a single settings document.
 * Both methods answer through callbacks rather than return values.
 */
package com.bralator.android.common.data.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.bralator.android.common.data.entity.CompaniesDocumentDeserializer
import com.bralator.android.common.domain.model.CompanySpeech
import com.bralator.android.common.domain.repository.CompanyRepository
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.common.extensions.FireStoreCollection
import java.util.ArrayList

class CompanyDataRepository(private val firebaseFirestore: FirebaseFirestore) : CompanyRepository {

  override fun getListCompanyFromFireStore(onNext: (DataOrException<ArrayList<CompanySpeech>, Exception>) -> Unit) {
    // Results are sorted by the ordering field, so Firestore leaves out any company document that
    // lacks that field.
    FireStoreCollection(
      firebaseFirestore.collection(COMPANY).orderBy(COMPANY_ORDERING), onNext = {
        val listCompanies = CompaniesDocumentDeserializer().deserialize(it)
        onNext.invoke(listCompanies)
      })
  }
  
  override fun getImageCompanyFloorFromFireStore(onNext: (String) -> Unit) {
    val collection = firebaseFirestore.collection(COMPANY_SETTINGS)
    val document = collection.document(COMPANY_SETTING_ID)
    // The listener's error argument is ignored, so a failed read never calls onNext.
    document.addSnapshotListener { value, _ ->
      if (value != null && value.data is Map<*, *>) {
        val map = value.data
        map?.let {
          // If map_url is absent, toString on null yields the text "null", and that text is passed
          // on.
          val mapString = it["map_url"].toString()
          onNext.invoke(mapString)
        }
      }
    }
  }
  
  companion object {
    private const val COMPANY = "companies"
    private const val COMPANY_ORDERING = "ordering"
    private const val COMPANY_SETTINGS = "company_settings"
    private const val COMPANY_SETTING_ID = "company_setting_id"
  }
}
