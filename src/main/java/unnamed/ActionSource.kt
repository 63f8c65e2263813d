package unnamed

/**
 * Holds a collection of lambda callbacks to be invoked as an action.
 */
public abstract class ActionSource {
    /**
     * Callers get every callback for the action and may run them in list order.
     */
    abstract fun getCallbacks(): List<() -> Unit>
}
