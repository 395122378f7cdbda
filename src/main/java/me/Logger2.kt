package me

import android.util.Log

/**
 * The app's logger: a tag set by [tag]/[setTag] applies to the next message; every message goes
 * to each planted [Tree]. Nothing is logged until a tree is planted.
 */
object Logger2 {
    private const val DEFAULT_TAG = "Logger2"

    @JvmField
    val trees = ArrayList<Tree>()

    @JvmField
    @Volatile
    var treeArray: Array<Tree?> = arrayOf()

    private val nextTag = ThreadLocal<String>()

    /** A tree that hands every message on to all planted trees. */
    @JvmField
    val rootTree: Tree = object : Tree() {
        override fun write(priority: Int, tag: String, message: String) {
            for (tree in treeArray) {
                tree?.write(priority, tag, message)
            }
        }
    }

    abstract class Tree {
        abstract fun write(priority: Int, tag: String, message: String)

        fun log(vararg args: Any?) {
            write(Log.DEBUG, takeTag(), args.joinToString(" "))
        }

        fun debug(message: String?) {
            write(Log.DEBUG, takeTag(), message.toString())
        }

        fun verbose(message: String?) {
            write(Log.VERBOSE, takeTag(), message.toString())
        }
    }

    /** Writes to android.util.Log. */
    open class DebugTree : Tree() {
        override fun write(priority: Int, tag: String, message: String) {
            Log.println(priority, tag, message)
        }
    }

    private fun takeTag(): String {
        val tag = nextTag.get()
        if (tag != null) {
            nextTag.remove()
            return tag
        }
        return DEFAULT_TAG
    }

    private fun emit(priority: Int, message: String?, t: Throwable? = null) {
        val text = if (t == null) message.toString()
        else (if (message == null) "" else "$message\n") + Log.getStackTraceString(t)
        rootTree.write(priority, takeTag(), text)
    }

    @JvmStatic
    fun tag(tag: String?): Tree {
        if (tag != null) nextTag.set(tag)
        return rootTree
    }

    @JvmStatic
    fun setTag(tag: String?) {
        tag(tag)
    }

    @JvmStatic
    fun d(message: String?) = emit(Log.DEBUG, message)

    @JvmStatic
    fun debug(message: String?) = emit(Log.DEBUG, message)

    @JvmStatic
    fun log(message: String?) = emit(Log.DEBUG, message)

    @JvmStatic
    fun print(message: String?) = emit(Log.DEBUG, message)

    @JvmStatic
    fun b(message: String?) = emit(Log.DEBUG, message)

    @JvmStatic
    fun logDebug(message: String?) = emit(Log.DEBUG, message)

    @JvmStatic
    fun verbose(message: String?) = emit(Log.VERBOSE, message)

    @JvmStatic
    fun i(message: String?) = emit(Log.INFO, message)

    @JvmStatic
    fun info(message: String?) = emit(Log.INFO, message)

    @JvmStatic
    fun logInfo(message: String?) = emit(Log.INFO, message)

    @JvmStatic
    fun e(message: String?) = emit(Log.ERROR, message)

    @JvmStatic
    fun e(t: Throwable?) = emit(Log.ERROR, null, t)

    @JvmStatic
    fun error(message: String?) = emit(Log.ERROR, message)

    @JvmStatic
    fun error(t: Throwable?) = emit(Log.ERROR, null, t)

    @JvmStatic
    fun error(message: String?, t: Throwable?) = emit(Log.ERROR, message, t)

    @JvmStatic
    fun logError(message: String?) = emit(Log.ERROR, message)

    @JvmStatic
    fun c(t: Throwable?) = emit(Log.ERROR, null, t)

    @JvmStatic
    fun logException(t: Throwable?) = emit(Log.ERROR, null, t)

    @JvmStatic
    fun logThrowable(t: Throwable?) = emit(Log.ERROR, null, t)

    /**
     * Release logging: plants a tree that hands each message the callback does not exempt to the
     * handler.
     */
    @JvmStatic
    fun install(callback: v1.ExemptCallback, handler: v1.ExemptErrorHandler) {
        val tree = object : Tree() {
            override fun write(priority: Int, tag: String, message: String) {
                if (!callback.isExempt(priority, tag)) {
                    handler.handle(priority, tag, message)
                }
            }
        }
        synchronized(trees) {
            trees.add(tree)
            treeArray = trees.toArray(arrayOfNulls<Tree>(trees.size))
        }
    }
}
