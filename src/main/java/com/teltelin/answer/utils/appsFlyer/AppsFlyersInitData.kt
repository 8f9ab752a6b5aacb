/*
 * Holds AppsFlyer attribution values and derives an id string and a campaign number from them.
 */
package com.teltelin.answer.utils.appsFlyer

data class AppsFlyersInitData(var appsFlyerId: String? = "",
							  var appsFlyerCampaign: String? = "",
							  var appsFlyerAfSub1: String? = "",
							  var appsFlyerAdSet: String? = "",
							  var appsFlyerAfAd: String? = "")
{
	companion object {
		const val attr_campain: String = "campaign"
		const val attr_af_adset: String  = "af_adset"
		const val attr_af_sub1: String  = "af_sub1"
		const val attr_af_ad = "af_ad"
	}
	/**
	 * For example, af_sub1 "abc" and adset "x" give "abc-x", and a null part appears as "null".
	 */
	val affCxId: String
		get() = "$appsFlyerAfSub1-$appsFlyerAdSet"
	
	/**
	 * Takes the first run of digits, so "summer42" gives "42", and no digits gives "786". The
	 * campaign must not be null here.
	 */
	val campaignNumberOrDefault: String
		get() = Regex("\\d+").find(appsFlyerCampaign!!)?.value?.let {
			it.ifEmpty { "786" }
		} ?: run {
			"786"
		}
}
