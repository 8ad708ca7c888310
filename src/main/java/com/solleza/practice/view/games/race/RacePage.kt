/*
 * Builds the two-player race screen, where the players face each other across the device, so
 * player 0's button bar, medal bar and exercise text are turned 180 degrees. Each turtle in
 * RacePlayground holds the shared state: exercise, score, buttons and result, and receivers
 * registered here react to each of them. A new exercise goes through getButtonValues into that
 * turtle's buttons, which relabel its four answer buttons. A click passes the button index to the
 * turtle, and the turtle's result value recolours the button that was pressed.
 */
package com.solleza.practice.view.games.race

import com.solleza.framework.view.FrameLayoutBuilder
import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.math.practice.R
import com.solleza.practice.core.Exercise
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.common.Page
import com.solleza.practice.view.common.TextFormat
import com.solleza.practice.view.menu.MenuView
import kotlin.random.Random

class RacePage(context: MainActivity): Page(context, null) {

    override val headerText: Int
        get() = R.string.race_header
    override val headerIcon: Int
        get() = R.drawable.menu

    companion object
    {
        // Held in the companion so it outlives each page instance; edit compares it with
        // MenuView.settingsPrefix to decide whether the running race is kept.
        var currentConfiguration: String = ""
    }

    private fun initGame()
    {
        // Gives every turtle a fresh exercise, a zero score and its start position, so the race
        // starts over after a settings change.
        RacePlayground.turtles.forEach { t -> t.exercise.set(Exercise()); t.score.set(0); t.moveToStart() }
    }

    override fun edit( target: FrameLayoutBuilder )
    {
        val currentSetting = MenuView.settingsPrefix
        // Only a change of settings restarts the race; rebuilding the page with the same settings
        // keeps scores and positions.
        if( currentConfiguration != currentSetting )
        {
            currentConfiguration = currentSetting
            initGame()
        }
        target.setBackgroundColorId( R.color.mare )
        target.addLinearLayout {
            setOrientationVertical()
            setSizeMatchParent()
            // Player 0's bar sits at the top and player 1's at the bottom, with the playground
            // between them taking the remaining height through weight 1.
            addButtonBar( this, 0 )

            addFrameLayout {
                setLayoutWeight( 1F )
                addSurfaceView { setSurface( RacePlayground, false ) }
                addLinearLayout {
                    setOrientationVertical()

                    addMedailBar( this, 0 )
                    addFiller()
                    addMedailBar( this, 1 )
                }
            }
            addButtonBar( this, 1 )
        }
        target.addRelativeLayout {
            setGravityCenter()
            addLinearLayout {
                setGravityCenterHorizontal()
                addTextView {
                    add( TextFormat( 40 ) )
                    addReceiver( RacePlayground.turtles[0].exercise ) {
                        setText( it.toString() )
                    }

                    // Player 0's exercise is drawn upside down so it reads correctly from the far
                    // side, mirrored by player 1's text below the divider.
                    view.rotation = 180F
                }
                addView {
                    setWidthDP( 100 )
                    setHeightDP( 3 )
                    setBackgroundColorId( R.color.black90 )
                }
                addTextView {
                    add( TextFormat( 40 ) )
                    addReceiver( RacePlayground.turtles[1].exercise ) {
                        setText( it.toString() )
                    }
                }
                setOrientationVertical()
            }
        }
    }

    internal fun addMedailBar( target: LinearLayoutBuilder
                               , player: Int )
    {
        target.addLinearLayout {
            if( player == 0 )
                view.rotation = 180F

            setOrientationHorizontal()
            setPaddingsDP( 10, 0 )

            for( i in 0 until 10 )
                addImageView {
                    setHeightDP( 45 )
                    setWidthDP( 30 )
                    setDrawableId( R.drawable.medail_gold )

                    addReceiver( RacePlayground.turtles[player].score ) {
                        setDrawableId( RacePlayground.turtles[player].medails[i + 1] )
                        // Image i shows lap i + 1's medal, only when score is above i, so a score
                        // of 3 shows the first three; only ten images exist, hence the ">10" text.
                        setVisible( it > i )
                    }
                }
            addFiller()
            addTextView {
                add( TextFormat( 20 ) )
                addReceiver( RacePlayground.turtles[player].score ) {
                    if( it > 10 )
                        setText( ">10" )
                    else
                        setText( it.toString() )
                }
            }
        }
    }

    // the solution plus three distinct random positive values below the next multiple of ten, sorted
    internal fun getButtonValues( exercise: Exercise ): List<Int>
    {
        val result = mutableListOf( exercise.solution )
        // Example: solution 23 gives ceil10 30, so the other values come from 1 to 29; solution 30
        // gives 40, so the solution always stays below the bound.
        val ceil10 = (( exercise.solution / 10 ) + 1 ) * 10
        while( result.size < 4 )
        {
            val next = Random.nextInt( ceil10 )

            // Zero and repeats are rejected, so the loop draws until three new values are found;
            // sorting then places the solution by its size rather than always first.
            if( next > 0 && !result.contains( next ) )
                result.add( next )
        }
        return result.sorted()
    }

    private fun addButtonBar( target: LinearLayoutBuilder
                             , player: Int )
    {
        target.addLinearLayout {
            setOrientationHorizontal()

            for( i in 0 until 4 )
                addButton( this, player, i )

            if( player == 0 )
                view.rotation = 180F

            addReceiver( RacePlayground.turtles[player].exercise ) {
                // Each new exercise regenerates the four values, which the text receivers in
                // addButton display by index.
                RacePlayground.turtles[player].buttons.set( getButtonValues( it ))
            }
        }
    }

    private fun addButton( target: LinearLayoutBuilder
                          , player: Int
                          , index: Int )
    {
        // Per-button flag captured by the closures below, so only the button this player pressed
        // is recoloured by the shared result value.
        var clicked = false

        target.addRelativeLayout {
            addReceiver( RacePlayground.turtles[player].exercise ) {
                // A new exercise clears the flag so an earlier press does not colour the next
                // round.
                clicked = false
            }
            setLayoutWeight( 1.0f )
            setGravityCenter()
            setMarginsDP(5, 5, 5, 5 )
            setPaddingsDP(0, 0, 0, 5)
            setHeightDP( 60 )
            setGradientBackground {
                setCornerRadii( this@addRelativeLayout.getCornerRadii( this@addRelativeLayout.getPixelFromDP(10)) )
                setStroke( getPixelFromDP( 2 ), getColorFromID(R.color.black))

                addReceiver( RacePlayground.turtles[player].result ) {
                    // Buttons that were not pressed ignore every result; NONE also drops the flag
                    // and restores the neutral colour.
                    if( clicked )
                        if( it == FAILED )
                            setColor( getColorFromID( R.color.failed ))
                        else if( it == SOLVED )
                            setColor( getColorFromID( R.color.solved ))
                        else if( it == NONE )
                        {
                            setColor( getColorFromID( R.color.white90B ))
                            clicked = false
                        }
                }
                setColor(getColorFromID(R.color.white90B))
            }

            addTextView {
                setFontId(R.font.nunito_bold)
                setTextSizeSP(30)
                setTextColorID(R.color.black)
                setIncludeFontPadding(false)

                addReceiver( RacePlayground.turtles[player].buttons ) {
                    // Skips the label when the list is shorter than this index, leaving the
                    // previous text in place.
                    if( index < it.size )
                        setText( it[ index ].toString() )
                }
            }
            setOnClickListener {
                // Set before the turtle is notified, so a result published during onButtonClicked
                // already finds the flag true.
                clicked = true
                RacePlayground.turtles[player].onButtonClicked( index, context, player )
            }
        }
    }
}
