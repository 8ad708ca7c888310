/*
 * Hosts one practice page at a time, picked from the stored game variant, and builds the screen
 * around it: a full-screen background image, a header bar with title, menu button and scores, and
 * a frame for the page itself. Views are wired through notifiers. Setting `content` fades in the
 * new page and pushes its header text and icon into `headerText` and `headerIcon`, which the
 * header views receive. The background preference picks either a bundled drawable or
 * `background.png`, which the picker flow scales and saves before changing the preference. `setup`
 * stores this instance in `context` and sends the open event.
 */
package com.solleza.practice.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.provider.MediaStore
import android.util.StateSet
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.solleza.framework.events.IntNotifier
import com.solleza.framework.events.Notifier
import com.solleza.framework.utils.IntPreference
import com.solleza.framework.utils.Logger
import com.solleza.framework.view.BaseActivity
import com.solleza.framework.view.FrameLayoutBuilder
import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.math.practice.R
import com.solleza.practice.core.Database
import com.solleza.practice.core.Event
import com.solleza.practice.core.Preferences
import com.solleza.practice.view.common.Page
import com.solleza.practice.view.common.ScoreView
import com.solleza.practice.view.common.TextFormat
import com.solleza.practice.view.games.bananas.BananasPage
import com.solleza.practice.view.games.exercises.GamePage
import com.solleza.practice.view.games.memo.MemoPage
import com.solleza.practice.view.games.puzzle.PuzzlePage
import com.solleza.practice.view.games.race.RacePage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class MainActivity : BaseActivity() {
	companion object {
		/**
		 * Assigned in `setup`; as a lateinit, reading it before then throws.
		 */
		lateinit var context: MainActivity
		/**
		 * Each emitted action is invoked with this activity as receiver by the receiver added in
		 * `createLayout`.
		 */
		val start = Notifier<MainActivity.()->Unit>{}
	}
	/**
	 * Zero means no version was ever stored, so the next `setup` treats the launch as a first open
	 * and writes 19.
	 */
	private val installedAppVersion = IntPreference("installed-app-version",0)

	val headerIcon = IntNotifier(R.drawable.menu)
	val headerText = IntNotifier(R.string.empty)
	val db = Database(this)

	/**
	 * Registered as a field initializer because AndroidX requires result launchers to be
	 * registered before the activity is started.
	 */
	val onBackgroundImageSelected = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
		if (it.resultCode == RESULT_OK) {
			try {
				val imageUri: Uri? = it.data?.data
				val originalBitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
				// The image is scaled to 1500 px high, keeping its aspect ratio: for example,
				// 2000x3000 gives a factor of 0.5 and becomes 1000x1500, while a 750 px high image
				// is doubled.
				val resizeCoeff = 1500f/originalBitmap.height

				val resizedBitmap = Bitmap.createScaledBitmap(originalBitmap,
					(resizeCoeff*originalBitmap.width).toInt(),
					(resizeCoeff*originalBitmap.height).toInt(), true
				)
				val stream = ByteArrayOutputStream()
				// PNG is lossless, so the quality argument has no effect.
				resizedBitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)
				val byteArray: ByteArray = stream.toByteArray()

				// Each pick overwrites the same file, and `use` closes the stream even if the
				// write fails.
				FileOutputStream(File(filesDir,"background.png")).use { fos ->
					fos.write(byteArray)
					fos.flush()
				}

				// Values below 1 show the stored image; the value is changed so receivers reload it
				if (Preferences.background.get()>=1) Preferences.background.set(0)
				else Preferences.background.decrease()
			}catch (e: Exception){
				// Any failure while reading, scaling or writing is only logged, and the background
				// preference is not changed.
				Logger.error(this,e.toString())
			}
		}
	}

	/**
	 * The page is chosen once, when the activity is constructed; variant 0 and unknown values fall
	 * back to `GamePage`.
	 */
	val content = Notifier<Page>(
		when(Preferences.gameVariant.get()){
			1 -> BananasPage(this)
			2 -> RacePage(this)
			3 -> PuzzlePage(this)
			4 -> MemoPage(this)
			else -> GamePage(this)
		}
	)

	override fun setup(target: FrameLayoutBuilder) {
		onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				// Back handling is left entirely to the current page.
				content.get().goBack()
			}
		})
		context = this
		when(installedAppVersion.get()){
			0 -> {
				installedAppVersion.set(19)
				Event.FirstOpen.send()
			}
			else ->{
				Event.Open.send()
			}
		}
	}

	fun getBitmap(filePath: String): Bitmap {
		return try{
			val options = BitmapFactory.Options()
			// The result of the first decode is discarded. A null from the second decode (missing
			// or unreadable file) becomes an exception through `!!`, so the catch falls back to
			// `bgr02`.
			BitmapFactory.decodeFile(filePath, options)
			BitmapFactory.decodeFile(filePath, options)!!
		}catch (e: Exception){
			BitmapFactory.decodeResource(resources, R.drawable.bgr02)
		}
	}

	fun selectBackgroundImage(){
		val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
		onBackgroundImageSelected.launch(photoPickerIntent)
	}


	override fun createLayout(target: FrameLayoutBuilder) {
		target.addReceiver(MainActivity.start ){ it.invoke(this@MainActivity) }
		target.addImageView {
			setWidthMatchParent()
			setHeightMatchParent()
			addReceiver(Preferences.background){
				// Values 1 to 11 select bundled drawables; 0 and the negative values written after
				// a pick load the saved file.
				when(it){
					1 -> setDrawableId(R.drawable.bgr02)
					2 -> setDrawableId(R.drawable.bgr03)
					3 -> setDrawableId(R.drawable.bgr04)
					4 -> setDrawableId(R.drawable.bgr05)
					5 -> setDrawableId(R.drawable.bgr06)
					6 -> setDrawableId(R.drawable.bgr07)
					7 -> setDrawableId(R.drawable.bgr08)
					8 -> setDrawableId(R.drawable.bgr09)
					9 -> setDrawableId(R.drawable.bgr10)
					10 -> setDrawableId(R.drawable.bgr11)
					11 -> setDrawableId(R.drawable.bgr12)
					else -> setImageBitmap(getBitmap(filesDir.path+"/background.png"))
				}
				setScaleTypeCenterCrop()
			}
		}
		target.view.fitsSystemWindows = true
		target.addLinearLayout {
			setOrientationVertical()
			setSizeMatchParent()
			addHeader(this)
			addFrameLayout {
				// Weight 1 lets this frame fill the height left over by the header.
				setLayoutWeight(1f)
				setWidthMatchParent()
				addFrameLayout {
					// Each new page replaces the previous one with a fade, then updates the header
					// notifiers.
					addReceiver(content){ page ->
						replaceWithFade(page)
						headerText.set(page.headerText)
						headerIcon.set(page.headerIcon)
					}
					setWidthMatchParent()
				}
			}
		}
	}

	private fun addHeader(target: LinearLayoutBuilder){
		target.addLinearLayout {
			addReceiver(content){
				if(it.headerVisible) {
					setVisibleTrue()
				}else{
					setVisibleGone()
				}
			}
			setWidthMatchParent()
			setOrientationVertical()
			addLinearLayout {
				setOrientationHorizontal()
				setBackgroundColorId(R.color.scores_background)
				addTextView {
					add(TextFormat(30))
					setTextColorID(R.color.white)
					addReceiver(headerText){ value ->
						setTextId(value)
					}
				}
				addFiller()
				addImageView {
					setSizeDP(50)
					addReceiver(headerIcon){ value->
						setDrawableId(value)
					}
					setHeightDP(40)
					setPaddingsDP(5,5)
					// A StateListDrawable uses the first state that matches, so the wildcard entry
					// must stay last or it would hide the pressed look.
					setStateListBackground {
						var d = GradientDrawable()
						d.cornerRadii = this@addImageView.getCornerRadii(this@addImageView.getPixelFromDP(10))
						d.setColor(this@addImageView.getColorFromID(R.color.button_pressed))
						addState(intArrayOf(android.R.attr.state_pressed), d)

						d = GradientDrawable()
						d.cornerRadii = this@addImageView.getCornerRadii(this@addImageView.getPixelFromDP(10))
						d.setColor(this@addImageView.getColorFromID(R.color.transparent))
						addState(StateSet.WILD_CARD, d)
					}
					setOnClickListener {
						// What the menu button does is decided by the page currently shown.
						content.get().onMenuClicked()
					}
				}
				setWidthMatchParent()
				setPaddingsDP(5,5)
				setGravityBottom()
			}
			addView {
				// The white divider follows the page's `scoresVisible` flag.
				addReceiver(content){ setVisible(it.scoresVisible)}
				setWidthMatchParent()
				setHeightDP(2)
				setBackgroundColorId(R.color.white)
			}
			add(ScoreView(this@MainActivity))
		}
	}
}
