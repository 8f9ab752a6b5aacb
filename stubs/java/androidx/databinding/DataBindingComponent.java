// Stand-in for androidx.databinding:databinding-runtime, which no registry here serves.
package androidx.databinding;

/**
 * The component handed to every binding. The data-binding compiler generates it with a getter
 * for each class that holds binding adapters; the app's layouts use none, so it has no members.
 */
public interface DataBindingComponent {
}
