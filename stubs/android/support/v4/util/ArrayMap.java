// Stand-in for the support library's ArrayMap: android.util.ArrayMap is final, so this map hands
// its entries on to one.
package android.support.v4.util;

import java.util.AbstractMap;
import java.util.Set;

public class ArrayMap<K, V> extends AbstractMap<K, V>
{
    private final android.util.ArrayMap<K, V> map;

    public ArrayMap(int capacity)
    {
        map = new android.util.ArrayMap<>(capacity);
    }

    @Override
    public V put(K key, V value)
    {
        return map.put(key, value);
    }

    @Override
    public Set<Entry<K, V>> entrySet()
    {
        return map.entrySet();
    }
}
