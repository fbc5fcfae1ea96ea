package com.bralator.android.mfexpo

/**
 * Resources the code reads through names of its own.
 */
object AppResources {

    /**
     * View ids looked up with findViewById.
     */
    object ViewIds {
        val bottomNavigationView = R.id.bottomNavigationView
        val btnCancel = R.id.btnCancel
        val btnSend = R.id.btnSend
        val clMain = R.id.clMain
        val drawerLayout = R.id.drawerLayout
        val editInput = R.id.editInput
        val imageAvatar = R.id.imageAvatar
        val imageView = R.id.imageView
        val imgFavorite = R.id.imgFavorite
        val ivLeft = R.id.ivLeft
        val ivRight = R.id.ivRight
        val llMain = R.id.llMain
        val recyclerView = R.id.recyclerView
        val skvBalance = R.id.skvBalance
        val toolbar = R.id.toolbar
        val tvCategory = R.id.tvCategory
        val tvDescription = R.id.tvDescription
        val tvInfo = R.id.tvInfo
        val tvScoreRemaining = R.id.tvScoreRemaining
        val tvTitle = R.id.tvTitle
        val viewPager = R.id.viewPager
    }
}
