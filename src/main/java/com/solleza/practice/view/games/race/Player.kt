/*
 * Declares an empty Player class with no members or behaviour.
 */
package com.solleza.practice.view.games.race

class Player
