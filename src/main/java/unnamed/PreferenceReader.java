/*
 * Read access to named settings: lookup by index or by name, and typed getters, most of which take
 * a default value.
 */
package unnamed;

public interface PreferenceReader {
    int getCount();
    int getIndex(String name);
    int getIntOrDefault(String key, int defaultValue);
    String getName(int index);
    String getStringValue(String key);


    String getString(String str, String str2);

    int getInt(String str, int i);
    long getLong(String str, long j);
    boolean getBoolean(String str, boolean b);
    String[] getStringArray(String str);
}
