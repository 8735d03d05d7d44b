package com.google.android.exoplayer2.ui

import android.view.View
import keyboard.newtheme.BoardNewThemeModule

/** Opens the selected theme's detail (the action button). */
class j_2(private val module: BoardNewThemeModule, index: Int) : View.OnClickListener {
    override fun onClick(v: View?) = module.openThemeDetail()
}
