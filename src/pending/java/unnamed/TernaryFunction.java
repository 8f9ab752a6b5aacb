/*
 * Generic function that takes three arguments and returns one result.
 */
package unnamed;

public interface TernaryFunction<P1, P2, P3, R> extends yv0 {
    R invoke(P1 p1, P2 p2, P3 p3);
}
