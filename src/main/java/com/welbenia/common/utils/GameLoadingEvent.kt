package com.welbenia.common.utils

/**
 * Carries no fields; only its type identifies the event.
 */
class GameLoadingEvent
