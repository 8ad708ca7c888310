/*
 * Shared string keys naming the button kinds and the left and right sides.
 */
package com.solleza.practice.core

val NumberButton = "NumberButton"

val HelpButton = "HelpButton"

val Left = "Left"
val Right = "Right"
