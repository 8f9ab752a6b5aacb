/*
 * Resource that wraps one object. The value is set once at construction, its class is reported as
 * the resource class, its size is always 1, and recycle does nothing.
 */
package unnamed;

public abstract class ObjectResource implements Resource2 {
    public final Object value;

    @Override
    public void recycle() {
    }

    public ObjectResource(Object obj) {
        this.value = ka2.d(obj);
    }

    @Override
    public Class getResourceClass() {
        return this.value.getClass();
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final int getSize() {
        return 1;
    }
}
