package unnamed;

/** A location fix handed to a LocationListener. */
public class LocationFix {
}
