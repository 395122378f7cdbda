/*
 * Crash-based feature downgrade. Classes are registered as trees of DowngradeNode, and their start
 * and crash counts are kept in the MMKV store with id tinygame_downgrade. shouldDowngrade turns
 * those counts into a yes or no for a class or a router path. recordStart counts a start for a
 * root and all its descendants, and recordCrash finds the node a crash belongs to and counts it,
 * including quick repeat crashes. Keys are the class name with dots replaced by underscores, plus
 * a suffix such as _crash_times.
 */
package app.downgrade;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;
import com.xiaomi.tinygame.cache.mmkv.MMKVManager;
import com.xiaomi.tinygame.environment.EnvironmentManager;

import app.log.TinyGameLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DowngradeManager
{
  public static final List<DowngradeNode> rootNodes;
  /**
   * Maps a node name to its class. shouldDowngradePath looks router paths up here, and getClassKey
   * with onlyRegistered checks membership by value.
   */
  public static final ConcurrentHashMap registeredClasses;
  public static final Set<Class<?>> visibleClasses;

  static
  {
    rootNodes = Collections.synchronizedList(new ArrayList<>());
    registeredClasses = new ConcurrentHashMap<>();
    visibleClasses = Collections.newSetFromMap(new ConcurrentHashMap<>());
  }

  public static int getInt(String key)
  {
    MMKV mmkv = getMMKV();
    // A missing store or an empty key reads as 0, the same as an unset key.
    return mmkv != null && !TextUtils.isEmpty(key) ? mmkv.decodeInt(key, 0) : 0;
  }

  public static long getLong(String key, long defaultValue)
  {
    MMKV mmkv = getMMKV();
    if ((mmkv == null) || (TextUtils.isEmpty(key)))
      return defaultValue;
    return mmkv.decodeLong(key, defaultValue);
  }

  public static void putInt(String key, int value)
  {
    MMKV mmkv = getMMKV();
    if (mmkv != null && !TextUtils.isEmpty(key))
      mmkv.encode(key, value);
  }

  public static void putLong(String key, long value)
  {
    MMKV mmkv = getMMKV();
    if (mmkv != null && !TextUtils.isEmpty(key))
      mmkv.encode(key, value);
  }

  // Storage key prefix for a class; empty when onlyRegistered is set and the class is not registered
  public static String getClassKey(Class<?> clazz, boolean onlyRegistered)
  {
    if (clazz == null)
      return "";
    if (onlyRegistered && !registeredClasses.containsValue(clazz))
      return "";
    String name = clazz.getName();
    if (TextUtils.isEmpty(name))
      return "";
    return name.replaceAll("\\.", "_");
  }

  public static boolean shouldDowngrade(Class<?> clazz)
  {
    String key = getClassKey(clazz, true);
    if (TextUtils.isEmpty(key))
      return false;
    // Two or more fast crashes in a row downgrade at once, whatever the ratio.
    if (getInt(key + "_fast_crash_times") >= 2)
      return true;
    int crashTimes = getInt(key + "_crash_times");
    int startTimes = getInt(key + "_start_times");
    // A start count of zero or below divides by 1, so crashes with no recorded start give a ratio
    // equal to the crash count.
    float crashRatio = crashTimes * 1.0F / (startTimes <= 0 ? 1 : startTimes);
    if (EnvironmentManager.INSTANCE.isDebugEnabled())
    {
      StringBuilder sb = new StringBuilder();
      sb.append("current class:");
      sb.append(clazz);
      sb.append(", crashRatio:");
      sb.append(crashRatio);
      TinyGameLog.debug("DowngradeManager", sb.toString());
    }
    // Example: 3 crashes in 4 starts gives 0.75 and downgrades by the first rule. 6 crashes in 20
    // starts gives 0.3 and downgrades by the second. 12 crashes in 9 starts meets neither, since
    // the first rule needs fewer than 10 crashes and the second needs at least 10 starts.
    return (startTimes > 1 && crashTimes < 10 && crashRatio >= 0.75F)
        || (startTimes >= 10 && crashRatio >= 0.3F);
  }

  public static boolean shouldDowngradePath(String path)
  {
    Class clazz = (Class) registeredClasses.get(path);
    if (clazz == null)
      return false;
    return shouldDowngrade(clazz);
  }

  public static boolean recordCrash(@Nullable String crashInfo, boolean matchContains)
  {
    if (TextUtils.isEmpty(crashInfo))
      return false;
    if (rootNodes.isEmpty())
      return false;
    // Only children of a matching node are queued, so the search descends only through matching
    // branches, and matchedNode ends as the last match in breadth-first order.
    LinkedList<DowngradeNode> pending = new LinkedList<>(rootNodes);
    DowngradeNode matchedNode = null;
    // Walk the tree and keep the deepest node matching the crash
    while (!pending.isEmpty())
    {
      DowngradeNode node = pending.poll();
      if (node == null)
        continue;
      Class clazz = node.clazz;
      if (clazz == null)
        continue;
      String name = clazz.getName();
      // With matchContains set, the crash text is searched for the class name. Without it, an
      // exact name or a currently visible class counts as a match.
      boolean matched = (matchContains && crashInfo.contains(name)) || name.equals(crashInfo)
          || (!matchContains && visibleClasses.contains(clazz));
      StringBuilder sb = new StringBuilder();
      sb.append("current class:");
      sb.append(clazz);
      sb.append(",in top:");
      sb.append(visibleClasses.contains(clazz));
      TinyGameLog.debug("DowngradeManager", sb.toString());
      if (matched)
      {
        if (node.hasChildren())
          pending.addAll(node.getChildren());
        matchedNode = node;
      }
    }
    if (matchedNode != null)
    {
      Class clazz = matchedNode.clazz;
      if (clazz != null)
      {
        if (EnvironmentManager.INSTANCE.isDebugEnabled())
        {
          StringBuilder sb = new StringBuilder();
          sb.append("record crash info,current clazz:");
          sb.append(clazz);
          Log.d("DowngradeManager", sb.toString());
        }
        String key = getClassKey(clazz, false);
        String crashTimesKey = key + "_crash_times";
        putInt(crashTimesKey, getInt(crashTimesKey) + 1);
        long now = SystemClock.elapsedRealtime();
        long startTimestamp = getLong(key + "_start_timestamp");
        // The last crash time is used, falling back to the last start time. A gap under 10000 ms
        // counts as a fast crash, and a longer or negative gap resets the run to 0.
        long elapsed = now - getLong(key + "_crash_timestamp", startTimestamp);
        // Example: a start at 100000 ms and a crash at 106000 ms give 6000, a fast crash. A second
        // crash at 112000 is measured from 106000 and makes two, which shouldDowngrade treats as a
        // downgrade.
        if (elapsed >= 0L && elapsed < 10000L)
        {
          String fastCrashTimesKey = key + "_fast_crash_times";
          putInt(fastCrashTimesKey, getInt(fastCrashTimesKey) + 1);
        }
        else
          putInt(key + "_fast_crash_times", 0);
        putLong(key + "_crash_timestamp", now);
      }
    }
    return matchedNode != null;
  }

  public static void recordStart(Class<?> clazz)
  {
    // A class already meeting the downgrade rule gets no more starts, so its crash ratio is not
    // lowered by further starts.
    if (shouldDowngrade(clazz))
      return;
    DowngradeNode foundNode = null;
    // Only root nodes are compared, by class identity, so starting a class that appears only as a
    // child counts nothing.
    for (DowngradeNode node : rootNodes)
    {
      if (node == null)
        continue;
      Class nodeClass = node.clazz;
      if (nodeClass != null && nodeClass == clazz)
      {
        foundNode = node;
        break;
      }
    }
    if (foundNode == null)
      return;
    increaseStartTimes(foundNode.clazz);
    if (foundNode.hasChildren())
    {
      LinkedList<DowngradeNode> pending = new LinkedList<>(foundNode.getChildren());
      while (!pending.isEmpty())
      {
        DowngradeNode node = pending.poll();
        if (node == null)
          continue;
        increaseStartTimes(node.clazz);
        if (node.hasChildren())
          pending.addAll(node.getChildren());
      }
    }
  }

  public static void increaseStartTimes(Class<?> clazz)
  {
    if (clazz == null)
      return;
    // Unregistered classes get an empty key and are skipped, so only registered classes gain start
    // counts and timestamps.
    String key = getClassKey(clazz, true);
    if (TextUtils.isEmpty(key))
      return;
    String startTimesKey = key + "_start_times";
    putLong(startTimesKey, getLong(startTimesKey) + 1L);
    putLong(key + "_start_timestamp", SystemClock.elapsedRealtime());
  }

  public static void register(DowngradeNode root)
  {
    LinkedList<DowngradeNode> pending = new LinkedList<>();
    pending.add(root);
    while (!pending.isEmpty())
    {
      DowngradeNode node = pending.remove();
      // A node without a name or class is skipped together with its whole subtree, since its
      // children are never queued.
      if (node == null || TextUtils.isEmpty(node.name) || node.clazz == null)
        continue;
      registeredClasses.put(node.name, node.clazz);
      pending.addAll(node.getChildren());
    }
    rootNodes.add(root);
  }

  public static void addVisibleClass(Class clazz)
  {
    visibleClasses.add(clazz);
  }

  public static long getLong(String key)
  {
    return getLong(key, 0L);
  }

  @Nullable
  public static MMKV getMMKV()
  {
    // Every read and write goes through this one store id. A null store turns reads into defaults
    // and writes into no-ops.
    return MMKVManager.getMMKVWithId("tinygame_downgrade", true);
  }
}
