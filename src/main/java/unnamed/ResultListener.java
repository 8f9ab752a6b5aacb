/*
 * Callback with one method for result events and one for trigger events.
 */
package unnamed;

public interface ResultListener
{
    void onResult(final ResultEvent result);
    
    void onTrigger(final TriggerEvent event);
}
