/*
 * Read-only offers reply whose values come in through constructor defaults: a data list, Flags, an
 * untyped receipt field, status and award totals. It keeps its own status rather than extending
 * GeneralResponse.
 */
package com.teltelin.answer.pojo.response

import com.google.gson.annotations.SerializedName

class InStoreOffersResponse (

	@SerializedName("data") val data : ArrayList<OffersData> = ArrayList<OffersData>(),
	@SerializedName("flags") val flags : Flags = Flags(),
	@SerializedName("receiptSurveysResponse") val receiptSurveysResponse : Any? = Any(),
	@SerializedName("status") val status : Int = 0,
	@SerializedName("totalAwardsAvailable") val totalAwardsAvailable : Int = 0,
	@SerializedName("totalAwardsFormat") val totalAwardsFormat : String = ""
)
