/*
 * Chooses day or night colour arrays from the bar's current theme and stores them, with a fixed
 * 66, on the blur view each time b runs. c swaps the bar's own background off and on. a does
 * nothing.
 */
package com.xiaomi.tinygame;

import app.report4.ApiFactory;
import palette.ThemeColors;
import theme.ThemeUtils;
import colors.ColorPalette;
import app.utils.ResourceUtils2;

import miuix.view.e_2;

public final class BottomBarBlurCallback implements e_2.a_2 {
  
  @Override
  public final void b(miuix.view.e_2 blurView) {
    // Night mode is read on each call, so each call picks the arrays that match the current theme.
    boolean isNightMode = ThemeUtils.isNightMode(bar.getContext());
    int[] tabColors = isNightMode ? ColorPalette.nightTabColors : ThemeColors.dayTabColors;
    int[] maskColorsArray = isNightMode ? ResourceUtils2.codeParts : ApiFactory.dayLineColors;
    blurView.i = tabColors;
    blurView.j = maskColorsArray;
    blurView.k = 66;
  }
  
  @Override
  public final void a() {
  }
  
  @Override
  public final void c(boolean visible) {
    // true removes the bar's background; false restores the drawable that MainBottomBar captured
    // from getBackground in its constructor, which may itself be null.
    if (visible) {
      bar.setBackground(null);
    } else {
      bar.setBackground(bar.backgroundDrawable);
    }
  }
  
  public BottomBarBlurCallback(MainBottomBar bar) {
    this.bar = bar;
  }
  
  
  public final MainBottomBar bar;
}
