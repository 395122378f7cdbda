/*
 * Event class with no fields; its type is the only information it carries.
 */
package com.xiaomi.tinygame.base.event

class UpdateUserInfoEvent
