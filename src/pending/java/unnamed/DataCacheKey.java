/*
 * Composite key whose digest, equality and hash all depend on both inner keys, in a fixed order.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * Cache key combining a source key with a signature.
 */
public final class DataCacheKey implements fb1 {
  public final fb1 sourceKey;
  public final fb1 signature;

  public DataCacheKey(fb1 sourceKey, fb1 signature) {
    this.sourceKey = sourceKey;
    this.signature = signature;
  }

  @Override
  public void b(MessageDigest messageDigest) {
    // The source key goes in before the signature, so the digest depends on this order.
    sourceKey.b(messageDigest);
    signature.b(messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof DataCacheKey) {
      DataCacheKey other = (DataCacheKey) o;
      return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For example, inner hashes 2 and 5 give 31*2+5 = 67, while 5 and 2 give 157.
    return 31 * sourceKey.hashCode() + signature.hashCode();
  }

  @Override
  public String toString() {
    return "DataCacheKey{" + "sourceKey=" + sourceKey + ", signature=" + signature + '}';
  }
}
