package unnamed;

/** The proximity SDK's permission settings, held by ServiceBundle. */
public interface PermissionSettings {
}
