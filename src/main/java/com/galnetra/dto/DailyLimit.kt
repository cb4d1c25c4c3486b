/*
 * Parcelable pair of ints; writeToParcel and createFromParcel must keep the same order, watchLimit
 * before downloadLimit.
 */
package com.galnetra.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * Plays and downloads a free user may make per day.
 */
data class DailyLimit(val watchLimit: Int, val downloadLimit: Int) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(watchLimit)
        out.writeInt(downloadLimit)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DailyLimit> {
        override fun createFromParcel(parcel: Parcel): DailyLimit {
            // Kotlin evaluates arguments left to right, so the first readInt fills watchLimit.
            return DailyLimit(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<out DailyLimit?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DailyLimit> = Creator()
    }
}
