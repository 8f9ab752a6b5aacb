package unnamed;

/** The proximity SDK's store of locations, held by ServiceBundle. */
public interface LocationRepository {
}
