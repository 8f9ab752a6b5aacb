package unnamed;

/**
 * Builds the URLs of the proximity SDK's server.
 */
public interface UrlBuilder {
}
