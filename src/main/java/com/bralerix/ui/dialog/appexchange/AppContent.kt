/*
 * Carries the app-exchange offer, and where it is shown, across Parcel boundaries. AppContent.load
 * fetches "/exchange" and turns its JSON into an AppContent, which ThemeDownloadActivity passes to
 * the dialog together with AppExchangeApply. AppContent parcels its five strings in one fixed
 * order. AppExchangeType parcels as a single int so that both singletons come back as themselves.
 */
package com.bralerix.ui.dialog.appexchange

import android.os.Parcel
import android.os.Parcelable
import com.bralerix.data.api.ApiClient
import org.json.JSONObject

/** The app that the app-exchange dialog offers. */
class AppContent(
    val title: String?,
    val color: String?,
    val picUrl: String?,
    val packageName: String?,
    val marketUrl: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order here must match the reads in createFromParcel; swapping two entries would swap
        // those two fields after unparcelling.
        listOf(title, color, picUrl, packageName, marketUrl).forEach(dest::writeString)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppContent> {
            override fun createFromParcel(p: Parcel) =
                AppContent(p.readString(), p.readString(), p.readString(), p.readString(), p.readString())

            override fun newArray(size: Int) = arrayOfNulls<AppContent>(size)
        }

        /** The server's app-exchange content; null when there is none or the server can't be reached. */
        suspend fun load(): AppContent? = runCatching { ApiClient.getJson("/exchange") }.getOrNull()?.let {
            // optString returns an empty string, not null, for a missing key, so a loaded
            // AppContent has no null fields.
            AppContent(it.optString("title"), it.optString("color"), it.optString("pic"), it.optString("packageName"), it.optString("marketUrl"))
        }
    }
}

/** Where the dialog is shown. Each type is one object, and unparcelling gives that same object back. */
sealed class AppExchangeType : Parcelable {
    override fun describeContents() = 0

    /**
     * Stay writes 0 and Apply writes 1; createFromParcel maps 0 back to AppExchangeStay and any
     * other int to AppExchangeApply.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(if (this == AppExchangeStay) 0 else 1)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppExchangeType> {
            override fun createFromParcel(p: Parcel) = if (p.readInt() == 0) AppExchangeStay else AppExchangeApply

            override fun newArray(size: Int) = arrayOfNulls<AppExchangeType>(size)
        }
    }
}

/** Shown when the user leaves the home screen. */
object AppExchangeStay : AppExchangeType()

/** Shown once a theme has been applied. */
object AppExchangeApply : AppExchangeType()
