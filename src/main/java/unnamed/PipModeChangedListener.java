package unnamed;

/** A Picture-in-Picture mode change callback, kept by PipModeListenerHost. */
public interface PipModeChangedListener {
}
