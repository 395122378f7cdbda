/*
 * An abstract KeyboardView that implements the keyboard action listener interface itself, with
 * every callback final so subclasses cannot override them. All callbacks are empty except onKey,
 * which consults the subclass's isAvailable() answer.
 */
package com.xiaomi.passport.ui.keyboard;

import keyboard.KeyboardAvailability;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public abstract class PassportKeyboardSettings$AbsPassportKeyboard extends KeyboardView implements KeyboardView.OnKeyboardActionListener, KeyboardAvailability {
   public PassportKeyboardSettings$AbsPassportKeyboard(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public PassportKeyboardSettings$AbsPassportKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   /**
    * Press and release events are final no-ops, so subclasses cannot react to them.
    */
   @Override
   public final void onPress(int primaryCode) {
   }

   @Override
   public final void onRelease(int primaryCode) {
   }

   @Override
   public final void onKey(int primaryCode, int[] keyCodes) {
      // When isAvailable() returns false, throwing null raises a NullPointerException to the
      // caller; otherwise the key is ignored.
      if (!isAvailable()) {
         throw null;
      }
   }

   @Override
   public final void onText(CharSequence text) {
   }

   @Override
   public final void swipeLeft() {
   }

   @Override
   public final void swipeRight() {
   }

   @Override
   public final void swipeUp() {
   }

   @Override
   public final void swipeDown() {
   }
}
