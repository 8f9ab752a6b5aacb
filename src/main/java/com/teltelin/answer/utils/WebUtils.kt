package com.teltelin.answer.utils

import android.webkit.CookieManager
import android.webkit.WebView
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import unnamed.PreferenceStore

object WebUtils : KoinComponent {
	// Read from the running Koin each time: the app's Koin restarts with the application
	val mpref: PreferenceStore get() = get()
	
	
	fun setCookiesOnURL(url: String, webView: WebView?) {
		// Prefer the __urqm value from the stored cookie, else fall back to the stored token
		val Cookie = mpref.getString("Cookie")
		var urqm = ""
		if (Cookie.indexOf("__urqm=") != -1) {
			// The offset 7 is the length of "__urqm=", so for "a=1; __urqm=xyz; b=2" the value
			// read is "xyz".
			val start = Cookie.indexOf("__urqm=") + 7
			var end = Cookie.indexOf(";", start)
			// With no semicolon after it, the value runs to the end of the string.
			if (end == -1) end = Cookie.length
			urqm = Cookie.substring(start, end)
		}
		if (urqm.isEmpty()) {
			urqm = mpref.getString("_TOKEN")
		}
		
		val cookieManager = CookieManager.getInstance()
		cookieManager.setAcceptCookie(true)
		cookieManager.acceptCookie()
		cookieManager.setCookie(url, "__urqm=$urqm")
		cookieManager.flush()
	}
}
