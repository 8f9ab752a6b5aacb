package unnamed;

/** A component that BaseDefaults builds on. */
public class BaseComponent {
}
