package unnamed;

/**
 * Work queued on WidgetRenderer.pendingTasks while a frame is drawn, run after it.
 */
public interface DeferredTask {

	/**
	 * There is no return value, so any result must be stored by the task itself.
	 */
	void execute();
}
