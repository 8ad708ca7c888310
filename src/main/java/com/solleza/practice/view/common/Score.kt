/*
 * Mutable record of solved and failed counts with settings and date text.
 */
package com.solleza.practice.view.common

class Score {
    var solved = 0
    var failed = 0
    var settings = ""
    var date = ""
}
