/*
 * Adapts a ServiceCallback to Callback2. Errors pass through with their code and message
 * unchanged, but success always calls the delegate with null rather than the response object.
 */
package unnamed;

public final class CallbackAdapter implements Callback2 {
   public final ServiceCallback delegate;

   public CallbackAdapter(ServiceCallback delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void onError(int statusCode, String statusMessage) {
      RequestManager.log.getClass();
      this.delegate.onError(statusCode, statusMessage);
   }

   @Override
   public final void onSuccess(Object responseObject) {
      RequestManager.log.getClass();
      this.delegate.onSuccess(null);
   }
}
