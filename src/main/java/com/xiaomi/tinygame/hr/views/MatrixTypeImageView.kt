package com.xiaomi.tinygame.hr.views

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.xiaomi.tinygame.hr.R

/**
 * An ImageView whose picture can be placed by its own matrix. matrixType 0 keeps the usual
 * scaleType; MATRIX_TYPE_TOP_CROP scales the picture to cover the view and keeps its top edge, so
 * a tall background is cut at the bottom only.
 */
class MatrixTypeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var matrixType: Int = MATRIX_TYPE_NONE
        set(value) {
            field = value
            if (value == MATRIX_TYPE_TOP_CROP) {
                scaleType = ScaleType.MATRIX
            }
            updateMatrix()
        }

    init {
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.MatrixTypeImageView)
            matrixType = array.getInt(R.styleable.MatrixTypeImageView_matrixType, MATRIX_TYPE_NONE)
            array.recycle()
        }
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        updateMatrix()
        return changed
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateMatrix()
    }

    private fun updateMatrix() {
        if (matrixType != MATRIX_TYPE_TOP_CROP) {
            return
        }
        val d = drawable ?: return
        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom
        if (viewWidth <= 0 || viewHeight <= 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) {
            return
        }
        // The larger ratio covers the view in both directions; the picture is centred across and
        // kept at the top.
        val scale = maxOf(
            viewWidth.toFloat() / d.intrinsicWidth,
            viewHeight.toFloat() / d.intrinsicHeight
        )
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate((viewWidth - d.intrinsicWidth * scale) / 2f, 0f)
        imageMatrix = matrix
    }

    companion object {
        const val MATRIX_TYPE_NONE = 0
        const val MATRIX_TYPE_TOP_CROP = 1
    }
}
