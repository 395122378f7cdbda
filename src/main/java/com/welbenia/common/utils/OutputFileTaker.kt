/*
 * Holds an optional File that callers can read and replace.
 */
package com.welbenia.common.utils

import java.io.File

internal class OutputFileTaker @JvmOverloads constructor(var file: File? = null)
