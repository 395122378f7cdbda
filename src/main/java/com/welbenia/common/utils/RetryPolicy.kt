package com.welbenia.common.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retryWhen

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

/** Three retries, the first after 1 s, each wait twice the one before. */
object DefaultRetryPolicy : RetryPolicy {
  override val numRetries: Long = 3
  override val delayFactor: Long = 2
  override val delayMillis: Long = 1000
}

/** Retries the flow on any error as the policy says; after the last retry the error goes on. */
fun <T> Flow<T>.retryWithPolicy(
  retryPolicy: RetryPolicy = DefaultRetryPolicy
): Flow<T> = retryWhen { _, attempt ->
  if (attempt < retryPolicy.numRetries) {
    var wait = retryPolicy.delayMillis
    repeat(attempt.toInt()) { wait *= retryPolicy.delayFactor }
    delay(wait)
    true
  } else {
    false
  }
}
