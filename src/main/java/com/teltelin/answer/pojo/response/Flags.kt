/*
 * Holds one offer flag; InStoreOffersResponse carries it under the flags key.
 */
package com.teltelin.answer.pojo.response

import com.google.gson.annotations.SerializedName

class Flags (

	@SerializedName("allowOnlineOnlyOffers") val allowOnlineOnlyOffers : Boolean = false
)
