/*
 * Event class with no fields, used as a signal carried by its type alone.
 */
package com.xiaomi.tinygame.base.event

class LogoutEvent
