package unnamed;

/**
 * Immutable value pairing a pager position with a flag for internal scrolls. equals, hashCode and
 * toString are based on both fields.
 */
public final class PagerScrollEvent {

  public final int position;
  public final boolean isInternalScroll;

  public PagerScrollEvent(int position, boolean isInternalScroll) {
    this.position = position;
    this.isInternalScroll = isInternalScroll;
  }

  public final int getPosition() {
    return this.position;
  }

  public final boolean isInternalScroll() {
    return this.isInternalScroll;
  }

  @Override
  public boolean equals(Object obj) {
    // The same instance is equal at once; any other object must be a PagerScrollEvent whose two
    // fields both match.
    if (this != obj) {
      if (!(obj instanceof PagerScrollEvent)) {
        return false;
      } else {
        PagerScrollEvent other = (PagerScrollEvent) obj;
        if (this.position != other.position) {
          return false;
        } else {
          return this.isInternalScroll == other.isInternalScroll;
        }
      }
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Example: position 2 with the flag true gives 1231 + 2 * 31 = 1293.
    return Boolean.hashCode(this.isInternalScroll)
        + Integer.hashCode(this.position) * 31;
  }

  @Override
  public String toString() {
    return "PagerScrollEvent(position=" + this.position + ", isInternalScroll="
        + this.isInternalScroll + ')';
  }
}
