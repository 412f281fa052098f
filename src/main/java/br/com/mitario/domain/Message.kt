/*
 * Represents a chat message whose fields are all optional, and lets Android pass it between
 * components as a Parcelable. writeToParcel writes five strings and then the timestamp. The Parcel
 * constructor must read them back in exactly that order, because a Parcel stores no field names.
 */
package br.com.mitario.domain

import android.os.Parcel
import android.os.Parcelable

data class Message @JvmOverloads constructor(
        val idMessage: String? = null,
        val chatId: String? = null,
        var status: String? = null,
        var text: String? = null,
        val isMalicious: String? = null,
        val timestamp: Double = 0.0
) : Parcelable {

    constructor(source: Parcel) : this(
        idMessage = source.readString(),
        chatId = source.readString(),
        status = source.readString(),
        text = source.readString(),
        isMalicious = source.readString(),
        timestamp = source.readDouble()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(idMessage)
        writeString(chatId)
        writeString(status)
        writeString(text)
        writeString(isMalicious)
        // An unset timestamp is written as its default of 0.0.
        writeDouble(timestamp)
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("unused") // Used by Parcelable
        @JvmField
        val CREATOR = object : Parcelable.Creator<Message> {
            override fun createFromParcel(source: Parcel): Message = Message(source)
            override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
        }
    }
}
