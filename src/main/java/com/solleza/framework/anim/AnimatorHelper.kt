package com.solleza.framework.anim

import android.animation.Animator

/**
 * An Animator listener whose methods do nothing unless overridden.
 */
open class AnimatorHelper : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
