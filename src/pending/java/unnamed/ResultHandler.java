/*
 * dispatch calls handleResult with null options; subclasses supply handling and cancel.
 */
package unnamed;

public abstract class ResultHandler {
   public void dispatch(Object input) {
      this.handleResult(input, null);
   }

   public abstract void handleResult(Object input, LaunchOptions options);

   public abstract void cancel();
}
