package com.android.billingclient.api

import android.view.View

/** The app's own view helpers: t hides a view (GONE), K shows it (VISIBLE). */
object y_2 {
    @JvmStatic
    fun t(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun K(view: View) {
        view.visibility = View.VISIBLE
    }
}
