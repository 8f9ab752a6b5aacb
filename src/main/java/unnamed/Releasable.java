/*
 * Release guard: create returns an implementation holding a flag, setReleased sets or clears it,
 * and checkNotReleased throws IllegalStateException while it is set.
 */
package unnamed;

public abstract class Releasable {

    public static class ReleasableImpl extends Releasable {
        /**
         * Volatile, so a release recorded on one thread is seen by checks on another.
         */
        public volatile boolean released;

        public ReleasableImpl() {
            super();
        }

        @Override
        public void checkNotReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }
    }

    public Releasable() {
    }

    public static Releasable create() {
        return new ReleasableImpl();
    }

    public abstract void setReleased(boolean released);

    public abstract void checkNotReleased();
}
