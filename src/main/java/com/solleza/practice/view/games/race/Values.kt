/*
 * These string markers hold the answer state kept in each Turtle's result.
 */
package com.solleza.practice.view.games.race

val NONE = "NONE"

val FAILED = "FAILED"

val SOLVED = "SOLVED"
