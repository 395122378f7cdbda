/*
 * A horizontal search bar built in code from a start icon, one weighted slot holding both a
 * hot-word flipper and an edit text, a delete button and an end icon. Constructor attributes pick
 * the mode: mode 0 shows the rotating flipper and enables the progress-driven collapse effect, and
 * any other mode shows the editable field. setHotWordList binds the first words; after that, each
 * finished in-animation (or each showNext when there is none) binds the following word into the
 * upcoming child and wraps at the end. setProgress drives icon alpha and scale, end padding,
 * background alpha and a width animator that exists only after the first size change.
 */
package com.xiaomi.tinygame.hr.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.xiaomi.tinygame.base.R
import com.xiaomi.tinygame.base.utils.TypefaceUtils
import com.xiaomi.tinygame.hr.R as HrR

class SearchBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The three views are readable by callers but can only be assigned here, in createViews.
     */
    lateinit var iconIv: ImageView
        private set
    lateinit var editText: EditText
        private set
    lateinit var iconEndIv: ImageView
        private set
    private lateinit var deleteIv: ImageView
    /**
     * Built lazily in onSizeChanged and only in mode 0, so progress changes before the first
     * layout move no width.
     */
    private var widthAnimator: ValueAnimator? = null
    private lateinit var viewFlipper: SearchViewFlipper
    private var textWatcher: TextWatcher? = null

    /**
     * -0x1000000 is opaque black in ARGB, used when the attribute is absent.
     */
    private var textColor: Int = -0x1000000
    private var textColorHint: Int = -0x1000000
    private var textSize: Float = -1f
    private var drawableStartAlphaAnim = true
    private var flipperInterval: Int = 5000
    private var hint: CharSequence? = ""
    /**
     * Index of the next word to bind, not of the word on screen; it runs one or two ahead of the
     * displayed child.
     */
    private var flipperPosition: Int = 0
    private val flipperWords = ArrayList<String>()
    /**
     * 1 is the resting, fully expanded state: icon alpha 0.35, scale 1, full end padding and
     * opaque background.
     */
    private var progress: Float = 1f

    private var drawableStart: Drawable? = null
    private var drawableEnd: Drawable? = null
    private var deleteDrawable: Drawable? = null
    private var drawable: Drawable? = null
    private var mode: Int = 0
    private var drawablePadding: Int = 0
    private var animWidthDest: Int = 0
    /**
     * Captured once so each progress value scales the original padding rather than an already
     * shrunk one.
     */
    private var originPaddingEnd: Int = 0

    init {
        orientation = HORIZONTAL
        clipToPadding = false
        createViews(context)
        // Only views inflated from XML read attributes; views built in code keep the field
        // defaults above.
        attrs?.run {
            val arr = context.obtainStyledAttributes(attrs, HrR.styleable.SearchBarLayout)
            if (arr.hasValue(HrR.styleable.SearchBarLayout_android_drawableStart)) {
                drawableStart = arr.getDrawable(HrR.styleable.SearchBarLayout_android_drawableStart)
            }
            if (arr.hasValue(HrR.styleable.SearchBarLayout_android_drawableEnd)) {
                drawableEnd = arr.getDrawable(HrR.styleable.SearchBarLayout_android_drawableEnd)
            }
            if (arr.hasValue(HrR.styleable.SearchBarLayout_sl_deleteDrawable)) {
                deleteDrawable = arr.getDrawable(HrR.styleable.SearchBarLayout_sl_deleteDrawable)
            }
            if (arr.hasValue(HrR.styleable.SearchBarLayout_android_drawable)) {
                drawable = arr.getDrawable(HrR.styleable.SearchBarLayout_android_drawable)
            }
            if (arr.hasValue(HrR.styleable.SearchBarLayout_android_textColor)) {
                textColor = arr.getColor(HrR.styleable.SearchBarLayout_android_textColor, -0x1000000)
            }
            if (arr.hasValue(HrR.styleable.SearchBarLayout_android_textColorHint)) {
                textColorHint = arr.getColor(HrR.styleable.SearchBarLayout_android_textColorHint, -0x1000000)
            }
            if (arr.hasValue(HrR.styleable.SearchBarLayout_android_textSize)) {
                textSize = arr.getDimension(HrR.styleable.SearchBarLayout_android_textSize, -1f)
            }
            if (arr.hasValue(HrR.styleable.SearchBarLayout_sl_mode)) {
                mode = arr.getInt(HrR.styleable.SearchBarLayout_sl_mode, 0)
            }
            if (arr.hasValue(HrR.styleable.SearchBarLayout_android_flipInterval)) {
                flipperInterval = arr.getInt(HrR.styleable.SearchBarLayout_android_flipInterval, 5000)
            }
            if (arr.hasValue(HrR.styleable.SearchBarLayout_android_drawablePadding)) {
                drawablePadding = arr.getDimensionPixelOffset(HrR.styleable.SearchBarLayout_android_drawablePadding, 0)
            }
            if (arr.hasValue(HrR.styleable.SearchBarLayout_android_hint)) {
                hint = arr.getString(HrR.styleable.SearchBarLayout_android_hint) ?: ""
            }
            if (arr.hasValue(HrR.styleable.SearchBarLayout_sl_drawableStartAlphaAnim)) {
                drawableStartAlphaAnim = arr.getBoolean(HrR.styleable.SearchBarLayout_sl_drawableStartAlphaAnim, true)
            }
            // Read without a hasValue check, so a missing attribute gives a width animation that
            // starts at 0.
            animWidthDest = arr.getDimensionPixelOffset(HrR.styleable.SearchBarLayout_sl_animWidthDest, 0)
            arr.recycle()
        }
        // Applied in both cases, so defaults reach the edit text even without attributes.
        editText.setHintTextColor(textColorHint)
        editText.setTextColor(textColor)
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        editText.typeface = TypefaceUtils.createTypeface(R.string.base_font_medium, 0)
        editText.hint = hint
        drawableStart?.let {
            // The start icon stays GONE, as createViews left it, unless a start drawable was
            // given.
            it.setTint(ContextCompat.getColor(context, R.color.color_main_btn_text))
            iconIv.setImageDrawable(drawableStart)
            iconIv.visibility = View.VISIBLE
        }

        if (drawableEnd != null) {
            iconEndIv.visibility = View.VISIBLE
            iconEndIv.setImageDrawable(drawableEnd)
        } else {
            iconEndIv.visibility = View.GONE
        }

        deleteDrawable?.let {
            deleteIv.setImageDrawable(deleteDrawable)
        }

        if (mode == 0) {
            viewFlipper.visibility = View.VISIBLE
            editText.visibility = View.GONE
        } else {
            editText.visibility = View.VISIBLE
            viewFlipper.visibility = View.GONE
        }
        // Must be read before updateAnimator changes the end padding below.
        originPaddingEnd = paddingEnd
        viewFlipper.setFlipInterval(flipperInterval)
        viewFlipper.setPadding(drawablePadding, 0, drawablePadding, 0)
        editText.setPadding(drawablePadding, 0, drawablePadding, 0)

        // The external watcher is called first and can be swapped at any time through
        // setTextWatcher without re-registering; afterwards the delete button shows only while
        // there is text.
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                textWatcher?.afterTextChanged(s)
                if (s == null || s.isEmpty()) {
                    deleteIv.visibility = GONE
                } else {
                    deleteIv.visibility = VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                textWatcher?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                textWatcher?.onTextChanged(s, start, before, count)
            }

        })
        // Clearing the text fires afterTextChanged, which hides this button again.
        deleteIv.setOnClickListener {
            editText.setText("")
        }
        viewFlipper.setInAnimation(context, HrR.anim.bottom_in)
        viewFlipper.setOutAnimation(context, HrR.anim.bottom_out)
        // Refilling is tied to the in-animation when one loaded, otherwise to the flipper's
        // next-change callback.
        if (viewFlipper.inAnimation != null) {
            viewFlipper.inAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                // With three words, binding index 2 leaves the position at 3; the next end resets
                // it to 0 and word 0 is bound again, so the list cycles.
                override fun onAnimationEnd(animation: Animation?) {
                    if (flipperPosition >= flipperWords.size) {
                        flipperPosition = 0
                    }
                    addOrBindFlipperView()
                }

                override fun onAnimationStart(animation: Animation?) {
                }

            })
        } else {
            viewFlipper.setOnChangedListener(object : SearchViewFlipper.OnChangedListener {
                override fun onShowPrevious() {

                }

                override fun onShowNext() {
                    if (flipperPosition >= flipperWords.size) {
                        flipperPosition = 0
                    }
                    addOrBindFlipperView()
                }
            })
        }
        // Applies the resting progress of 1 at once; widthAnimator is still null here, so only
        // alpha, scale, padding and background change.
        if (mode == 0) {
            updateAnimator(progress)
        } else {
            iconIv.alpha = 1f
            iconEndIv.alpha = 1f
        }
    }

    /**
     * Binds into the child after the displayed one, modulo three; while fewer children exist
     * getChildAt returns null, so a new TextView is made and added, giving at most three children
     * that are then reused.
     */
    private fun addOrBindFlipperView() {
        if (flipperPosition >= flipperWords.size) {
            return
        }
        // Reuse the next of up to three flipper children, creating it if it does not exist yet
        val childAt = viewFlipper.getChildAt((viewFlipper.displayedChild + 1) % 3)
        val textView = if (childAt is TextView) {
            childAt
        } else {
            createFlipperTextView()
        }
        textView.text = flipperWords[flipperPosition]
        // The index is stored in the tag so getCurrentHotWord can map the displayed child back to
        // its word.
        textView.tag = flipperPosition
        // Only newly created views are added; reused ones are already attached.
        if (textView.parent == null) {
            viewFlipper.addView(textView)
        }
        flipperPosition++
    }

    private fun createFlipperTextView(): TextView {
        // Styled like the hint and kept to one line, matching the edit text it stands in for.
        val textView = TextView(context)
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setTextColor(textColorHint)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textView.maxLines = 1
        textView.setTextAppearance(R.style.MiPro)
        return textView
    }

    /**
     * Runs before attributes are read so the lateinit views exist; child order is start icon,
     * weighted frame, delete button, end icon.
     */
    private fun createViews(context: Context) {
        iconIv = ImageView(context)
        val size = context.resources.getDimensionPixelOffset(R.dimen.view_dimen_21dp)
        val params = LayoutParams(size, size)
        params.gravity = Gravity.CENTER
        addView(iconIv, params)
        iconIv.transitionName = "searchIcon"
        iconIv.visibility = View.GONE
        val frameLayout = FrameLayout(context)

        val layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT)
        layoutParams.weight = 1f
        addView(frameLayout, layoutParams)
        viewFlipper = SearchViewFlipper(context)
        frameLayout.addView(viewFlipper, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Hidden until the constructor decides the mode.
        viewFlipper.visibility = GONE
        editText = EditText(context)
        frameLayout.addView(editText, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        editText.isSingleLine = true
        editText.setBackgroundColor(Color.TRANSPARENT)
        editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        deleteIv = ImageView(context)
        addView(deleteIv, LayoutParams(size, size))
        deleteIv.visibility = GONE
        iconEndIv = ImageView(context)
        addView(iconEndIv, LayoutParams(size, size))
    }

    /**
     * For progress 0.675, revProgress is 0.325, alpha is 0.325 / 0.65 + 0.35 = 0.85, scale is
     * 1.13, end padding is 67.5% of the original and background alpha is 172; with the alpha
     * effect off, alpha stays at 0.35.
     */
    private fun updateAnimator(progress: Float) {
        val revProgress = 1f - progress
        val alpha = if (drawableStartAlphaAnim) {
            revProgress / 0.65f
        } else {
            0f
        }.plus(0.35f)
        iconIv.alpha = alpha
        iconEndIv.alpha = alpha
        val scale = 1f + 0.4f * revProgress
        iconIv.scaleX = scale
        iconIv.scaleY = scale
        val endPadding = originPaddingEnd * progress
        setPadding(paddingStart, paddingTop, endPadding.toInt(), paddingBottom)
        background?.alpha = (255 * progress).toInt()
        // Fraction 0 maps to animWidthDest and 1 to the width recorded when the animator was
        // built.
        widthAnimator?.setCurrentFraction(progress)
    }

    /**
     * Reads the index tag of the displayed child; no children, an out-of-range index or any thrown
     * error, such as a tag that is not an Int, all return "".
     */
    fun getCurrentHotWord(): String {
        try {
            if (viewFlipper.childCount == 0) {
                return ""
            }
            val child = viewFlipper.getChildAt(viewFlipper.displayedChild) ?: return ""
            val position = child.tag as Int
            if (position >= flipperWords.size) {
                return ""
            }
            return flipperWords[position]
        } catch (t: Throwable) {
            return ""
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The range is fixed from the first reported width; later size changes do not rebuild it.
        // Each update writes the width into the layout params and reassigns them to request a new
        // layout.
        if (widthAnimator == null && mode == 0) {
            widthAnimator = ValueAnimator.ofInt(animWidthDest, width).apply {
                addUpdateListener {
                    val width = it.animatedValue as Int
                    layoutParams?.width = width
                    layoutParams = this@SearchBarLayout.layoutParams
                }
            }
        }
    }

    fun setHint(hintText: CharSequence?) {
        // Stored so the field keeps the last value, while getHint reads back from the edit text.
        this.hint = hintText
        editText.hint = hint
    }

    fun getHint(): CharSequence? {
        return editText.hint
    }

    fun setHotWordList(words: Collection<String>?) {
        // Flipping is stopped and all children removed; a null list leaves the flipper empty.
        // Flipping is not restarted, so callers call startFlipper again.
        flipperWords.clear()
        viewFlipper.stopFlipping()
        viewFlipper.removeAllViews()
        viewFlipper.clearAnimation()
        if (words == null) {
            return
        }
        flipperWords.addAll(words)
        flipperPosition = 0
        addOrBindFlipperView()
        // For ["a", "b", "c"] this creates child 0 with "a" and child 1 with "b" and leaves the
        // position at 2; one word yields a single child.
        if (flipperWords.size > 1) {
            addOrBindFlipperView()
        }
    }

    fun getProgress(): Float {
        return progress
    }

    fun setProgress(progress: Float) {
        // Repeated values and non-flipper modes are ignored, so no animation state changes outside
        // mode 0.
        if (this.progress == progress || mode != 0) {
            return
        }
        this.progress = progress
        updateAnimator(progress)
    }

    fun getText(): CharSequence? = editText.text
    fun setText(t: CharSequence?) {
        editText.setText(t)
        // Places the cursor after the new text; a null text leaves the selection alone.
        t?.length?.run {
            editText.setSelection(this)
        }
    }

    fun startFlipper() {
        // In edit mode the flipper is hidden, so both start and stop are ignored.
        if (mode == 0) {
            viewFlipper.startFlipping()
        }
    }

    fun stopFlipper() {
        if (mode == 0) {
            viewFlipper.stopFlipping()
        }
    }

    fun setDrawableStartAlphaAnimEnable(enable: Boolean) {
        // Takes effect on the next progress change; current icon alpha is not recomputed.
        drawableStartAlphaAnim = enable
    }

    fun setTextWatcher(watcher: TextWatcher?) {
        textWatcher = watcher
    }

}
