/*
 * Describes one course video, stored in the video table keyed by videoId and passable between
 * Android components as a Parcelable.
 */
package com.galnetra.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "video")
data class Video(
    @ColumnInfo(name = "course_id") var courseId: Int,
    @ColumnInfo(name = "sub_course_id") var subCourseId: Int,
    val title: String,
    @PrimaryKey val videoId: String,
    val duration: String,
    val videoUrl: String,
    val downloadUrl: String,
    val size: String
): Parcelable {

    /**
     * Writes two ints then six strings, in constructor order; createFromParcel reads them back in
     * the same sequence, so both must change together.
     */
    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        out.writeInt(courseId)
        out.writeInt(subCourseId)
        out.writeString(title)
        out.writeString(videoId)
        out.writeString(duration)
        out.writeString(videoUrl)
        out.writeString(downloadUrl)
        out.writeString(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Video> {
        /**
         * Each string is forced non-null with !!, so reading a parcel that holds a null string
         * throws.
         */
        override fun createFromParcel(parcel: android.os.Parcel): Video {
            return Video(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<out Video?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Video> = Creator()
    }
}
