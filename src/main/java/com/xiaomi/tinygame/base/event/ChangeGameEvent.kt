/*
 * Event class with no fields; only its type carries meaning.
 */
package com.xiaomi.tinygame.base.event

class ChangeGameEvent
