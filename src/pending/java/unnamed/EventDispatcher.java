package unnamed;

import java.util.ArrayList;

public final class EventDispatcher implements Dispatcher {
  public EventCollector collector;
  public SourceProvider provider;
  public DispatchListener listener;

  public DispatchMediator delegate;

  static {
    // Registers the class name with LoggerRegistry once, when the class loads.
    LoggerRegistry.register(EventDispatcher.class.getName());
  }

  /**
   * Set the event collector and provider.
   *
   * @param collector The event collector.
   * @param provider The event provider.
   */
  public EventDispatcher(EventCollector collector, SourceProvider provider) {
    this.collector = collector;
    this.provider = provider;
  }

  @Override
  public final void prepare() {}

  @Override
  public final DispatchMediator getDelegate() {
    return this.delegate;
  }

  public final void setDelegate(DispatchMediator mediator) {
    this.delegate = mediator;
  }

  /*
   * Retrieves the current input from the provider, gets any events for it, and dispatches
   * them to the listener.
   */
  @Override
  public final void flush() {

    // With no current source, flush dispatches nothing.
    Source2 source = this.provider.current();

    if (null != source) {

      ArrayList events = new ArrayList<>();
      // A fresh list on every call. The collector fills it for this source.
      this.collector.collect(events, source);

      for (DispatchEvent event : (ArrayList<DispatchEvent>) events) {
        // setListener must have been called first. A null listener fails here once there is an
        // event.
        this.listener.onEvent(event);
      }
    }
  }

  @Override
  public final void setListener(DispatchListener listener) {
    this.listener = listener;
  }

  /*
   * Retrieves events for the given input and dispatches them to the listener.
   */
  @Override
  public final void dispatch(Source2 source) {
    ArrayList events = new ArrayList<>();
    // Unlike flush, the source is not checked for null here.
    this.collector.collect(events, source);

    for (DispatchEvent event : (ArrayList<DispatchEvent>) events) {
      this.listener.onEvent(event);
    }
  }
}
