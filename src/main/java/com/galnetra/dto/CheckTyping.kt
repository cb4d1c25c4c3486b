/*
 * Parcelable pair written and read as two strings in one fixed order: word first, then typing.
 */
package com.galnetra.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A word that was typed wrong: the word shown and what was typed for it.
 */
data class CheckTyping(val word: String,
                       val typing: String): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(word)
        out.writeString(typing)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * readString()!! would throw on a null, but both fields are non-null, so writeToParcel never
     * writes one.
     */
    class Creator : Parcelable.Creator<CheckTyping> {
        override fun createFromParcel(parcel: Parcel): CheckTyping {
            return CheckTyping(parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<out CheckTyping?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CheckTyping> = Creator()
    }

}
