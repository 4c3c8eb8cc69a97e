/*
 * Builds small read-only sets and maps. Each public factory fills a backing collection from newSet
 * or newMap and returns it wrapped by Collections.unmodifiableSet or unmodifiableMap, so callers
 * cannot change the result. Up to 256 entries the backing store is an ArraySet or ArrayMap, which
 * keep entries in compact arrays; above that a HashSet or HashMap is used.
 */
package com.google.android.gms.common.util;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class CollectionUtils
{
  private static <T> Set<T> newSet(int size, boolean ordered)
  {
    // The cut-off is inclusive: a request for 256 gets an ArraySet and 257 gets a HashSet. With a
    // load factor of 1.0 the HashSet resizes only when its count exceeds its capacity, so it can
    // hold size elements without growing.
    if (size <= 256) {
      return new ArraySet<>(size);
    }
    return new HashSet<>(size, 1.0F);
  }
  
  private static <K, V> Map<K, V> newMap(int expectedSize, boolean ordered)
  {
    // Same 256 cut-off as newSet: 256 entries get an ArrayMap and 257 get a HashMap with load
    // factor 1.0.
    if (expectedSize <= 256) {
      return new ArrayMap<>(expectedSize);
    }
    return new HashMap<>(expectedSize, 1.0F);
  }
  
  /**
   * Duplicate arguments collapse, so setOf(a, a, b) yields a two-element set even though it was
   * sized for three.
   */
  public static <T> Set<T> setOf(T first, T second, T third)
  {
    Set<T> tSet = newSet(3, false);
    tSet.add(first);
    tSet.add(second);
    tSet.add(third);
    return Collections.unmodifiableSet(tSet);
  }
  
  /**
   * Dispatches on the argument count. Zero and one use the empty and singleton sets from
   * Collections, three uses the three-argument overload, and two, four or more fill a set sized to
   * the count; five values, for example, take the default branch with newSet(5).
   */
  public static <T> Set<T> setOf(T... values)
  {
    switch (values.length) {
      case 0: 
        return Collections.emptySet();
      case 1: 
        return Collections.singleton(values[0]);
      case 2: {
        T first = values[0];
        T second = values[1];
        Set<T> tSet = newSet(2, false);
        tSet.add(first);
        tSet.add(second);
        return Collections.unmodifiableSet(tSet);
      }
      case 3: 
        // Java picks a fixed-arity overload before a varargs one, so this calls the three-argument
        // setOf and does not recurse.
        return setOf(values[0], values[1], values[2]);
      case 4: {
        T first = values[0];
        T second = values[1];
        T third = values[2];
        T fourth = values[3];
        Set<T> tSet = newSet(4, false);
        tSet.add(first);
        tSet.add(second);
        tSet.add(third);
        tSet.add(fourth);
        return Collections.unmodifiableSet(tSet);
      }
      default: {
        Set<T> tSet = newSet(values.length, false);
        Collections.addAll(tSet, values);
        return Collections.unmodifiableSet(tSet);
      }
    }
  }
  
  /**
   * A repeated key keeps the later value because put replaces it: mapOf(k, 1, k, 2, j, 3) maps k
   * to 2 and holds two entries.
   */
  public static <K, V> Map<K, V> mapOf(K k1, V v1, K k2, V v2, K k3, V v3)
  {
    Map<K, V> tMap = newMap(3, false);
    tMap.put(k1, v1);
    tMap.put(k2, v2);
    tMap.put(k3, v3);
    return Collections.unmodifiableMap(tMap);
  }
  
  /**
   * The six-pair form follows the same rules: later duplicate keys win, and the map is sized for
   * six entries.
   */
  public static <K, V> Map<K, V> mapOf(K k1, V v1, K k2, V v2, K k3, V v3, K k4, V v4, K k5, V v5, K k6, V v6)
  {
    Map<K, V> tMap = newMap(6, false);
    tMap.put(k1, v1);
    tMap.put(k2, v2);
    tMap.put(k3, v3);
    tMap.put(k4, v4);
    tMap.put(k5, v5);
    tMap.put(k6, v6);
    return Collections.unmodifiableMap(tMap);
  }
}
