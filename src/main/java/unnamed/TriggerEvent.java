package unnamed;

/** A trigger handed to a ResultListener. */
public interface TriggerEvent {
}
