/*
 * Event class with no fields; equality is by reference, not value.
 */
package com.xiaomi.tinygame.base.event

class LoginSuccessEvent
