/*
 * Joins a fixed origin and path segments into one slash-separated URL string.
 */
package unnamed;

/**
 * The URLs of the proximity SDK's server: its origin followed by the path segments.
 */
public final class UrlFormatter implements UrlBuilder {
    private final String origin;

    public UrlFormatter(String origin) {
        this.origin = origin;
    }

    public String buildUrl(String[] segments) {
        // Drops one trailing slash so a single slash is not doubled: origin "x/" or "x" with
        // segments {"a","b"} both give "x/a/b". Segments are appended as given, without encoding.
        // An empty array returns the trimmed origin.
        StringBuilder url = new StringBuilder(origin.endsWith("/") ? origin.substring(0, origin.length() - 1) : origin);
        for (String segment : segments) {
            url.append('/').append(segment);
        }
        return url.toString();
    }
}
