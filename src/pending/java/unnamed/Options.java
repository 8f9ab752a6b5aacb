/*
 * Maps Option keys to values, with defaults, equality and hashing all based on the stored entries.
 * updateDigest feeds every entry into a MessageDigest by calling each option's own update.
 * getValue falls back to the option's default when no entry is present. set returns this so calls
 * can be chained, and merge copies another instance's entries into this one.
 */
package unnamed;

import java.security.MessageDigest;

public final class Options implements DigestUpdater {
    public final ListCache values = new DefaultListCache();

    public static void updateEntry(Option option, Object value, MessageDigest
            messageDigest) {
        option.update(value, messageDigest);
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Entries are visited in the cache's index order, so the digest depends on that order as
        // well as on the keys and values.
        for (int i = 0; i < this.values.size(); ++i) {
            Option option = (Option) this.values.keyAt(i);
            Object optionObject = this.values.valueAt(i);
            Options.updateEntry(option, optionObject, messageDigest);
        }
    }

    public Object getValue(Option option) {
        // An option that was never set returns its default value without that value being stored.
        Object optionObject = this.values.containsKey(option) ? this.values.get(option)
                : option.getDefaultValue();
        return optionObject;
    }

    public void merge(Options options) {
        // Entries from the other instance overwrite existing entries with the same option key.
        this.values.putAll(options.values);
    }

    public Options set(Option option, Object value) {
        this.values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Options) {
            Options options = (Options) object;
            // Two instances are equal exactly when their value maps are equal; defaults that were
            // never set play no part.
            return this.values.equals(options.values);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + '}';
    }
}
