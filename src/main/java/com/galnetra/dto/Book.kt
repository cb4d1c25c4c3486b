package com.galnetra.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The link is the key: the downloaded file is named after it, so one row stands for one file.
 */
@Entity(tableName = "book")
data class Book(
    val icon: String,
    @PrimaryKey val link: String,
    val name: String,
    val size: String
) : Parcelable {
    /**
     * Reads follow the order of writeToParcel: four strings.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(link)
        parcel.writeString(name)
        parcel.writeString(size)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Book> {
        override fun createFromParcel(parcel: Parcel): Book = Book(parcel)

        override fun newArray(size: Int): Array<Book?> = arrayOfNulls(size)
    }
}
