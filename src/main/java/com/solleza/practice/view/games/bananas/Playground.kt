/*
 * Singleton drawing surface holding a game component group, one Ape and one Banana.
 */
package com.solleza.practice.view.games.bananas

import com.solleza.framework.graphics.ComponentGroup
import com.solleza.framework.graphics.Surface

object Playground : Surface() {
  val game = ComponentGroup(this)

  init {
    components.addComponent(game)
    components.addComponent(Ape())
    components.addComponent(Banana())
  }
}
