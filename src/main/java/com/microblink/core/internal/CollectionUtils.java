package com.microblink.core.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import androidx.core.util.Pair;

/**
 * Class used to provide utility methods for collections and maps.
 */
public final class CollectionUtils {

    /**
     * Returns a {@link Map} that uses the first value of each passed pair as key and the second
     * value as its value.
     *
     * @param pairs
     *         {@link Pair}s from which keys and values are taken.
     * @return {@link Map} containing the keys and values of the passed pairs.
     */
    @SafeVarargs
    @NonNull
    public static <K, E> Map<K, E> newMap(@NonNull Pair... pairs) {
        checkNotNull(pairs);
        // The capacity adds slack so the map does not rehash while it is filled. For example, 10
        // pairs give 10 + 5 + 1 = 16.
        int capacity = computeHashCapacity(pairs.length);
        Map<K, E> map = new HashMap<>(capacity);
        // Casts are unchecked, so a wrong key or value type only fails where it is read. A later
        // pair with an equal first value replaces the earlier one.
        for (Pair pair : pairs) {
            map.put((K) pair.first, (E) pair.second);
        }
        return map;
    }

    /**
     * Returns a {@link HashSet} containing the passed elements.
     *
     * @param elements
     *         elements to add to the set.
     * @return {@link HashSet} containing the passed elements.
     */
    @SafeVarargs
    @NonNull
    public static <E> HashSet<E> newHashSet(@NonNull E... elements) {
        checkNotNull(elements);
        int capacity = computeHashCapacity(elements.length);
        HashSet<E> set = new HashSet<>(capacity);
        Collections.addAll(set, elements);
        return set;
    }

    /**
     * Returns an {@link ArrayList} containing the passed elements in the order they are passed.
     *
     * @param elements
     *         elements to add to the list.
     * @return {@link ArrayList} containing the passed elements.
     */
    @SafeVarargs
    @NonNull
    public static <E> ArrayList<E> newArrayList(@NonNull E... elements) {
        checkNotNull(elements);
        // This reuses the hash sizing rule, so the list gets slightly more room than needed. For
        // example, 20 elements give 27.
        int capacity = computeHashCapacity(elements.length);
        ArrayList<E> list = new ArrayList<>(capacity);
        Collections.addAll(list, elements);
        return list;
    }

    /**
     * @param reference
     *         reference or {@code null}.
     * @return original reference object.
     * @throws NullPointerException
     *         if {@code reference} is {@code null}.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Returns a {@link List} that contain {@link List}s, ("chunks") partioning the original list.
     *
     * <p>If the original list size is evenly divisible by the chunck size, all of the chuncks will
     * have a size equal to the chunkSize. If not, the final chunck will have a size smalled than
     * the chunckSize.</p>
     *
     * @param list
     *         the list to chunk.
     * @param chunkSize
     *         size of the chuncks.
     * @return a {@link List} that contains {@link List}s ("chunks") from the original {@code list}.
     */
    @NonNull
    public static <T> List<List<T>> chunked(List<T> list, int chunkSize) {
        // chunkSize must be positive. Each chunk is a subList view backed by the input, so
        // structural changes to the input invalidate the chunks. For example, 5 elements with size
        // 2 give [0,2), [2,4) and [4,5). An empty list gives an empty result.
        List<List<T>> chunks = newArrayList();
        for (int i = 0; i < list.size(); i += chunkSize) {
            int endIndex = i + chunkSize;
            chunks.add(list.subList(i, Math.min(endIndex, list.size())));
        }
        return chunks;
    }

    /**
     * Copies the values of the passed {@link Map} that a {@link Bundle} supports into a new
     * {@link Bundle}.
     *
     * @return {@link Bundle} with the supported values, empty if the map is {@code null} or empty.
     */
    @NonNull
    public static Bundle bundle(Map<String, ?> bundle) {
        Bundle data = new Bundle();
        // A null or empty map yields an empty Bundle.
        if (!isNullOrEmpty(bundle)) {
            for (Map.Entry<String, ?> entry : bundle.entrySet()) {
                final Object value = entry.getValue();
                final String key = entry.getKey();
                // These checks are not exclusive. A value matching several types is put again
                // under the same key, and the last matching put decides the stored type. Values
                // matching no type, including null, are dropped.
                if (value instanceof IBinder) {
                    data.putBinder(key, (IBinder) value);
                }
                if (value instanceof Bundle) {
                    data.putBundle(key, (Bundle) value);
                }
                if (value instanceof Byte) {
                    data.putByte(key, (Byte) value);
                }
                if (value instanceof Character) {
                    data.putChar(key, (Character) value);
                }
                if (value instanceof CharSequence) {
                    data.putCharSequence(key, (CharSequence) value);
                }
                if (value instanceof Float) {
                    data.putFloat(key, (Float) value);
                }
                // A Bundle value also matches Parcelable, so it ends up stored through
                // putParcelable.
                if (value instanceof Parcelable) {
                    data.putParcelable(key, (Parcelable) value);
                }
                // This sits before the String and boxed-number checks so those later puts
                // overwrite it with typed entries. Moving it lower would leave an Integer or
                // String stored only as Serializable.
                if (value instanceof Serializable) {
                    data.putSerializable(key, (Serializable) value);
                }
                if (value instanceof Short) {
                    data.putShort(key, (Short) value);
                }
                if (value instanceof String) {
                    data.putString(key, (String) value);
                }
                if (value instanceof Integer) {
                    data.putInt(key, (Integer) value);
                }
                if (value instanceof Long) {
                    data.putLong(key, (Long) value);
                }
                if (value instanceof Double) {
                    data.putDouble(key, (Double) value);
                }
                if (value instanceof Boolean) {
                    data.putBoolean(key, (Boolean) value);
                }
            }
        }
        return data;
    }

    /**
     * Returns if passed {@link Map} is {@code null} or empty.
     *
     * @param map
     *         is {@link Map} to check.
     * @return {@code true} if {@link Map} is {@code null} or empty, otherwise {@code false}.
     */
    public static <T, V> boolean isNullOrEmpty(Map<T, V> map) {
        return map == null || map.size() == 0;
    }

    /**
     * Returns if passed {@link Collection} is {@code null} or empty.
     *
     * @param collection
     *         is {@link Collection} to check.
     * @return {@code true} if {@link Collection} is {@code null} or empty, otherwise
     * {@code false}.
     */
    public static <T> boolean isNullOrEmpty(Collection<T> collection) {
        return collection == null || collection.size() == 0;
    }

    /**
     * Returns preallocated size of {@link HashMap} or {@link HashSet} for given {@code expectedSize}
     * of elements.
     *
     * @param expectedSize
     *         size of the {@link HashMap} to be filled.
     * @return pre allocated size for {@link HashMap} or {@link HashSet} for given
     * {@code expectedSize}.
     */
    public static int computeHashCapacity(int expectedSize) {
        // Negative sizes throw IllegalArgumentException, and the message names "arraySize".
        checkNonNegative(expectedSize, "arraySize");
        // This adds about 10% plus 5. Long arithmetic keeps large sizes from overflowing, and the
        // result is clamped to Integer.MAX_VALUE. For example, 100 gives 115.
        return toIntClamped(expectedSize + 5L + expectedSize / 10);
    }

    /**
     * Returns first {@link T} element of the {@link Collection}, otherwise the passed default.
     *
     * @param defaultValue
     *         is default value to be returned.
     * @return first {@link T} element.
     */
    public static <T> T getFirst(Collection<T> collection,
        T defaultValue) {
        if (isNullOrEmpty(collection)) {
            return defaultValue;
        }
        // "First" follows the collection's iteration order, which has no fixed meaning for
        // unordered sets.
        return collection.iterator().next();
    }

    /**
     * @param iterable
     *         iterable
     * @return first {@link T} element.
     */
    public static <T> T getFirst(Collection<T> iterable) {
        // This returns null for a null or empty collection and also when the first element is
        // null.
        return getFirst(iterable, null);
    }

    /**
     * Converts {@code long} value to int, clamping it to the int range.
     *
     * @param value
     *         for casting
     * @return int value.
     */
    public static int toIntClamped(long value) {
        // For example, 3000000000L returns Integer.MAX_VALUE rather than a wrapped negative value.
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        } else {
            return (int) value;
        }
    }

    /**
     * Checks if given value is non negative.
     *
     * @param value
     *         to check
     * @param name
     *         of the value
     * @return value if non-negative.
     */
    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        } else {
            return value;
        }
    }
}
