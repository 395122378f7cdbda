/*
 * Static helpers for clamping numbers, building hex-digest random ids and picking pseudo-random
 * longs between two bounds.
 */
package com.miui.zeus.mimo.sdk;

import java.util.Random;
import java.util.UUID;

import mimo_1011.xorcodec.XorCodec;

public final class RandomUtils {

  /**
   * The lower bound is applied first, so when down exceeds up the result is up.
   */
  public static long clamp(long val, long down, long up) {
    return Math.min(Math.max(val, down), up);
  }

  public static int clamp(int val, int down, int up) {
    return Math.min(Math.max(val, down), up);
  }

  /**
   * Digests a random UUID, a fixed separator and a long from a generator seeded with nanoTime. If
   * that throws, it digests the long alone.
   */
  public static String randomId() {
    Random random = new Random(System.nanoTime());
    try {
      return DigestUtils.stringDigestHex(UUID.randomUUID().toString() + XorCodec.decodeString(new byte[] {}, "") + random.nextLong());
    } catch (Exception e) {
      return DigestUtils.stringDigestHex(Long.toString(random.nextLong()));
    }
  }

  public static long randomLong(long bound) {
    return randomLongInRange(0, bound);
  }

  /**
   * Bound order does not matter and equal bounds return that value. For bounds 10 and 3, low is 3
   * and high is 10, and the result is abs(seed) % 7 + 3.
   */
  public static long randomLongInRange(long bound1, long bound2) {
    if (bound1 == bound2) {
      return bound1;
    }
    long low, high;
    if (bound1 > bound2) {
      low = bound2;
      high = bound1;
    } else {
      low = bound1;
      high = bound2;
    }

    Random random = new Random(System.currentTimeMillis());
    long seed = random.nextLong();
    return Math.abs(seed) % (high - low) + low;
  }

  private RandomUtils() {
  }
}
