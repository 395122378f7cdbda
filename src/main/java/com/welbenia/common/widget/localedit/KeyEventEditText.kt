/*
 * Forwards what an input method does in this field to an IAction as text and delete-key events, in
 * order. KeyEventTextWatcher turns text edits into TextCallable entries on a blocking queue. A
 * single worker thread, started by startInputAction, takes each entry, sleeps its delayTime, then
 * runs it. WLCGInputConnection rewrites single-character deletes from the input method as DEL key
 * events; these stamp ts, so the watcher skips the text change they cause. Detaching from the
 * window queues a stop entry that ends the worker. Every IAction call is null-safe, so nothing
 * reaches the game until setAction is called.
 */
package com.welbenia.common.widget.localedit

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText
import android.widget.TextView
import java.util.concurrent.Callable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import me.Logger2

@SuppressLint("AppCompatCustomView")
class KeyEventEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : EditText(context, attrs) {
    companion object {
        const val TAG = "KeyEventEditText"
    }

    // 动作接口
    private var mAction: IAction? = null
    /**
     * Elapsed-realtime stamp of the last DEL key event; isDeleteAction measures against it.
     */
    internal var ts: Long = 0 // 默认值为0

    /**
     * The single worker runs entries in insertion order, so deletes queued before a text entry
     * reach the IAction first.
     */
    private val mInputQueue = LinkedBlockingQueue<TextCallable<Boolean>>()
    /**
     * Text as it was before the current change: beforeTextChanged writes it and onTextChanged
     * reads it.
     */
    internal var lastInputText: String = ""
    /**
     * Only the first startInputAction call, which flips this from false to true, starts a worker
     * thread.
     */
    private val atomIsRunning = AtomicBoolean(false)
    /**
     * Moves the cursor to the end of the text, and any exception from setSelection is dropped; the
     * watcher posts it with a 50 ms debounce.
     */
    internal val mSetSelectionRunnable = {
        try {
            setSelection(length())
        } catch (e: Exception) {
        }
    }

    private var mOnKeyEventListener: OnKeyEventListener? = null

    /**
     * 维护队列线程函数
     */
    private val mInputRunnable = Runnable {
        try {
            while (true) {
                Logger2.debug("获取队列消息")
                // take() blocks until an entry arrives, so this worker thread ends only on a stop
                // entry or an exception from take() or sleep(), such as an interrupt.
                val callableInfo = mInputQueue.take()
                if (callableInfo.isStop) {
                    Logger2.debug("退出队列")
                    break
                }
                Logger2.debug("run: inputQueue = ${mInputQueue.size}")
                // The delay holds back this entry and every entry queued after it, since the one
                // thread sleeps before running it.
                if (callableInfo.delayTime > 0) {
                    Thread.sleep(callableInfo.delayTime)
                }
                try {
                    // A failing entry is only logged, so the loop keeps serving later entries.
                    val action = callableInfo.callable.call()
                    Logger2.info(" run: inputQueue call = $action")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The watcher is removed before setText("") so that clearing the text queues no delete
     * entries. clear() then drops every entry not yet taken, a queued stop entry included.
     */
    fun closeCloudIme() {
        mAction?.closeCloudIme()
        removeTextChangedListener(mTextWatcher)
        setText("")
        visibility = GONE
        mInputQueue.clear()
    }

    /**
     * Returns the first index where the strings differ, or the shorter length when one is a prefix
     * of the other; e.g. "abc" vs "abd" gives 2, and "ab" vs "abc" gives 2.
     */
    fun findFirstDiffIndex(a: String, b: String): Int {
        val minLength = min(a.length, b.length)
        for (i in 0 until minLength) {
            if (a[i] != b[i]) {
                return i
            }
        }
        return minLength
    }

    init {
        // The action name is only logged; returning false leaves the default editor-action
        // handling in place.
        setOnEditorActionListener { v, actionId, event ->
            val action = when (actionId) {
                EditorInfo.IME_ACTION_UNSPECIFIED -> "IME_ACTION_UNSPECIFIED"
                EditorInfo.IME_ACTION_NONE -> "IME_ACTION_NONE"
                EditorInfo.IME_ACTION_GO -> "IME_ACTION_GO"
                EditorInfo.IME_ACTION_SEARCH -> "IME_ACTION_SEARCH"
                EditorInfo.IME_ACTION_SEND -> "IME_ACTION_SEND"
                EditorInfo.IME_ACTION_NEXT -> "IME_ACTION_NEXT"
                EditorInfo.IME_ACTION_DONE -> "IME_ACTION_DONE"
                EditorInfo.IME_ACTION_PREVIOUS -> "IME_ACTION_PREVIOUS"
                else -> ""
            }
            Logger2.info("输入法onEditorAction actionId=$action keyEvent=$event")
            mAction?.sendActionId2CloudIme(actionId)
            false
        }


        // 输入法删除按钮监听
        mOnKeyEventListener = object : OnKeyEventListener {
            // Forwards only KEYCODE_DEL with its down or up action, and stamps ts so the watcher
            // skips the text change it causes.
            override fun onKeyEvent(event: KeyEvent) {
                val keyCode = event.keyCode
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    ts = SystemClock.elapsedRealtime()
                    mAction?.onKeyBoardEvent(keyCode, event.action)
                } else {
                    Logger2.debug("输入法2:只处理del")
                }
            }
        }
    }

    /**
     * A stop entry is queued rather than interrupting the worker, so entries already queued still
     * run before it exits.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mInputQueue.offer(createCloseCallable())
    }

    fun startInputAction() {
        if (atomIsRunning.compareAndSet(false, true)) {
            Thread(mInputRunnable).start()
        }
    }

    /**
     * 向队列加入删除键事件
     */
    internal fun sendDeleteAction() {
        // Sends the delete as action 0 (ACTION_DOWN) only; the returned true is just logged by the
        // worker.
        mInputQueue.offer(TextCallable({
            Logger2.info("onTextChanged 删除键: ")
            mAction?.onKeyBoardEvent(KeyEvent.KEYCODE_DEL, 0)
            true
        }, 0))
    }

    fun addMyTextChangedListener() {
        addTextChangedListener(mTextWatcher)
    }

    /**
     * Only isStop matters here: the worker breaks out of its loop without calling the callable.
     */
    fun createCloseCallable(): TextCallable<Boolean> =
        TextCallable<Boolean>({ return@TextCallable true }, 0, true)

    /**
     * True when at most 200 ms have passed since deleteTs; e.g. ts=1000 and now=1150 gives 150, so
     * the change is treated as caused by the delete key.
     */
    fun isDeleteAction(deleteTs: Long): Boolean {
        val response = SystemClock.elapsedRealtime() - deleteTs
        // 判定在200ms内的文本变化
        return response <= 200
    }

    /**
     * Wraps the platform connection so that input-method deletes and key events pass through
     * WLCGInputConnection.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        return WLCGInputConnection(super.onCreateInputConnection(outAttrs), true)
    }


    fun removeMyTextChangedListener() {
        removeTextChangedListener(mTextWatcher)
    }

    private val mTextWatcher = KeyEventTextWatcher(this)

    /**
     * The worker sleeps for time before running this entry; empty text is dropped there, not here.
     */
    fun sendTextToGame(substring: String, time: Long) {
        mInputQueue.offer(TextCallable({
            Logger2.debug("onTextChanged: 队列中要发送的-文字: $substring")
            if (!TextUtils.isEmpty(substring)) {
                mAction?.sendMSGToGame(substring)
            }
            false
        }, time))
    }

    fun setAction(action: IAction) {
        mAction = action
    }

    /**
     * A queue entry: the callable to run, the milliseconds to sleep before running it, and whether
     * it is a stop marker.
     */
    class TextCallable<T>(
        var callable: Callable<T>,
        var delayTime: Long,
        val isStop: Boolean = false,
    )

    interface OnKeyEventListener {
        fun onKeyEvent(event: KeyEvent)
    }

    /**
     * 文字输入自定义
     */
    inner class WLCGInputConnection(target: InputConnection?, mutable: Boolean) :
        InputConnectionWrapper(target, mutable) {
        /**
         * 删除光标前一个字符时，转为删除键事件发送
         */
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // DOWN and UP both go through this class's sendKeyEvent, so the listener sees each
            // one; UP is sent only if DOWN returned true.
            return if (beforeLength == 1 && afterLength == 0) {
                // 使用键盘删除文本，不走删除键触发：EditText
                sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            } else {
                super.deleteSurroundingText(beforeLength, afterLength)
            }

        }

        /**
         * Applies the same rewrite as deleteSurroundingText when exactly one code point before the
         * cursor is deleted.
         */
        override fun deleteSurroundingTextInCodePoints(
            beforeLength: Int,
            afterLength: Int,
        ): Boolean {

            Logger2.debug("输入法 deleteSurroundingTextInCodePoints: beforeLength=$beforeLength afterLength=$afterLength")
            return if (beforeLength == 1 && afterLength == 0) {
                // 使用键盘删除文本，不走删除键触发：EditText
                sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            } else {
                super.deleteSurroundingTextInCodePoints(beforeLength, afterLength)
            }
        }

        /**
         * The listener is told about every key event, not only rewritten deletes, before the event
         * is passed on.
         */
        override fun sendKeyEvent(event: KeyEvent): Boolean {
            mOnKeyEventListener?.onKeyEvent(event)
            return super.sendKeyEvent(event)
        }
    }
}
