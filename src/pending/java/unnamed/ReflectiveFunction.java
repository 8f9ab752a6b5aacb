package unnamed;

import java.util.List;
import java.util.Map;

/**
 * A function that can be inspected and invoked reflectively.
 */
public interface ReflectiveFunction extends ReflectiveCallable {

    /**
     * The list of parameters this function can be called with.
     */
    public abstract List getParameters();

    /**
     * The return type of this function.
     */
    public abstract ReflectiveType getReturnType();

    /**
     * The function visibility.
     */
    public abstract ReflectiveVisibility getVisibility();

    /**
     * Returns whether this function is final.
     */
    public abstract boolean isFinal();

    /**
     * Returns whether this function is open.
     */
    public abstract boolean isOpen();

    /**
     * Returns whether this function is abstract.
     */
    public abstract boolean isAbstract();

    /**
     * Returns whether this is a suspend function.
     */
    public abstract boolean isSuspend();

    /**
     * The type parameters this function declares, as distinct from the parameters it is called
     * with.
     */
    public abstract List getTypeParameters();

    /**
     * Calls this function with the given arguments and returns the result of the invocation.
     */
    public abstract Object call(Object... args);

    /**
     * Invokes this function with arguments given as a map from parameters to values.
     */
    public abstract Object callBy(Map args);
}
