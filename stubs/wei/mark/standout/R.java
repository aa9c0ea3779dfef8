// A small stand-in for the StandOut floating-window library's R, written for this project.
// It holds the app R's numbers for the same names, as Android's resource merge gives them.
package wei.mark.standout;

public final class R {
	public static final class drawable {
		public static final int ic__not_selected_custom = 0x7f02000d;
		public static final int ic_selected_custom = 0x7f020016;
	}
}
