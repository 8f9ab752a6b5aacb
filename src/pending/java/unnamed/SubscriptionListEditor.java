/*
 * Queues subscribe and unsubscribe changes, each stamped with the clock's current time. On submit,
 * the queue is collapsed through SubscriptionChange.collapse and the result is passed to
 * applySubscriptions.
 */
package unnamed;

import com.urbanairship.UALog;

import java.util.ArrayList;
import java.util.List;

public abstract class SubscriptionListEditor {
   public final List pendingSubscriptions = new ArrayList();
   public final Clock config;

   public SubscriptionListEditor(Clock config) {
      this.config = config;
   }

   public void submit() {
      this.applySubscriptions(SubscriptionChange.collapse(this.pendingSubscriptions));
   }

   public abstract void applySubscriptions(List changes);

   public SubscriptionListEditor addSubscription(String listId) {
      // Ids are trimmed first, so " news " is queued as "news". An id that is empty after trimming
      // is logged and skipped. listId must not be null, since trim runs before the check. Both
      // paths return this for chaining.
      listId = listId.trim();
      if (StringChecks.isEmpty(listId)) {
         UALog.e("The subscription list ID must not be null or empty.");
         return this;
      } else {
         this.pendingSubscriptions.add(SubscriptionChange.subscribe(listId, this.config.currentTimeMillis()));
         return this;
      }
   }

   public SubscriptionListEditor removeSubscription(String listId) {
      listId = listId.trim();
      if (StringChecks.isEmpty(listId)) {
         UALog.e("The subscription list ID must not be null or empty.");
         return this;
      } else {
         this.pendingSubscriptions.add(SubscriptionChange.unsubscribe(listId, this.config.currentTimeMillis()));
         return this;
      }
   }
}
