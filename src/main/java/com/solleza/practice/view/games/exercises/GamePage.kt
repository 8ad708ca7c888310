/*
 * Page for the exercise game. Its companion holds the exercise list, the current-exercise notifier
 * and the settings key, shared across page instances. On edit, the game restarts only when the
 * settings changed; then the page lays out the exercise list, the button panel and a medal view.
 */
package com.solleza.practice.view.games.exercises

import com.solleza.framework.events.Notifier
import com.solleza.framework.view.FrameLayoutBuilder
import com.solleza.math.practice.R
import com.solleza.practice.core.Exercise
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.common.Page
import com.solleza.practice.view.menu.MenuView

class GamePage(context: MainActivity) : Page(context, null) {

  override val headerIcon = R.drawable.menu
  override val headerText = R.string.math_training

  private fun initGame() {
    currentList = Exercise.createList(7)
    currentExercise.set(currentList[0])
    HelpButton.nextHelp.set(0)
  }

  override fun edit(target: FrameLayoutBuilder) {
    val settingsPrefix = MenuView.settingsPrefix
    // With unchanged settings, a rebuilt page keeps the current list and exercise.
    if (currentConfiguration != settingsPrefix) {
      currentConfiguration = settingsPrefix
      initGame()
    }
    target.addLinearLayout {
      setOrientationVertical()
      setSizeMatchParent()
      add(GameExcerciseList(this@GamePage))
      add(ButtonPanel(this@GamePage))
    }
    target.addLinearLayout {
      setOrientationVertical()
      add(MedailView(context))
    }
  }

  companion object {

    var currentList = Exercise.createList(9)
    var currentExercise = Notifier(currentList[0])
    var currentConfiguration = ""
    /**
     * Returns -1 if the current exercise is not in currentList.
     */
    val index: Int
      get() = currentList.indexOf(currentExercise.get())
  }

}
