/*
 * Shows an embedded social timeline in a WebView, built from inline HTML rather than a page URL.
 * Pull-to-refresh and the retry button both reload that HTML. The progress callback stops the
 * refresh spinner, and load errors bring up the offline alert. Links tapped in the page open in an
 * external app through an ACTION_VIEW intent.
 */
package com.bralator.android.mfexpo.features.main.notice

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bralator.android.common.utils.ResourceUtil
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.base.BaseFragment
import com.bralator.android.mfexpo.ui.gone
import com.bralator.android.mfexpo.ui.show
import kotlinx.android.synthetic.main.fragment_notice.*

class NoticeFragment : BaseFragment() {
    override val layoutId = R.layout.fragment_notice

    companion object {
        fun newInstance(): NoticeFragment = NoticeFragment()
    }

    // The WebView gets JavaScript and its clients before the first load, so the widget script can
    // run and early errors reach the offline view.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRefresh()
        setupWebView()
        loadTimeline()
        setupRetry()
    }

    private fun setupRefresh() {
        swipeContainer.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent))
        swipeContainer.setOnRefreshListener { loadTimeline() }
    }

    private fun loadTimeline() {
        // The offline alert is hidden before every load, and onReceivedError shows it again if
        // this load fails.
        alertLoadingOfflineView.gone()
        // The HTML holds only a viewport tag, an anchor and script tags, so the timeline appears
        // only once the script runs with JavaScript enabled.
        webView.loadData("<meta name='viewport' " +
                "content='initial-scale=1.0'/><a class=\"twitter-timeline\" " +
                "href=\"https://twitter.com/SampleEventAccount?ref_src=twsrc%5Etfw\"></a> " +
                "<script async src=\"https://platform.twitter.com/widgets.js\" " +
                "charset=\"utf-8\"></script> <script async " +
                "src=\"https://platform.twitter.com/widgets.js\" " +
                "charset=\"utf-8\"></script>", "text/html", "UTF-8")
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress 100 means loading finished. The spinner update is posted to the view's
                // queue and uses a safe call because the view may be gone by then.
                if (newProgress == 100) {
                    view?.post {
                        swipeContainer?.isRefreshing = false
                    }
                }
                super.onProgressChanged(view, newProgress)
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                view?.post {
                    alertLoadingOfflineView?.let {
                        it.show()
                        it.showConnectionError()
                    }
                }
                super.onReceivedError(view, request, error)
            }

            // Both overloads route links to openUrl. The WebResourceRequest overload serves newer
            // API levels and the String one older ones.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return openUrl(request?.url.toString())
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return openUrl(url)
            }
        }
    }

    private fun setupRetry() {
        alertLoadingOfflineView.onRetryClick = { retryData() }
    }

    private fun retryData() {
        alertLoadingOfflineView.gone()
        loadTimeline()
    }

    // Hands non-empty links to an external viewer instead of the WebView.
    fun openUrl(url: String?): Boolean {
        // Returning true tells the WebView the link was handled. A null or empty url returns
        // false, so the WebView loads it itself.
        return if (!url.isNullOrEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
            true
        } else {
            false
        }
    }

    override fun initViews() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
