package com.xmiles.tool.base.activity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * Base page: creates the view binding, shows its root, then runs initView and initData.
 */
abstract class AbstractActivity<T : ViewBinding> : Activity() {
    protected lateinit var binding: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    abstract fun createBinding(layoutInflater: LayoutInflater): T

    abstract fun initView()

    abstract fun initData()
}
