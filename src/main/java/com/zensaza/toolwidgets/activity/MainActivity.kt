package com.zensaza.toolwidgets.activity

import android.app.Activity
import android.os.Bundle
import com.zensaza.toolwidgets.R

/**
 * The main page, which the widget's clicks open.
 */
class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
