package com.galnetra.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * course is the text shown under the title (e.g. the lesson count); thumbnail is shared by the
 * course's sub-courses and videos.
 */
@Entity(tableName = "course")
data class Course(
    @PrimaryKey val id: Int,
    val title: String,
    val course: String,
    val thumbnail: String,
    val isNewUpdated: Boolean
) : Parcelable {

    /**
     * The order here must match the reads in createFromParcel: one int, three strings, then the
     * flag as an int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(title)
        out.writeString(course)
        out.writeString(thumbnail)
        out.writeInt(if (isNewUpdated) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Course> {
        override fun createFromParcel(parcel: Parcel): Course {
            return Course(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<out Course?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Course> = Creator()
    }
}
