/*
 * Holds one survey listing parsed by Gson and exposes it in three ways: to map clustering through
 * getPosition, to Android IPC as a Parcelable, and to Java serialization. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them, so both lists have to change
 * together. Two surveys are equal when projectId, vendorid and storeID all match. hashCode uses
 * projectId alone, which stays consistent because equal surveys share it.
 */
package com.teltelin.answer.pojo.beans

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.google.maps.android.clustering.ClusterItem
import java.io.Serializable

class Survey() : ClusterItem, Parcelable, Serializable {

    @SerializedName("note")
    var note: String = ""

    @SerializedName("survey_id")
    var surveyId: Int = 0

    @SerializedName("mission_latitude")
    var missionLatitude: Double = 0.0


    @SerializedName("survey_url")
    var surveyUrl: String = ""

    @SerializedName("distance")
    var distance: Double = 0.0

    @SerializedName("project_id")
    var projectId: Long = 0

    @SerializedName("loi")
    var loi: Int = 0

    @SerializedName("offerID")
    var offerID: Int = 0

    @SerializedName("mission_longitude")
    var missionLongitude: Double = 0.0

    @SerializedName("vendor_id")
    var vendorid: Int = 0

    @SerializedName("store_id")
    var storeID: Int = 0

    @SerializedName("survey_display_name")
    var surveyDisplayName: String = ""

    @SerializedName("spots_available")
    var spotsAvailable: Int = 0

    // List position; distinct from the map position returned by getPosition()
    @SerializedName("position")
    var position: Int = 0

    @SerializedName("sb")
    var sb: Int = 0

    @SerializedName("featured")
    var featured: Boolean = false

    @SerializedName("project_type")
    var projectType: Int = 0

    @SerializedName("survey_link")
    var surveyLink: String = ""

    /**
     * The JSON key is spelled peroids, and Gson matches the annotation text exactly, so this field
     * is filled only from that key.
     */
    @SerializedName("peroids")
    var periods: String = ""

    @SerializedName("expiration")
    var expiration: Int = 0

    @SerializedName("anyReceiptEligible")
    var anyReceiptEligible: Boolean = false

    @SerializedName("image_url")
    var imageUrl: String = ""

    /**
     * These two flags have no SerializedName, so they travel through the Parcel, but any JSON
     * mapping depends on the Gson field naming in use.
     */
    var isMultipleLocation: Boolean = false

    var isNearBy: Boolean = false

    /**
     * Mirrors writeToParcel step for step. Every string here was written from a non-null property,
     * so the !! asserts hold for parcels this class produced. Booleans come back as bytes, and any
     * nonzero byte means true.
     */
    constructor(parcel: Parcel) : this() {
        note = parcel.readString()!!
        surveyId = parcel.readInt()
        missionLatitude = parcel.readDouble()
        surveyUrl = parcel.readString()!!
        distance = parcel.readDouble()
        projectId = parcel.readLong()
        loi = parcel.readInt()
        missionLongitude = parcel.readDouble()
        vendorid = parcel.readInt()
        storeID = parcel.readInt()
        surveyDisplayName = parcel.readString()!!
        spotsAvailable = parcel.readInt()
        position = parcel.readInt()
        sb = parcel.readInt()
        featured = parcel.readByte() != 0.toByte()
        projectType = parcel.readInt()
        surveyLink = parcel.readString()!!
        periods = parcel.readString()!!
        expiration = parcel.readInt()
        imageUrl = parcel.readString()!!
        isMultipleLocation = parcel.readByte() != 0.toByte()
        isNearBy = parcel.readByte() != 0.toByte()
        // offerID sits late in the stream, after isNearBy rather than where it is declared, and
        // its slot must match the writeInt in writeToParcel.
        offerID = parcel.readInt()
        anyReceiptEligible = parcel.readByte() != 0.toByte()
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(note)
        parcel.writeInt(surveyId)
        parcel.writeDouble(missionLatitude)
        parcel.writeString(surveyUrl)
        parcel.writeDouble(distance)
        parcel.writeLong(projectId)
        parcel.writeInt(loi)
        parcel.writeDouble(missionLongitude)
        parcel.writeInt(vendorid)
        parcel.writeInt(storeID)
        parcel.writeString(surveyDisplayName)
        parcel.writeInt(spotsAvailable)
        parcel.writeInt(position)
        parcel.writeInt(sb)
        parcel.writeByte(if (featured) 1 else 0)
        parcel.writeInt(projectType)
        parcel.writeString(surveyLink)
        parcel.writeString(periods)
        parcel.writeInt(expiration)
        parcel.writeString(imageUrl)
        parcel.writeByte(if (isMultipleLocation) 1 else 0)
        parcel.writeByte(if (isNearBy) 1 else 0)
        parcel.writeInt(offerID)
        parcel.writeByte(if (anyReceiptEligible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Kotlin emits the static CREATOR field the Android Parcelable runtime
     * looks up. newArray returns an all-null array for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<Survey> {
        override fun createFromParcel(parcel: Parcel): Survey {
            return Survey(parcel)
        }

        override fun newArray(size: Int): Array<Survey?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Clustering reads the mission coordinates, so latitude 40.7 and longitude -74.0 give
     * LatLng(40.7, -74.0). The default 0.0 pair places a survey at 0,0.
     */
    override fun getPosition(): LatLng {
        return LatLng(missionLatitude, missionLongitude)
    }

    /**
     * Long.toInt keeps the low 32 bits, so projectId 4294967297 hashes to 1. Surveys from one
     * project but different stores collide here yet stay unequal.
     */
    override fun hashCode(): Int {
        return projectId.toInt()
    }

    override fun equals(other: Any?): Boolean {
        return other is Survey && projectId == other.projectId && vendorid == other.vendorid && storeID == other.storeID
    }

    /**
     * No title or snippet is offered to the clustering library.
     */
    override fun getTitle(): String? {
        return null
    }

    override fun getSnippet(): String? {
        return null
    }
}
