/*
 * Holds a mutable delay of 500 ms and a Random instance.
 */
package unnamed;

import java.util.Random;

public final  class RetryJitterConfig {
    public long delayMs = 500;
    public Random random = new Random();
    }
