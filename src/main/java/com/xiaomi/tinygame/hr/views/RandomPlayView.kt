/*
 * Builds the random-play entry inside a FrameLayout as one of two variants: a large image banner,
 * or a small pill holding an icon and a label inside a shadow. showRandomPlayView posts the work,
 * and the companion dispatcher picks a variant from the menu's module type. Each builder clears
 * existing children first and records its result in randomPlayView, which showRandomPlayView
 * checks so it can skip any further build.
 */
package com.xiaomi.tinygame.hr.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.log.TinyGameLog
import com.xiaomi.tinygame.base.R
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.TypefaceUtils
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.base.view.ShadowLayout
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.hr.entities.RcommMenu

class RandomPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        private const val TAG = "RandomPlayView"

        // Module type 14 shows the large variant; any other type (or no menu) falls back to 14 first
        @JvmStatic
        private fun dispatchShowRandomPlayView(menu: RcommMenu?, view: RandomPlayView) {
            // A null menu defaults to 14 and so gets the large variant. Any non-14 type, for
            // example 3, gets the small variant.
            val moduleType = menu?.moduleType ?: 14
            if (EnvironmentManager.isDebugEnabled()) {
                TinyGameLog.debug(TAG, "show random play view, moduleType:$moduleType")
            }
            when (moduleType) {
                14 -> view.showLargeRandomPlayView()
                else -> view.showSmallRandomPlayView()
            }
        }

    }

    /**
     * Stays null until a builder runs. Once it is set, showRandomPlayView returns early.
     */
    private var randomPlayView: View? = null

    private fun showLargeRandomPlayView() { // 大随机玩
        // Clears any previous content so that the banner is the only child.
        removeAllViews()
        val imageView = ImageView(context)
        val dimen1080: Int
        val dimen288: Int
        val bottomMargin: Int
        // Screen size type 1 and any unmatched value share the same dimension set. Only type 2
        // switches to the smaller set with the 50 margin.
        when (DeviceInfo2.getScreenSizeType()) {
            1 -> { // 1080 * 288
                dimen1080 = R.dimen.view_dimen_1080
                dimen288 = R.dimen.view_dimen_288
                bottomMargin = R.dimen.view_dimen_40_opposite
            }

            2 -> { // 840 * 224
                dimen1080 = R.dimen.view_dimen_840
                dimen288 = R.dimen.view_dimen_224
                bottomMargin = R.dimen.view_dimen_50_opposite
            }

            else -> { // 1080 * 288
                dimen1080 = R.dimen.view_dimen_1080
                dimen288 = R.dimen.view_dimen_288
                bottomMargin = R.dimen.view_dimen_40_opposite
            }
        }
        // The branch above only chose resource IDs. They are resolved to pixels here, so the same
        // branch gives different pixel sizes on different densities.
        val lp = LayoutParams(
            imageView.resources.getDimensionPixelSize(dimen1080),
            imageView.resources.getDimensionPixelSize(dimen288)
        )
        lp.bottomMargin = imageView.resources.getDimensionPixelSize(bottomMargin)
        imageView.layoutParams = lp
        ImageLoad.loadImage(imageView, com.xiaomi.tinygame.hr.R.drawable.ic_home_recomm_random_play)
        randomPlayView = imageView
        addView(imageView)
    }

    private fun showSmallRandomPlayView() {
        removeAllViews()
        // The pill is a fixed-size horizontal row, centred both ways, with the icon followed by
        // the label. It goes inside a ShadowLayout instead of being added here directly.
        val contentLayout = LinearLayout(context)
        contentLayout.orientation = LinearLayout.HORIZONTAL
        contentLayout.gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
        contentLayout.layoutParams = LayoutParams(
            contentLayout.resources.getDimensionPixelSize(R.dimen.view_dimen_336),
            contentLayout.resources.getDimensionPixelSize(R.dimen.view_dimen_132)
        )
        contentLayout.background = ResourcesCompat.getDrawable(
            contentLayout.resources,
            com.xiaomi.tinygame.hr.R.drawable.shape_play_in_secs,
            contentLayout.context.theme
        )

        val ivRecommended = ImageView(contentLayout.context)
        ivRecommended.layoutParams = LinearLayout.LayoutParams(
            contentLayout.resources.getDimensionPixelSize(R.dimen.view_dimen_72),
            contentLayout.resources.getDimensionPixelSize(R.dimen.view_dimen_72)
        )
        ivRecommended.setImageResource(com.xiaomi.tinygame.hr.R.drawable.ic_random_game)
        contentLayout.addView(ivRecommended)

        val tvRecommended = TextView(contentLayout.context)
        val tvLp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tvLp.marginStart = contentLayout.resources.getDimensionPixelSize(R.dimen.view_dimen_20)
        tvRecommended.layoutParams = tvLp
        tvRecommended.setText(com.xiaomi.tinygame.hr.R.string.hr_random_play)
        tvRecommended.setTextColor(
            ContextCompat.getColor(contentLayout.context, R.color.color_black_100)
        )
        // COMPLEX_UNIT_PX is required because getDimension already returns pixels. The default sp
        // unit would scale the size a second time.
        tvRecommended.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            contentLayout.resources.getDimension(R.dimen.text_font_size_48)
        )
        tvRecommended.typeface = TypefaceUtils.createTypeface(
            R.string.base_font_medium,
            Typeface.BOLD
        )
        contentLayout.addView(tvRecommended)

        // This shadow wrapper is the child actually added to this FrameLayout. It wraps the pill's
        // size and takes its bottom margin from view_dimen_30_opposite.
        val snackShadowLayout = ShadowLayout(context)
        val snackLp = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        snackLp.bottomMargin = snackShadowLayout.resources.getDimensionPixelSize(
            R.dimen.view_dimen_30_opposite
        )
        snackShadowLayout.layoutParams = snackLp
        val shadowColor = ContextCompat.getColor(snackShadowLayout.context, R.color.color_black_15)
        val cornerRadius = snackShadowLayout.resources.getDimension(R.dimen.view_dimen_210)
        val shadowRadius = snackShadowLayout.resources.getDimension(R.dimen.view_dimen_50)
        val shadowDx = snackShadowLayout.resources.getDimension(R.dimen.view_dimen_0)
        val shadowDy = snackShadowLayout.resources.getDimension(R.dimen.view_dimen_30)
        snackShadowLayout.setShadowSides(14)
        // The wrapper's own corner radius is overridden only when the resource resolves to a
        // positive value.
        if (cornerRadius > 0) {
            snackShadowLayout.cornerRadius = cornerRadius
        }
        snackShadowLayout.shadowColor = shadowColor
        snackShadowLayout.shadowRadius = shadowRadius
        snackShadowLayout.shadowDx = shadowDx
        snackShadowLayout.shadowDy = shadowDy
        // This runs after every shadow property has been assigned. The layout and redraw requests
        // that follow make the wrapper measure and draw again with those values.
        snackShadowLayout.updatePadding()
        snackShadowLayout.requestLayout()
        snackShadowLayout.invalidate()
        snackShadowLayout.addView(contentLayout)
        this.randomPlayView = snackShadowLayout
        addView(snackShadowLayout)
    }

    fun showRandomPlayView(menu: RcommMenu?) {
        // randomPlayView is only assigned inside the posted runnable. Calls made before that
        // runnable runs each post their own build, and because every build clears the children
        // first, the last one posted is the one that remains.
        if (randomPlayView != null) {
            return
        }
        // post defers the build to the view's UI-thread message queue instead of running it inside
        // the caller.
        this@RandomPlayView.post {
            dispatchShowRandomPlayView(menu, this@RandomPlayView)
        }
    }

}
