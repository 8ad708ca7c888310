package com.solleza.practice.view.games.puzzle

/**
 * The values of PuzzlePage.message.
 */
enum class Names {
    Playing,
    Solved
}
