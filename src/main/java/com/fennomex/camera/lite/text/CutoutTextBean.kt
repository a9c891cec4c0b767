/*
 * A sticker's text style that crosses a Parcel as one string followed by three ints in a fixed
 * order.
 */
package com.fennomex.camera.lite.text

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

/** A sticker's text: the words, their fill and outline colours, and the outline's width (0–100). */
data class CutoutTextBean(
    var text: String = "",
    var textColor: Int = Color.WHITE,
    var strokeColor: Int = Color.BLACK,
    var strokeWidth: Int = 0
) : Parcelable {

    /**
     * This write order must match the read order in createFromParcel; swapping either side
     * silently swaps the colours and width.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(textColor)
        parcel.writeInt(strokeColor)
        parcel.writeInt(strokeWidth)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CutoutTextBean> = object : Parcelable.Creator<CutoutTextBean> {
            // The arguments are read left to right in the written order, and a null string comes
            // back as "", so text is never null.
            override fun createFromParcel(parcel: Parcel) = CutoutTextBean(
                parcel.readString() ?: "", parcel.readInt(), parcel.readInt(), parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<CutoutTextBean>(size)
        }
    }
}
