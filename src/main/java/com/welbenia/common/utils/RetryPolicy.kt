package com.welbenia.common.utils

/**
 * RetryPolicy，用于定义重试策略：重试的次数、每次重试之间的延迟以及延迟因子。
 */
interface RetryPolicy {
  /**
   * Holds values only; nothing here enforces non-negative counts or delays.
   */
  val numRetries: Long
  val delayFactor: Long
  val delayMillis: Long
}
