/*
 * Adds a miscellaneous section with an export button and an about button to the menu. Export sends
 * Event.Print, builds an HTML worksheet of random exercises in an offscreen WebView, and hands it
 * to the system print service once the page has loaded. The about button swaps the activity
 * content for an AboutPage. The only state kept between calls is the last export WebView.
 */
package com.solleza.practice.view.menu

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.StateSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.solleza.framework.App
import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.math.practice.R
import com.solleza.practice.core.Event
import com.solleza.practice.core.Exercise
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.menu.about.AboutPage
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date

class MenuTools(val parent: MenuView): LinearLayoutBuilder.Editor {
    // Holds the worksheet until the next export, so it is not collected before it has printed.
    private var exportView: WebView? = null

    /**
     * Rows appear in the order they are added, so the header comes first, then export, then about.
     */
    override fun edit(target: LinearLayoutBuilder) {
        target.add(MenuSectionHeader(R.string.miscellaneous))
        addDocumentExport(target)
        addAboutButton(target)
    }
    
    private fun addDocumentExport(target: LinearLayoutBuilder) {
        target.addLinearLayout {
            val layout = this
            layout.add(MenuSectionButtonFormat())
            layout.add(MenuSectionSymbol(R.drawable.symbol_doc, 30))
            layout.add(MenuSectionButtonText(R.string.export))
            layout.addFiller()
            // The pressed entry must come before WILD_CARD, because a state list uses the first
            // entry that matches and WILD_CARD matches every state.
            layout.setStateListBackground {
                addState(
                    intArrayOf(android.R.attr.state_pressed),
                    GradientDrawable().apply {
                        setCornerRadii(layout.getCornerRadii(layout.getPixelFromDP(10)))
                        setStroke(layout.getPixelFromDP(2), layout.getColorFromID(R.color.black))
                        setColor(layout.getColorFromID(R.color.button_pressed))
                    },
                )
                addState(
                    StateSet.WILD_CARD,
                    GradientDrawable().apply {
                        setCornerRadii(layout.getCornerRadii(layout.getPixelFromDP(10)))
                        setStroke(layout.getPixelFromDP(2), layout.getColorFromID(R.color.black))
                        setColor(layout.getColorFromID(R.color.white90B))
                    }
                )
            }
            // Each tap sends the event and then starts a fresh export, replacing the previously
            // held WebView.
            layout.setOnClickListener {
                Event.Print.send()
                startExport()
            }
        }
    }

    private fun addAboutButton(target: LinearLayoutBuilder) {
        target.addLinearLayout {
            val layout = this
            layout.add(MenuSectionButtonFormat())
            layout.add(MenuSectionSymbol(R.drawable.icon_info, 30))
            layout.add(MenuSectionButtonText(R.string.about))
            layout.addFiller()
            addButtonFormat(layout)
            layout.setOnClickListener {
                parent.context.content.set(AboutPage(parent.context, parent))
            }
        }
    }

    /**
     * Gives the same rounded, black-bordered pressed and idle backgrounds that the export row
     * builds inline.
     */
    private fun addButtonFormat(target: LinearLayoutBuilder) {
        target.setStateListBackground {
            addState(
                intArrayOf(android.R.attr.state_pressed),
                GradientDrawable().apply {
                    setCornerRadii(target.getCornerRadii(target.getPixelFromDP(10)))
                    setStroke(target.getPixelFromDP(2), target.getColorFromID(R.color.black))
                    setColor(target.getColorFromID(R.color.button_pressed))
                },
            )
            addState(
                StateSet.WILD_CARD,
                GradientDrawable().apply {
                    setCornerRadii(target.getCornerRadii(target.getPixelFromDP(10)))
                    setStroke(target.getPixelFromDP(2), target.getColorFromID(R.color.black))
                    setColor(target.getColorFromID(R.color.white90B))
                }
            )
        }
    }

    // Renders a worksheet of exercises as HTML and prints it once the page has loaded
    fun startExport() {
        // Built from MainActivity.context rather than the menu's context, and never attached to a
        // layout; it only renders for printing.
        val webView = WebView(MainActivity.context)
        exportView = webView
        webView.webViewClient = object : WebViewClient() {
            // Returning false lets the WebView load navigations itself instead of handing them to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return false
            }

            // Printing waits for this callback, since an adapter created before rendering finishes
            // would not capture the worksheet.
            override fun onPageFinished(view: WebView, url: String) {
                // hh is the 12-hour clock, so 14:05 becomes "02-05" in the job name, while the
                // printed header uses 24-hour HH.
                val dateTimeFormat = "yyyy-MM-dd-hh-mm"
                val dateTime = SimpleDateFormat(dateTimeFormat).format(Date())
                // If the service lookup yields null or another type, the cast gives null and
                // printing is skipped without any message.
                val printManager = MainActivity.context.getSystemService(Context.PRINT_SERVICE) as? PrintManager

                printManager?.let {
                    val jobName = "Mathe-$dateTime"
                    val adapter = view.createPrintDocumentAdapter(jobName)
                    // Default attributes leave paper size and orientation to the system print
                    // dialog.
                    val builder = PrintAttributes.Builder()
                    printManager.print(jobName, adapter, builder.build())
                }
            }
        }
        // The first table puts the title and timestamp in a full-width cell on the left and the QR
        // image on the right.
        var content =
            "<html><head><style>body {padding: 36px;}td {padding: 10px;}p {font-size: 24px;}</style></head><body>" +
            "<table style=\"width:100%\" ><tr><td style=\"width:100%\" >"
        content += "<h1>${App.getString(R.string.print_header)}</h1>"
        content += "<h2>" + SimpleDateFormat("dd.MM.yyyy - HH:mm").format(Date()) + "</h2>"
        content += "</td><td>"
        val assets = MainActivity.context.assets
        val b64Encoder = Base64.getEncoder()
        // The asset is read fully, closed by use, and inlined as a base64 data URI, so the page
        // needs no base URL to find it.
        val inputStream = assets.open("qrcode.png")
        val base64String = inputStream.use { b64Encoder.encodeToString(it.readBytes()) }
        content += "<img width=\"100\" height=\"100\" src=\"data:image/gif;base64,$base64String\">"
        content += "</tr></table>"
        content += "<table style=\"width:100%\" border>"
        // 14 rows × 4 columns gives 56 cells, each holding its own newly created Exercise.
        for(row in 0 until 14) {
            content += "<tr>"
            for(column in 0 until 4) {
                content += "<td><p>" + Exercise().toPrintString() + "</p></td>"
            }
            content += "</tr>"
        }
        content += "</table></body></html>"
        // Loading is asynchronous; this returns at once, and onPageFinished later triggers the
        // print.
        webView.loadDataWithBaseURL(null, content, "text/HTML", "UTF-8", null)
    }
}
