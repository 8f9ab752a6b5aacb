package unnamed;

public interface PipModeListenerHost {
    /**
     * Registers a callback for Picture-in-Picture mode changes; unregister it with the matching
     * remove method.
     */
    public void addOnPictureInPictureModeChangedListener(PipModeChangedListener listener);

    /**
     * Remove a Picture-In-Picture related state change callback previously registered with
     * {@link #addOnPictureInPictureModeChangedListener}.
     *
     * @param listener The callback that should be removed.
     */
    public void removeOnPictureInPictureModeChangedListener(PipModeChangedListener listener);
}
