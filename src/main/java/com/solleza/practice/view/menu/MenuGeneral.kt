/*
 * Builds the general settings section of the menu on a LinearLayoutBuilder: a header, then either
 * puzzle-type radio rows or a placeholder toggle, an optional help toggle, and a background image
 * picker. Each row's click listener writes straight to shared preference objects (Preferences,
 * PuzzlePreferences, Operations toggles). The puzzle rows also subscribe to
 * PuzzlePreferences.variant, so their checked state follows that value. Rows appear in the order
 * edit adds them.
 */
package com.solleza.practice.view.menu

import android.graphics.drawable.GradientDrawable
import android.util.StateSet
import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.math.practice.R
import com.solleza.practice.core.Operations
import com.solleza.practice.core.Preferences
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.common.TextFormat
import com.solleza.practice.view.games.puzzle.PuzzlePreferences

class MenuGeneral(val parent: MenuView) : LinearLayoutBuilder.Editor
{
    override fun edit(target: LinearLayoutBuilder)
    {
        target.apply {
            add(MenuSectionHeader(R.string.settings))
            // The puzzle-type choice takes the place of the placeholder toggle, so the two never
            // appear together.
            if(Preferences.gameVariant.contains(3)) addPuzzlePrefs(this) else addPlaceholderPref(this)
            addHelpPref(this)
            addImageSelection(this)
        }
    }

    // Display order differs from the stored values: solving is 3, mixer 2, numbers 0, operators 1,
    // so the labels give the meaning, not the position.
    private fun addPuzzlePrefs(target: LinearLayoutBuilder)
    {
        target.addLinearLayout{
            setOrientationVertical()
            setPaddingsDP(5,5)
            setMarginsDP(5,5,5,5)
            setBackgroundGradient { setCornerRadius(10); setStroke(2, R.color.black); setColorId(R.color.white90B)}

            addPuzzleCheckbox(this, R.string.puzzle_type_solving, 3)
            addPuzzleCheckbox(this, R.string.puzzle_type_mixer, 2)
            addPuzzleCheckbox(this, R.string.puzzle_type_numbers, 0)
            addPuzzleCheckbox(this, R.string.puzzle_type_operators, 1)
        }
    }

    // Adds one radio row per variant value. Its receiver rechecks this button whenever
    // PuzzlePreferences.variant changes, so selecting one row unchecks the others without the
    // buttons referring to each other. Both the button and the whole row set the value, so tapping
    // the label also selects it.
    fun addPuzzleCheckbox(target: LinearLayoutBuilder, label: Int, value: Int)
    {
        target.addLinearLayout()
        {
            setOrientationHorizontal()
            addRadioButton { addReceiver(PuzzlePreferences.variant){ setChecked(it == value) }; setColor(R.color.black90); setOnClickListener { PuzzlePreferences.variant.set(value) } }
            addTextView { add(TextFormat(22)); setTextId(label) }
            setOnClickListener { PuzzlePreferences.variant.set(value) }
        }
    }

    private fun addPlaceholderPref(target: LinearLayoutBuilder)
    {
        // Captured once, so the row's background and its click handler act on the same toggle.
        val placeholder = Operations.placeholder

        target.addLinearLayout()
        {
            setBackgroundColorId(R.color.white90B)
            add(MenuSectionButtonFormat())
            add(MenuSectionButtonText(R.string.placeholder))
            addFiller()
            // A fixed sample equation shown beside the toggle.
            addTextView { add(TextFormat(24)); setGravityCenter(); setText("4+?=7"); setMarginsDP(10,2,10,5)}
            add(MenuSectionButtonBackground(placeholder))
            // The toggle flips before the settings preference is written.
            setOnClickListener { placeholder.switch(); Preferences.settings.set(MenuView.settingsPrefix) }
        }
    }

    private fun addImageSelection(target: LinearLayoutBuilder)
    {
        target.addLinearLayout()
        {
            setBackgroundGradient { setCornerRadius(10); setColorId(R.color.white80) }
            setMarginsDP(5,5,5,0)
            setPaddingsDP(0,5)

            add(MenuSectionButtonText(R.string.background))
            addFiller()
            addButton(this,R.drawable.galery_button) { MainActivity.context.selectBackgroundImage() }
            // Back steps down and wraps at the bottom: 5 becomes 4, and 1 jumps to 11.
            addButton(this, R.drawable.back_button) { if(Preferences.background.get() > 1) Preferences.background.decrease() else Preferences.background.set(11) }
            // Mirrors Back: 10 becomes 11, and 11 wraps to 1, keeping the index within 1..11.
            addButton(this, R.drawable.next_button) { if(Preferences.background.get() < 11) Preferences.background.increase() else Preferences.background.set(1) }
        }
    }

    private fun addButton(target: LinearLayoutBuilder,imageId: Int,action: ()->Unit)
    {
        target.addImageView()
        {
            setSizeDP(50)
            setMarginsDP(0,0,5,0)
            setPaddingsDP(8,8)

            setDrawableId(imageId)

            // Pressed is added before the wildcard because a state list uses the first matching
            // entry; with the wildcard first, the pressed look would never show.
            setStateListBackground()
            {
                val pressed = GradientDrawable()
                pressed.setCornerRadii(getCornerRadii(getPixelFromDP(10)))
                pressed.setStroke(4, getColorFromID(R.color.black))
                pressed.setColor(getColorFromID(R.color.button_pressed))
                addState(intArrayOf(android.R.attr.state_pressed), pressed)

                val normal = GradientDrawable()
                normal.setCornerRadii(getCornerRadii(getPixelFromDP(10)))
                normal.setStroke(4, getColorFromID(R.color.black))
                normal.setColor(getColorFromID(R.color.white90B))
                addState(StateSet.WILD_CARD, normal)
            }
            setOnClickListener { action.invoke() }
        }
    }

    private fun addHelpPref(target: LinearLayoutBuilder)
    {
        // Returns early unless gameVariant.get() is 0; the one-element list works as a plain
        // equality check.
        if(!listOf(0).contains(Preferences.gameVariant.get())) return

        val helping = Operations.helping

        target.addLinearLayout()
        {
            add(MenuSectionButtonFormat())
            add(MenuSectionButtonText(R.string.helping))
            addFiller()
            add(MenuSectionButtonBackground(helping))
            setOnClickListener { helping.switch(); Preferences.settings.set(MenuView.settingsPrefix) }
        }
    }
}
