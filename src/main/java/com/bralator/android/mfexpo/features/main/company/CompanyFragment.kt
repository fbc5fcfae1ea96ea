/*
 * Shows the expo's companies in a vertical list above a floor map image, fed by three LiveData
 * streams from CompanyViewModel. Once the activity is created, the list is built, the observers
 * are attached, and the companies and map URL are requested, in that order. Tapping a company that
 * has a highlight image hands that image to the view model as the map URL. Each map URL that
 * arrives is loaded into the map view behind a placeholder. Tapping the map opens the current URL
 * through the navigator.
 */
package com.bralator.android.mfexpo.features.main.company

import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView

import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bralator.android.common.domain.model.CompanySpeech
import com.bralator.android.common.utils.FirebaseAnalyticsUtil
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.base.BaseFragment
import com.bralator.android.mfexpo.di.ExpoGlide
import com.bralator.android.mfexpo.features.main.MainInjector
import com.bralator.android.mfexpo.features.navigation.Navigator
import com.bralator.android.mfexpo.ui.gone
import com.bralator.android.mfexpo.ui.loadImage
import com.bralator.android.mfexpo.ui.loadImageWithCallback
import com.bralator.android.mfexpo.ui.observe
import com.bralator.android.mfexpo.ui.setSafeClickListener
import com.bralator.android.mfexpo.ui.show
import com.bralator.android.mfexpo.ui.viewModel

import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_company.*

class CompanyFragment : BaseFragment() {

    // navigator and viewModelFactory are filled by the inject call in initViews, and reading
    // either before that call throws because they are lateinit.
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var companyViewModel: CompanyViewModel
    private lateinit var companyAdapter: CompanyAdapter

    override fun initViews() {
        getComponent(MainInjector::class.java).inject(this)
    }

    override val layoutId get(): Int = R.layout.fragment_company

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter is built first so that handleReceiveData has one to fill. The view model
        // must exist before loadCompanies calls it.
        setupRecyclerView()
        initViewModel()
        loadCompanies()
        setupMapClick()
    }

    private fun initViewModel() {
        this.companyViewModel = viewModel(viewModelFactory) {
            observe(loadingLiveData, ::handleLoading)
            observe(companiesLiveData, ::handleReceiveData)
            observe(floorImageLiveData, ::handleMapImage)
        }
    }

    private fun loadCompanies() {
        companyViewModel.getCompanies()
        companyViewModel.getMapUrl()
    }

    private fun setupMapClick() {
        imageMap.setSafeClickListener {
            navigateToMap()
            FirebaseAnalyticsUtil.trackSelectMap(FirebaseAnalyticsUtil.TrackParam.FROM_IMAGE)
        }
    }

    private fun navigateToMap() {
        // This reads the value the LiveData already holds. A tap before any map URL has arrived
        // gives null, and nothing opens; an empty URL is skipped the same way.
        val imageUrl = companyViewModel.floorImageLiveData.value

        if (imageUrl?.isNotEmpty() == true) {
            navigator.openTouchImage(requireContext(), imageUrl)
            FirebaseAnalyticsUtil.trackSelectMap(FirebaseAnalyticsUtil.TrackParam.FROM_IMAGE)
        }
    }

    private fun setupRecyclerView() {
        companyAdapter = CompanyAdapter(ArrayList()).apply {
            onItemClickListener = ::handleCompanyClick
        }
        recyclerCompany.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            adapter = companyAdapter
            isNestedScrollingEnabled = true
        }
    }

    private fun handleReceiveData(companies: ArrayList<CompanySpeech>?) {
        // A null list is ignored and the adapter keeps its current items. Otherwise the images are
        // preloaded first and then the items are replaced.
        companies?.also {
            loadCompanyImages(it)
            companyAdapter.replaceItems(it)
        }
    }

    // Only null URLs are dropped. Any other URL, even an empty one, starts a new load.
    private fun handleMapImage(imageUrl: String?) { imageUrl?.also(::loadMapImage) }

    private fun loadMapImage(imageUrl: String) {
        // While the new map loads, the placeholder shows the image at the view model's
        // floorImageUrl.
        showImagePlaceholder()
        // The placeholder is hidden once the map image has been loaded
        imageMap.loadImageWithCallback(imageUrl, ImageView.ScaleType.CENTER_INSIDE, *arrayOf(CenterInside()), onFinishLoad = ::hideImagePlaceholder)
    }

    private fun handleLoading(isLoading: Boolean?) {
        // Only true shows progress. Both false and null hide it.
        when (isLoading) {
            true -> {
                showProgress()
            }
            else -> {
                hideProgress()
            }
        }
    }

    private fun handleCompanyClick(company: CompanySpeech) {
        FirebaseAnalyticsUtil.trackSelectCompany(company.title)
        // A company without a highlight image leaves the map as it is.
        if (company.highlightImage.isNotEmpty()) {
            companyViewModel.setMapUrl(company.highlightImage)
        }
    }

    private fun showImagePlaceholder() {
        val imageUrl = companyViewModel.floorImageUrl
        imagePlaceholder.show()
        imagePlaceholder.loadImage(imageUrl, ImageView.ScaleType.CENTER_INSIDE, *arrayOf(CenterInside()))
    }

    private fun hideImagePlaceholder() {
        imagePlaceholder.gone()
    }

    // Preloads every company's highlight image so switching maps is quick
    private fun loadCompanyImages(companies: ArrayList<CompanySpeech>) {
        companies.forEach { ExpoGlide.with(this).load(it.highlightImage).preload() }
    }

    companion object {
        fun newInstance(): CompanyFragment {
            return CompanyFragment()
        }
    }
}
