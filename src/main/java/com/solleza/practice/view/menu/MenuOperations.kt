/*
 * Builds the operations part of a menu: a section header, then one section each for addition,
 * subtraction, multiplication and division. Each section is a tappable row that toggles the
 * operation and a horizontally scrolling strip of option buttons. Every click handler first
 * changes a preference, through switch or a handleSwitch call, and then calls
 * Preferences.settings.set with MenuView.settingsPrefix. Views show their state through bindings
 * to those same preferences (a receiver on the checkbox, MenuSectionButtonBackground on rows and
 * buttons), so the click handlers never set the visible state themselves.
 */
package com.solleza.practice.view.menu

import com.solleza.framework.utils.BooleanPreference
import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.math.practice.R
import com.solleza.practice.core.Additions
import com.solleza.practice.core.Divisions
import com.solleza.practice.core.Multiplications
import com.solleza.practice.core.Operations
import com.solleza.practice.core.OptionGroup
import com.solleza.practice.core.Preferences
import com.solleza.practice.core.Subtractions
import com.solleza.practice.view.common.TextFormat

/**
 * Acts as a LinearLayoutBuilder.Editor, so the builder it is given to calls edit to fill in its
 * children.
 */
class MenuOperations( val parent: MenuView ) : LinearLayoutBuilder.Editor {

    /**
     * The order of these calls is the order the sections appear in the layout, from the header
     * down to division.
     */
    override fun edit( target: LinearLayoutBuilder ) {
        target.add( MenuSectionHeader( R.string.operations ) )
        this.addAdditionSection( target )
        this.addSubtractionSection( target )
        this.addMultiplicationSection( target )
        this.addDivisionSection( target )
    }

    /**
     * Builds a small horizontal row with an image and a checkbox bound to pref. Both the checkbox
     * and the row have their own click listener. Either one switches pref once and then calls
     * settings.set, so a tap on the image or the checkbox does the same thing.
     */
    private fun addCarryButton(
        target: LinearLayoutBuilder,
        pref: BooleanPreference,
        image: Int
    ) {
        target.addLinearLayout {
            setOrientationHorizontal()
            setGravityBottom()
            addImageView {
                setDrawableId( image )
                setMarginsDP( 0,0,5,0 )
                setHeightDP( 30 )
                setWidthDP( 50 )
            }
            addCheckbox {
                setColor( R.color.black90 )
                setMarginsDP( 0,0,10,0 )
                // The checked state comes only from this receiver on pref, not from the click. The
                // click changes the preference, and the receiver then updates the checkbox to
                // match.
                addReceiver( pref ) { value -> setChecked( value ) }
                setOnClickListener {
                    pref.switch()
                    Preferences.settings.set( MenuView.settingsPrefix )
                }
            }
            setOnClickListener {
                pref.switch()
                Preferences.settings.set( MenuView.settingsPrefix )
            }
        }
    }

    /**
     * Adds one text button for an option. The change goes through group.handleSwitch rather than
     * pref.switch, so the group decides how pref and the other options in that group change.
     */
    fun addOptionButton(
        target: LinearLayoutBuilder,
        group: OptionGroup,
        pref: BooleanPreference,
        text: String ) {
        target.addTextView {
            add( TextFormat( 24 ) )
            setGravityCenter()
            setText( text )
            setPaddingsDP( 10, 0 )
            setMarginsDP( 5, 5, 5, 5 )
            // The background is bound to pref, so the button's look follows the preference however
            // it gets changed.
            add( MenuSectionButtonBackground( pref ) )
            setOnClickListener {
                group.handleSwitch( pref )
                Preferences.settings.set( MenuView.settingsPrefix )
            }
        }
    }

    /**
     * Addition header row plus its options. The carry toggle for Additions.carryUp is nested
     * inside this row, and the row's own tap toggles the addition operation itself.
     */
    private fun addAdditionSection( target: LinearLayoutBuilder ) {

        val addition = Operations.addition

        target.addLinearLayout {
            add(MenuSectionButtonFormat())
            add(MenuSectionSymbol(R.drawable.opp_add, 20))
            add(MenuSectionButtonText(R.string.addition))
            addFiller()
            // The carry control is placed after addFiller, which puts it at the trailing end of
            // the header row. Its own listeners handle taps on it, separate from the row's toggle
            // of addition.
            addCarryButton(this, Additions.carryUp, R.drawable.carryup)
            // The row background follows the addition preference, so it shows whether the
            // operation is on.
            add( MenuSectionButtonBackground( addition ) )
            setOnClickListener {
                Operations.handleSwitch( addition )
                Preferences.settings.set( MenuView.settingsPrefix )
            }
        }

        // The option strip scrolls sideways so that all the buttons fit in one line. The bottom
        // margin of 10 dp separates this section from the next.
        target.addHorizontalScrollView {
            setMarginsDP( 0,0,0,10 )
            addLinearLayout {
                setOrientationHorizontal()
                setPaddingsDP( 0,0,0,5 )
                // The label text is given directly here and is not taken from the preference, so a
                // label and its preference must be kept matched by hand.
                addOptionButton(this, Additions, Additions.to10, "10")
                addOptionButton(this, Additions, Additions.to20, "20")
                addOptionButton(this, Additions, Additions.to30, "30")
                addOptionButton(this, Additions, Additions.to50, "50")
                addOptionButton(this, Additions, Additions.to100, "100")
            }
        }
    }

    /**
     * Same layout as the addition section, but it uses Subtractions and the carryDown preference
     * with its own drawable.
     */
    private fun addSubtractionSection(target: LinearLayoutBuilder) {

        val subtraction = Operations.subtraction

        target.addLinearLayout {
            add(MenuSectionButtonFormat())
            add(MenuSectionSymbol(R.drawable.opp_sub, 20))
            add(MenuSectionButtonText(R.string.subtraction))
            addFiller()
            addCarryButton( this, Subtractions.carryDown, R.drawable.carrydown )
            add( MenuSectionButtonBackground( subtraction ) )
            setOnClickListener {
                Operations.handleSwitch( subtraction )
                Preferences.settings.set( MenuView.settingsPrefix )
            }
        }

        target.addHorizontalScrollView {
            setMarginsDP( 0,0,0,10 )
            addLinearLayout {
                setOrientationHorizontal()
                setPaddingsDP( 0,0,0,5 )
                addOptionButton(this, Subtractions, Subtractions.to10, "10")
                addOptionButton(this, Subtractions, Subtractions.to20, "20")
                addOptionButton(this, Subtractions, Subtractions.to30, "30")
                addOptionButton(this, Subtractions, Subtractions.to50, "50")
                addOptionButton(this, Subtractions, Subtractions.to100, "100")
            }
        }
    }

    /**
     * Unlike addition and subtraction, this header row has no carry control. Its nine option
     * buttons cover rows 2 through 10 of Multiplications.
     */
    private fun addMultiplicationSection(target: LinearLayoutBuilder) {

        val multiplication = Operations.multiplication

        target.addLinearLayout {
            add(MenuSectionButtonFormat())
            add(MenuSectionSymbol(R.drawable.opp_mul, 20))
            add(MenuSectionButtonText(R.string.multiplication))
            addFiller()
            add( MenuSectionButtonBackground( multiplication ) )
            setOnClickListener {
                Operations.handleSwitch( multiplication )
                Preferences.settings.set( MenuView.settingsPrefix )
            }
        }

        target.addHorizontalScrollView {
            setMarginsDP( 0,0,0,10 )
            addLinearLayout {
                setOrientationHorizontal()
                setPaddingsDP( 0,0,0,5 )
                addOptionButton(this, Multiplications, Multiplications.row2, "2")
                addOptionButton(this, Multiplications, Multiplications.row3, "3")
                addOptionButton(this, Multiplications, Multiplications.row4, "4")
                addOptionButton(this, Multiplications, Multiplications.row5, "5")
                addOptionButton(this, Multiplications, Multiplications.row6, "6")
                addOptionButton(this, Multiplications, Multiplications.row7, "7")
                addOptionButton(this, Multiplications, Multiplications.row8, "8")
                addOptionButton(this, Multiplications, Multiplications.row9, "9")
                addOptionButton(this, Multiplications, Multiplications.row10, "10")
            }
        }
    }

    /**
     * Mirrors the multiplication section with the same nine rows, but bound to Divisions and to
     * the division operation.
     */
    private fun addDivisionSection(target: LinearLayoutBuilder) {

        val division = Operations.division

        target.addLinearLayout {
            add(MenuSectionButtonFormat())
            add(MenuSectionSymbol(R.drawable.opp_div, 20))
            add(MenuSectionButtonText(R.string.division))
            addFiller()
            add( MenuSectionButtonBackground( division ) )
            setOnClickListener {
                Operations.handleSwitch( division )
                Preferences.settings.set( MenuView.settingsPrefix )
            }
        }

        target.addHorizontalScrollView {
            setMarginsDP( 0,0,0,10 )
            addLinearLayout {
                setOrientationHorizontal()
                setPaddingsDP( 0,0,0,5 )
                addOptionButton(this, Divisions, Divisions.row2, "2")
                addOptionButton(this, Divisions, Divisions.row3, "3")
                addOptionButton(this, Divisions, Divisions.row4, "4")
                addOptionButton(this, Divisions, Divisions.row5, "5")
                addOptionButton(this, Divisions, Divisions.row6, "6")
                addOptionButton(this, Divisions, Divisions.row7, "7")
                addOptionButton(this, Divisions, Divisions.row8, "8")
                addOptionButton(this, Divisions, Divisions.row9, "9")
                addOptionButton(this, Divisions, Divisions.row10, "10")
            }
        }
    }
}
