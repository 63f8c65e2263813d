package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The script interpreter's shared state: its stacks and their pointers, locals, call frames and
 * arrays, and the flags a run leaves for InterfaceManager and the ops.
 */
public class ScriptState {
	public static int[] intStack = new int[1000];
	public static int intSp;
	public static String[] stringStack = new String[1000];
	public static int stringSp;
	public static int[] intLocals;
	public static String[] stringLocals;
	/**
	 * At most 50 nested calls fit.
	 */
	public static ScriptFrame[] frames = new ScriptFrame[50];
	public static int frameDepth;
	/** Script arrays, each up to 5000 ints, and the size op 44 gave each. */
	public static int[][] arrays = new int[5][5000];
	public static int[] arraySizes = new int[5];
	public static int currentEventType;
	/** The depth of the event that runs: events a script queues are one deeper. */
	public static int callDepth;
	public static boolean closeModalsRequested;
	public static boolean closingModals;
	/** The component the mouse is over, for the hover colours of non-if3 components. */
	public static Component mouseOverComponent;
	/** Component ops (PendingEvent) a script asked for, fired when it ends. */
	public static ArrayList pendingEvents = new ArrayList();
	/** A pause asked for by a script, granted only while not blocked. */
	public static boolean isBlocked;
	public static boolean wantsPause;
	/**
	 * A GMT calendar, so that dates do not depend on the machine's time zone.
	 */
	public static final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	/**
	 * Indexed by Calendar.MONTH, which counts from 0 for January.
	 */
	public static final String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
	/** ln 2, for the log-scale viewport values. */
	public static final double logBase = Math.log(2.0D);
}
