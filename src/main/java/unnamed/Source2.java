package unnamed;

/** A location that a ChainedSource hands out and an ItemFilter judges. */
public class Source2 {
}
