/*
 * Parcel read/write pairs for booleans, enums, dates and parcelables, plus a creator factory. Each
 * reader must be called in the same order as its writer, since a Parcel is read sequentially.
 */
package br.com.mitario.core.extensions

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

fun Parcel.writeBoolean(value: Boolean) {
    writeByte(if (value) 1.toByte() else 0.toByte())
}

fun Parcel.readBoolean(): Boolean {
    val value = readByte()
    return value != 0.toByte()
}


private const val NULL_ENUM_VALUE = -1

fun <T : Enum<T>> Parcel.writeEnum(e: T?) {
    // A null enum is written as -1, so only readNullableEnum can read it back; readEnum would
    // index out of range.
    writeInt(e?.ordinal ?: NULL_ENUM_VALUE)
}

fun <T : Enum<T>> Parcel.readNullableEnum(values: Array<T>): T? {
    return readInt().let {
        if (it >= 0) values[it] else null
    }
}

fun <T : Enum<T>> Parcel.readEnum(values: Array<T>): T {
    return values[readInt()]
}


fun Parcel.readDate(): Date? {
    val dateLong = readLong()
    // Zero marks null, and any non-positive time, pre-epoch dates included, reads back as null.
    return if (dateLong > 0) Date(dateLong) else null
}

fun Parcel.writeDate(date: Date?) {
    writeLong(date?.time ?: 0)
}


inline fun <reified T : Parcelable> Parcel.readParcelable(): T {
    return readParcelable(T::class.java.classLoader)
}

inline fun <reified T> parcelableCreator(noinline create: (Parcel) -> T) =
    object : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T = create(source)
        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }
