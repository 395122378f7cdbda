/*
 * Adds nothing to MainActivity; only the class name differs.
 */
package com.xiaomi.tinygame

class GrayscaleMainActivity : MainActivity()
