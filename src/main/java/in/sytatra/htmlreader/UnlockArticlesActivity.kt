/*
 * Receives shared plain text, extracts web addresses from it, and opens the first one in a
 * WebView. The WebView runs JavaScript but refuses cookies, skips the cache and clears its
 * history, cache and form data. onCreate sets up the view and handles the share intent. onPause,
 * onResume and onDestroy pass the lifecycle on to the WebView, so it pauses, resumes and is
 * released together with the activity.
 */
package `in`.sytatra.htmlreader

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatActivity
import logging.LogUtils
import kotlin.LazyThreadSafetyMode
import ui.ChromeClient
import ui.WebClient
import databinding.UnlockArticlesBinding

class UnlockArticlesActivity : AppCompatActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate. NONE skips locking,
     * so the binding must only be touched from the main thread.
     */
    val binding: UnlockArticlesBinding by lazy(LazyThreadSafetyMode.NONE) {
        UnlockArticlesBinding.inflate(layoutInflater)
    }

    @SuppressLint("NewApi", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webChromeClient = ChromeClient(this)
        binding.webView.webViewClient = WebClient(this)
        CookieManager.getInstance().setAcceptCookie(false)
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.clearHistory()
        binding.webView.clearCache(true)
        binding.webView.clearFormData()
        binding.webView.settings.savePassword = false
        binding.webView.settings.saveFormData = false

        // Only an ACTION_SEND intent of type text/plain loads a page and hides the header and
        // footer. Any other launch leaves the WebView blank and the header and footer visible.
        if (intent?.action == Intent.ACTION_SEND) {
            if ("text/plain" == intent.type) {
                binding.header.visibility = View.GONE
                binding.footer.visibility = View.GONE
                intent.getStringExtra(Intent.EXTRA_TEXT)?.let { urlText ->
                    LogUtils.log(this, "Unlock articles: link $urlText")
                    // Every WEB_URL match is collected but only the first is loaded, so text
                    // containing two links opens just the earlier one.
                    val matcher = Patterns.WEB_URL.matcher(urlText)
                    val urls = ArrayList<String>()
                    while (matcher.find()) {
                        urls.add(matcher.group())
                    }
                    val webUrls = urls.toTypedArray<String>()
                    // Shared text may contain no link at all
                    if (webUrls.isNotEmpty()) {
                        binding.webView.loadUrl(webUrls[DEFAULT_INDEX])
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before super so its resources are released while the binding is
        // still in use.
        binding.webView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
