/*
 * Turns each text change in a KeyEventEditText into queued delete and text entries for its
 * IAction. beforeTextChanged saves the old text. onTextChanged compares it with the new text from
 * their first differing index, so only the changed tail is resent. afterTextChanged schedules the
 * cursor move to the end.
 */
package com.welbenia.common.widget.localedit

import android.text.Editable
import android.text.TextWatcher
import me.Logger2

/**
 * 文本变化监听
 */
class KeyEventTextWatcher(private val editText: KeyEventEditText) : TextWatcher {

    /**
     * Removing the pending runnable before posting restarts the 50 ms wait, so a burst of edits
     * moves the cursor only once.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrEmpty()) return
        editText.removeCallbacks(editText.mSetSelectionRunnable)
        editText.postDelayed(editText.mSetSelectionRunnable, 50)

    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
        Logger2.debug("beforeTextChanged s: $s  start:$start  after:$after  count:$count")
        editText.lastInputText = s.toString()
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        Logger2.debug("onTextChanged s: $s  start:$start  before:$before  count:$count  lastInputText:${editText.lastInputText}")
        // Changes within 200 ms of a DEL key event are skipped, since that key event was already
        // forwarded.
        if (editText.isDeleteAction(editText.ts)) {
            Logger2.debug("删除键导致的文本变化")
            return
        }
        val oldText: String = editText.lastInputText
        val newText: String = s.toString()
        try {
            if (newText.length >= oldText.length) {
                if (newText == oldText) return

                // E.g. "aaa" -> "aaab": the index is 3, equal to the old length, so only "b" is
                // sent.
                val findFirstDiffIndex = editText.findFirstDiffIndex(newText, editText.lastInputText)
                // 输入的场景是在末尾处  aaa -> aaab
                val isInputInLast = editText.lastInputText.length == findFirstDiffIndex
                // 输入的场景是在变化处 aaa -> aba
                if (isInputInLast) {
                    // 输入
                    val substring = s.toString().substring(oldText.length)
                    Logger2.debug("onTextChanged:1111 要发送的文字: $substring")
                    editText.sendTextToGame(substring, 0)
                } else {
                    // E.g. "aaa" -> "abaa": the index is 1, so 2 deletes are queued, then "baa"
                    // with a 60 ms wait (30 ms per delete).
                    for (i in 0 until editText.lastInputText.length - findFirstDiffIndex) {
                        editText.sendDeleteAction()
                    }
                    val substring = newText.substring(findFirstDiffIndex)
                    editText.sendTextToGame(
                        substring,
                        (editText.lastInputText.length - findFirstDiffIndex) * 30L
                    )
                }

            } else {
                //======》非删除键导致的清空
                val findFirstDiffIndex = editText.findFirstDiffIndex(newText, editText.lastInputText)
                // E.g. "hello" -> "help": the index is 3, so 2 deletes are queued, then "p" after
                // 60 ms. When the new text is a prefix of the old one, only deletes are sent.
                for (i in 0 until editText.lastInputText.length - findFirstDiffIndex) {
                    editText.sendDeleteAction()
                }
                if (newText.length > findFirstDiffIndex) {
                    val substring = newText.substring(findFirstDiffIndex)
                    editText.sendTextToGame(
                        substring,
                        (editText.lastInputText.length - findFirstDiffIndex) * 30L
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
