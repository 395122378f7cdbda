/*
 * Parcelable holder for a user id, a service token and an optional Intent, all nullable and
 * mutable.
 */
package com.xiaomi.tinygame.net.entities

import android.content.Intent
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class TinyAccountInfo @JvmOverloads constructor(var useId: String?, var serviceToken: String?, var intent: Intent? = null) : Parcelable
