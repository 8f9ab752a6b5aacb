package unnamed;

/** The response handed to a ResponseCallback. */
public interface ResponseData {
}
