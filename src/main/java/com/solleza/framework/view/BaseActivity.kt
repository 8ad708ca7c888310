/*
 * Gives each activity a FrameLayout root, wrapped in a FrameLayoutBuilder and set as the content
 * view before setup and then createLayout run on it. On destroy, every receiver registered in that
 * view tree is unhooked from its notifier.
 */
package com.solleza.framework.view

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.ComponentActivity

/**
 * Builds its screen with a FrameLayoutBuilder root and releases the receivers when destroyed.
 */
abstract class BaseActivity : ComponentActivity() {

    private lateinit var root: FrameLayoutBuilder

    abstract fun setup(target: FrameLayoutBuilder)

    abstract fun createLayout(target: FrameLayoutBuilder)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        root = FrameLayoutBuilder(FrameLayout(this))
        setContentView(root.view)
        setup(root)
        createLayout(root)
    }

    override fun onDestroy() {
        Receivers.release(root.view)
        super.onDestroy()
    }
}
