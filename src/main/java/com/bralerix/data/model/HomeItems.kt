/*
 * Row types of the home feed. Each one implements Item so that one list can hold them all.
 */
package com.bralerix.data.model

import ad.EmbeddedAd

class NativeAdItem(val ad: EmbeddedAd?) : Item {
    var hasShow = false
}

class ThemePageItem(val theme: Theme) : Item

class LoadingViewItem(var isLoading: Boolean) : Item

class ThemeTopItem(val title: String, val image: String) : Item

class TitleItem(val title: String) : Item
