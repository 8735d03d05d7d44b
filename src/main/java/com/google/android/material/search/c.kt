package com.google.android.material.search

import android.view.View
import keyboard.newtheme.BoardNewThemeModule

/** Opens the selected theme's detail (the keyboard card). */
class c(private val module: BoardNewThemeModule, index: Int) : View.OnClickListener {
    override fun onClick(v: View?) = module.openThemeDetail()
}
