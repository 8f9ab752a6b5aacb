/*
 * Registry of CommandOptions indexed by key and by long name, plus an ordered list of the keys of
 * required options. addOption files each option under its key, and also under its long name when
 * it has one, and moves a required option's key to the end of the list. getOption and hasOption
 * normalize the name through OptionNames and then look in the key map before the long-name map.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionSet implements Serializable {

    public Map shortOptions = new HashMap();

    public Map longOptions = new HashMap();

    public List orderedNames = new ArrayList();

    public Map groups = new HashMap();


    public OptionSet() {
    }


    public OptionSet addOption(CommandOption opt) {

        String key = opt.getKey();
        if (opt.hasLongName()) {
            longOptions.put(opt.getLongName(), opt);
        }

        if (opt.isRequired()) {
            // Re-adding a required key moves it to the end, so each key appears once, in order of
            // its last addition; adding required a and b and then a again gives [b, a].
            if (orderedNames.contains(key)) {
                int index = orderedNames.indexOf(key);
                orderedNames.remove(index);
            }
            orderedNames.add(key);
        }

        // A later option with the same key replaces the earlier one, while the earlier option's
        // different long name stays in longOptions.
        shortOptions.put(key, opt);

        return this;
    }

    public CommandOption getOption(String opt) {
        opt = OptionNames.normalize(opt);
        // When a name is both a key and a long name, the key wins.
        if (shortOptions.containsKey(opt)) {
            return (CommandOption) shortOptions.get(opt);
        } else {
            return (CommandOption) longOptions.get(opt);
        }
    }

    public CommandOptionGroup resolveGroup(CommandOption opt) {
        TypeChecks.verify(groups.get(opt.getKey()));
        return null;
    }

    public List getOrderedNames() {
        // Returns the live list, so changes made by a caller alter this set.
        return this.orderedNames;
    }

    public boolean hasOption(String opt) {
        opt = OptionNames.normalize(opt);

        return shortOptions.containsKey(opt) || longOptions.containsKey(opt);
    }

    public List getOptions() {
        // Every added option is in shortOptions, so this returns each option once per key, in the
        // map's unspecified order.
        return new ArrayList(shortOptions.values());
    }


    public java.lang.String toString() {
        StringBuffer buf = new StringBuffer().append("[ Options: [ short ")
                .append(shortOptions.toString())
                .append(" ] [ long ")
                .append(longOptions)
                .append(" ]");
        return buf.toString();
    }
}
