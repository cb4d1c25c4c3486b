package com.galnetra.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Stored rows are keyed by id together with course_id, the pair SubCourseDao looks rows up by.
 */
@Entity(tableName = "sub_course", primaryKeys = ["id", "course_id"])
data class SubCourse(val id: Int, @ColumnInfo(name = "course_id") val courseId: Int, val subCourseId: Int, val title: String, val lessons: Int, val need_sup: Boolean ): Parcelable {
    /**
     * Counted by SubCourseDao.checkRemainingSubCourse; nothing sets it, so every stored row is 0.
     */
    var complete: Boolean = false

    /**
     * Fields are read in the same order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeInt(courseId)
            writeInt(subCourseId)
            writeString(title)
            writeInt(lessons)
            // need_sup travels as 1 or 0; the constructor reads any nonzero Int as true.
            writeInt(if (need_sup) 1 else 0)
        }
    }

    override fun describeContents(): Int =0
    companion object CREATOR : Parcelable.Creator<SubCourse> {
        override fun createFromParcel(parcel: Parcel): SubCourse =SubCourse(parcel)
        override fun newArray(size: Int): Array<SubCourse?> =arrayOfNulls(size)
    }
}
