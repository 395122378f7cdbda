/*
 * Supplies an ExoPlayer extractor factory that yields no extractors and a Bundleable creator that
 * rebuilds ColorInfo objects. It also offers static helpers for an activity's default ViewModel
 * factory, a game icon URL, unsigned short access and error text.
 */
package com.cloud.mobilecloud.dialog

import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.video.ColorInfo
import com.xiaomi.tinygame.base.utils.toGameIcon
import com.xiaomi.tinygame.proto.game.Game

class AppUtils : ExtractorsFactory, Bundleable.Creator<Bundleable> {

    /**
     * Delegates to ExoPlayer's empty factory, so no container format can be parsed through this
     * instance.
     */
    override fun createExtractors(): Array<Extractor> {
        return ExtractorsFactory.EMPTY.createExtractors()
    }

    /**
     * The URI and response headers are ignored, so the result equals the no-argument overload.
     */
    override fun createExtractors(uri: Uri, map: Map<String, List<String>>): Array<Extractor> {
        return createExtractors()
    }

    /**
     * Every bundle is decoded as ColorInfo, whatever produced it.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        return ColorInfo.CREATOR.fromBundle(bundle)
    }

    companion object {
        @JvmField
        val bundleCreator = AppUtils()

        @JvmStatic
        fun getActivityViewModelFactory(
            fragment: Fragment,
            name: String
        ): ViewModelProvider.Factory {
            // requireActivity throws IllegalStateException when the fragment is not attached.
            val activity: ComponentActivity = fragment.requireActivity()
            return activity.defaultViewModelProviderFactory
        }

        @JvmStatic
        fun getGameIconUrl(img: Game.SimpleGame, old: String, sizeX: Int, sizeY: Int, qulity: Int, format: Any?): String {
            return img.icon.toGameIcon(sizeX, sizeY)
        }

        @JvmField
        val extractorsFactory = AppUtils()

        /**
         * Converts the signed element to its unsigned bit pattern, so -1 reaches the action as
         * 65535.
         */
        @JvmStatic
        inline fun ShortArray.applyToUShort(i: Int, action: (UShort) -> Any?): Any? = action(this[i].toUShort())

        @JvmStatic
        fun concatError(message: String, error:Throwable):String{
            // Appends the throwable's toString with no separator, e.g. "failed" + IOException("x")
            // gives "failedjava.io.IOException: x".
            return message + error
        }
    }
}
