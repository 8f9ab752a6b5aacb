/*
 * Maps a reply holding a numeric code and one nested object of origin and root URL strings. Unlike
 * most responses here, it does not extend GeneralResponse. Every field is nullable, so a missing
 * key leaves null.
 */
package com.teltelin.answer.pojo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GetManualDomainResponse : Serializable {

    /**
     * Only the object under JSON key "22" and the "code" are mapped; every other key is dropped.
     */
    @SerializedName("22")
    var manualDomainData: ManualDomainData? = null

    @SerializedName("code")
    var code: Int? = null

    inner class ManualDomainData {

        @SerializedName("appmOrigin")
        @Expose
        var appmOrigin: String? = null

        @SerializedName("cdnRoot")
        @Expose
        var cdnRoot: String? = null

        @SerializedName("routerOrigin")
        @Expose
        var routerOrigin: String? = null

        @SerializedName("siteOrigin")
        @Expose
        var siteOrigin: String? = null

        @SerializedName("apiOrigin")
        @Expose
        var apiOrigin: String? = null

        @SerializedName("mobileApiOrigin")
        @Expose
        var mobileApiOrigin: String? = null
    }
}
