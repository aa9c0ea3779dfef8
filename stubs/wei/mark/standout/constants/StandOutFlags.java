// A small stand-in for the StandOut floating-window library, written for this project.
package wei.mark.standout.constants;

/** Window flags returned by StandOutWindow.getFlags(id). */
public class StandOutFlags {
	public static final int FLAG_BODY_MOVE_ENABLE = 1;
	public static final int FLAG_WINDOW_HIDE_ENABLE = 1 << 1;
	public static final int FLAG_WINDOW_FOCUS_INDICATOR_DISABLE = 1 << 2;
	public static final int FLAG_WINDOW_EDGE_LIMITS_ENABLE = 1 << 3;
}
