/*
 * Supplies blend colors, blend modes and a fixed value to a blur effect object, and swaps a
 * BlurableFrameLayout's background depending on whether blur is enabled. The colors and modes come
 * from the layout when it defines a usable pair. Otherwise they come from a built-in night or day
 * pair chosen by the current theme.
 */
package app.blur.layout;

import app.report4.ApiFactory;

import app.utils.ResourceUtils2;

import colors.ColorPalette;

import com.xiaomi.tinygame.base.view.BlurableFrameLayout;

import miuix.view.e_2;

import palette.ThemeColors;

import theme.ThemeUtils;

public final class BlurLayoutController implements e_2.a_2 {

    public final BlurableFrameLayout view;

    public BlurLayoutController(BlurableFrameLayout frameLayout) {
        view = frameLayout;
    }

    @Override
    public void a() {

    }

    @Override
    public void b(e_2 blurEffect) {
        boolean isDark = ThemeUtils.isNightMode(view.getContext());
        // The layout's own colors and modes are used only when both are set and of equal length
        int[] colors = (view.blendColors == null || view.blendModes == null || view.blendColors.length != view.blendModes.length) ?
                (isDark ? ColorPalette.nightTabColors : ThemeColors.dayTabColors) : view.blendColors;
        // Modes follow the same rule as colors, so the pair always comes from one source: either
        // both from the layout or both from the same built-in night or day set.
        int[] modes = (view.blendColors == null || view.blendModes == null || view.blendColors.length != view.blendModes.length) ?
                (isDark ? ResourceUtils2.codeParts : ApiFactory.dayLineColors) : view.blendModes;
        blurEffect.i = colors;
        blurEffect.j = modes;
        blurEffect.k = 66;
    }

    @Override
    public void c(boolean isBlurEffectEnable) {
        // The background is cleared while blur is enabled. When blur is disabled, it is restored
        // from the layout's own background field, so that field must hold the drawable to show.
        if (!isBlurEffectEnable) {
            view.setBackground(view.background);
        } else {
            view.setBackground(null);
        }
    }

}
