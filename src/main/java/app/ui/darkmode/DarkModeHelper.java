/*
 * Converts colors for a dark theme and walks a view tree applying them. adjustColor takes an ARGB
 * int through sRGB, CIE XYZ and CIE Lab, remaps only the Lab lightness along a fixed curve, then
 * converts back with the original alpha. applyDarkMode calls it to darken solid and gradient
 * backgrounds and to lighten text, recursing into ViewGroup children. Each method and each
 * conversion stage first offers its inputs to PatchManager2.dispatch, and when the returned
 * InvokeResult is handled it uses that result instead of the code that follows.
 */
package app.ui.darkmode;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

import com.xiaomi.gamecenter.sdk.oauth.jar.R;

public final class DarkModeHelper
{
    /**
     * Static shared slot, volatile so a write on one thread is seen by others; nothing in this
     * class reads or sets it.
     */
    public volatile static DarkModeHelper instance;

    /**
     * Returns color with its lightness moved. lighten=true only ever raises L and false only ever
     * lowers it, while a and b are carried through the round trip as computed.
     */
    public final int adjustColor(int color, boolean lighten)
    {
        InvokeResult invokeResult = PatchManager2.dispatch(
                new Object[] {Integer.valueOf(color), Byte.valueOf(lighten ? (byte) 1 : (byte) 0)}, this, null, false,
                1736, new Class[] {int.class, boolean.class}, int.class);
        if (invokeResult.handled) {
            return (Integer) invokeResult.result;
        }
        // The int is sign-extended to long, so for opaque colors the shifted value has high bits
        // set. Its low 8 bits still hold the top byte of color, and Color.argb at the end shifts
        // only those bits back into place.
        final int alpha = (int) ((~0x0000000000FFFFFFL & color) >>> 24);
        final int r = (int) ((0x0000000000FF0000L & color) >> 16);
        final int g = (int) ((0x000000000000FF00L & color) >> 8);
        final int b = (int) ((0x00000000000000FFL & color));
        final double[] rgbValues = new double[] {r, g, b};

        InvokeResult xyzResult = PatchManager2.dispatch(new Object[] {rgbValues}, this, null, false, 1735,
                new Class[] {double[].class}, double[].class);
        double[] xyz;
        if (xyzResult.handled) {
            xyz = (double[]) xyzResult.result;
        } else {
            xyz = new double[3];
            // Inline sRGB to XYZ: channels are scaled to 0..1, and gamma is removed with the sRGB
            // curve, which is linear below 0.04045. The matrix then yields XYZ on a 0..100 scale,
            // so white 255,255,255 gives Y = 99.98.
            double linearR = rgbValues[0] / 255.0;
            double linearG = rgbValues[1] / 255.0;
            double linearB = rgbValues[2] / 255.0;
            /* 伽马校正 */
            linearR = linearR > 0.04045
                    ? Math.pow((linearR + 0.055) / 1.055, 2.4)
                    : linearR / 12.92;
            linearG = linearG > 0.04045
                    ? Math.pow((linearG + 0.055) / 1.055, 2.4)
                    : linearG / 12.92;
            linearB = linearB > 0.04045
                    ? Math.pow((linearB + 0.055) / 1.055, 2.4)
                    : linearB / 12.92;
            /* 注意:转换矩阵有多种系数值变体 */
            xyz[0] = 41.24 * linearR + 35.76 * linearG + 18.05 * linearB;
            xyz[1] = 21.26 * linearR + 71.52 * linearG + 7.2 * linearB;
            xyz[2] = 1.93 * linearR + 11.92 * linearG + 95.05 * linearB;
        }

        InvokeResult labResult = PatchManager2.dispatch(new Object[] {xyz}, this, null, false, 1733,
                new Class[] {double[].class}, double[].class);
        final double[] lab;
        if (labResult.handled) {
            lab = (double[]) labResult.result;
        } else {
            lab = new double[3];
            double x = xyz[0], y = xyz[1], z = xyz[2];
            double fx, fy, fz;

            // Divides by the reference white 95.04, 100, 108.89 before the cube-root step; values
            // at or below 0.008856 use the linear segment 7.787 * t + 0.137931 instead.
            x /= 95.04;
            y /= 100.0;
            z /= 108.89;
            fx = x > 0.008856
                    ? Math.pow(x, 0.333333)
                    : 7.787 * x + 0.137931;
            fy = y > 0.008856
                    ? Math.pow(y, 0.333333)
                    : 7.787 * y + 0.137931;
            fz = z > 0.008856
                    ? Math.pow(z, 0.333333)
                    : 7.787 * z + 0.137931;
            /* 注意: 此处对部分实现存在误区, 这里的L∈[0, 100], 其很轻易得与人眼对应的Lightness区分开, 不要求一定符合[0, 255] */
            lab[0] = 116.0 * fy - 16.0;
            lab[1] = 500.0 * (fx - fy);
            lab[2] = 200.0 * (fy - fz);
            // Clamps the computed L to 0..100 and a, b to -128..127.
            lab[0] = Math.max(lab[0], 0);
            lab[0] = Math.min(lab[0], 100);
            lab[1] = Math.max(lab[1], -128);
            lab[1] = Math.min(lab[1], 127);
            lab[2] = Math.max(lab[2], -128);
            lab[2] = Math.min(lab[2], 127);
        }

        final double lightness = lab[0];
        InvokeResult lightnessResult = PatchManager2.dispatch(new Object[] {Double.valueOf(lightness)}, this, null,
                false, 1737, new Class[] {double.class}, double.class);
        double maxLightness;
        if (lightnessResult.handled) {
            maxLightness = (Double) lightnessResult.result;
        } else {
            // Maps L onto a circle arc, sqrt(125050 - (195 + L)^2) - 195. L = 0 gives 100, L = 50
            // gives sqrt(65025) - 195 = 60, L = 100 gives 0, and the curve meets L itself near 55.
            double root = 125050.0;
            double sqRoot = Math.pow(root - Math.pow(195.0 + lightness, 2), 0.5);
            maxLightness = sqRoot - 195.0;
        }
        // Darkening keeps the smaller value, so L = 80 becomes about 27.3 while L = 50 stays 50.
        // Lightening keeps the larger, so L = 20 becomes about 85.8 while L = 80 stays 80.
        double result = lighten ? Math.max(maxLightness, lab[0]) : Math.min(maxLightness, lab[0]);
        lab[0] = result;

        InvokeResult lab2xyzResult = PatchManager2.dispatch(new Object[] {lab}, this, null, false, 1732,
                new Class[] {double[].class}, double[].class);
        if (lab2xyzResult.handled) {
            xyz = (double[]) lab2xyzResult.result;
        } else {
            // Inverse Lab to XYZ with the same white point; the Y channel also takes the cube form
            // whenever L > 8.
            xyz = new double[3];
            double fx, fy, fz;

            /* 注意: 转换系数 0.2069 <=> 6/29, 0.1284 <=> 3*(6/29)^2, 0.1379 <=> 4/29 */
            fy = (lab[0] + 16) / 116;
            fx = fy + lab[1] / 500.0;
            fz = fy - lab[2] / 200.0;
            xyz[0] = fx > 0.2069
                    ? 95.04 * Math.pow(fx, 3)
                    : 95.04 * (fx - 0.1379) * 0.1284;
            /* 注意: 此处[Lab]下,由于微小光强度与吸收物体辨别问题,存在[L < 8]时需要降低的问题 */
            xyz[1] = fy > 0.2069 || lab[0] > 8
                    ? 100 * Math.pow(fy, 3)
                    : 100 * (fy - 0.1379) * 0.1284;
            xyz[2] = fz > 0.2069
                    ? 108.89 * Math.pow(fz, 3)
                    : 108.89 * (fz - 0.1379) * 0.1284;
        }

        InvokeResult rgbResult = PatchManager2.dispatch(new Object[] {xyz}, this, null, false, 1734,
                new Class[] {double[].class}, int[].class);
        final int[] rgb;
        if (rgbResult.handled) {
            rgb = (int[]) rgbResult.result;
        } else {
            rgb = new int[3];
            // XYZ back to linear sRGB uses the inverse sRGB matrix divided by 100 to match the
            // 0..100 scale. Gamma is reapplied above 0.00313 through exp(log(v) / 2.4), which
            // equals v^(1/2.4).
            double x = xyz[0], y = xyz[1], z = xyz[2];
            double outR, outG, outB;

            /* 注意:不同的系数对应实现差异会导致结果不同 */
            outR = 0.032406 * x - 0.015371 * y - 0.0049895 * z;
            outG = -0.0096891 * x + 0.018757 * y + 0.00041914 * z;
            outB = 0.00055708 * x - 0.0020401 * y + 0.01057 * z;
            outR = outR > 0.00313
                    ? 1.055 * Math.exp(Math.log(outR) / 2.4) - 0.055
                    : outR * 12.92;
            outG = outG > 0.00313
                    ? 1.055 * Math.exp(Math.log(outG) / 2.4) - 0.055
                    : outG * 12.92;
            outB = outB > 0.00313
                    ? 1.055 * Math.exp(Math.log(outB) / 2.4) - 0.055
                    : outB * 12.92;
            outR *= 255;
            outG *= 255;
            outB *= 255;
            outR = Math.min(outR, 255);
            outG = Math.min(outG, 255);
            outB = Math.min(outB, 255);
            // Adds 0.5 so the int cast rounds, then clamps to 0..255, so negative out-of-gamut
            // channels become 0.
            rgb[0] = (int) Math.min(Math.max(outR + 0.5, 0), 255);
            rgb[1] = (int) Math.min(Math.max(outG + 0.5, 0), 255);
            rgb[2] = (int) Math.min(Math.max(outB + 0.5, 0), 255);
        }
        return Color.argb(alpha, rgb[0], rgb[1], rgb[2]);
    }

    /**
     * Applies dark colors to view and, for ViewGroups, to each descendant in child order; the
     * whole call is skipped when dispatch handles it.
     */
    public final void applyDarkMode(View view)
    {
        if (PatchManager2.dispatch(new Object[] {view}, this, null, false, 1731, new Class[] {View.class},
                void.class).handled) {
            return;
        }
        // A DarkModeTag stored under the R.string.darkModeSetting key marks a view whose styling
        // comes from dispatched handlers instead of the color rules below.
        final Object tag = view.getTag(R.string.darkModeSetting);

        boolean goRecursion = false;
        if (tag instanceof DarkModeTag)
        {
            DarkModeTag darkModeTag = (DarkModeTag) tag;
            if (!PatchManager2.dispatch(new Object[] {darkModeTag, view}, null, null, true, 1742,
                    new Class[] {DarkModeTag.class, View.class}, void.class).handled) {
                // without a patched handler the tag cannot be applied
                if (!PatchManager2.dispatch(new Object[] {view}, darkModeTag, null, false, 1740,
                        new Class[] {View.class}, void.class).handled) {
                    throw new NullPointerException();
                }
            }
            // Tagged ViewGroups still recurse, so their untagged children get the default rules.
            goRecursion = view instanceof ViewGroup;
        } else {
            if (view instanceof ImageView) {
                return; // 由于图像特殊性, 此处仅支持tag形式设置暗黑模式背景
            }
            // Backgrounds are darkened with lighten=false; other drawable types are left
            // unchanged.
            if (view.getBackground() instanceof ColorDrawable) {
                view.setBackgroundColor(adjustColor(((ColorDrawable) view.getBackground()).getColor(), false));
            } else if (view.getBackground() instanceof GradientDrawable && Build.VERSION.SDK_INT >= 24) {
                // GradientDrawable.getColor and getColors exist only from API 24, hence the
                // version check. Both the single color and each gradient stop are darkened.
                GradientDrawable drawable = (GradientDrawable) view.getBackground();
                ColorStateList colorStateList = drawable.getColor();
                if (colorStateList != null) {
                    drawable.setColor(adjustColor(colorStateList.getDefaultColor(), false));
                }
                int colors[] = drawable.getColors();
                if (colors != null) {
                    for (int i = 0; i < colors.length; ++i) {
                        colors[i] = adjustColor(colors[i], false);
                    }
                    drawable.setColors(colors);
                }
                view.setBackground(drawable);
            }
            if (view instanceof ViewGroup) {
                goRecursion = true;
            }
            // Text moves the opposite way from backgrounds, for example L = 20 rises to about
            // 85.8.
            if (view instanceof TextView) {
                TextView v = (TextView) view;
                v.setTextColor(adjustColor(v.getCurrentTextColor(), true));
            }
        }
        if (goRecursion) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                applyDarkMode(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Marker type with no members; only its presence as a view tag is checked.
     */
    public static final class DarkModeTag
    {
    }
}
