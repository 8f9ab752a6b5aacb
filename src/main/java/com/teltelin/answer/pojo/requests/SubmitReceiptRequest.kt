/*
 * Request body submitting receipt data and an image with the inherited token and a sig.
 */
package com.teltelin.answer.pojo.requests

import com.google.gson.annotations.SerializedName

class SubmitReceiptRequest : GeneralRequest() {

    @SerializedName("receiptData")
    var receiptData = ""

    /**
     * Defaults to the string 0, not empty.
     */
    @SerializedName("project_id")
    var projectId = "0"

    @SerializedName("receipt_image")
    var receiptImage = ""

    @SerializedName("sig")
    var sig = ""
}
