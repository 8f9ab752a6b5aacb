/*
 * Holds receipt image files and counts; its fields carry no Gson key annotations.
 */
package com.teltelin.answer.pojo.requests

import java.io.File
import java.util.ArrayList

class UploadReceiptRequest {
    var file: File? = null
    var totalImage:Int = 0
    var blinkReceiptID:String = ""
    var listFile:ArrayList<File> = ArrayList()
}
