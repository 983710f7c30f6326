package law

import android.os.Parcel
import android.os.Parcelable

/** A reference to one paragraph of a law, by its number (e.g. "5"); numbers are unique within a law. */
data class LawReference(val paragraph: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paragraph)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LawReference> {
            override fun createFromParcel(source: Parcel): LawReference = LawReference(source.readString()!!)

            override fun newArray(size: Int): Array<LawReference?> = arrayOfNulls(size)
        }
    }
}
