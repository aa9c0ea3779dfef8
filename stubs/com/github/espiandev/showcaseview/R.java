// A small stand-in for the ShowcaseView library's R, written for this project (not the library's code).
// The numbers are the app R's ids for the same names.
package com.github.espiandev.showcaseview;

public final class R {
	public static final class id {
		public static final int showcase_button = 0x7f070000;
		public static final int showcase_title_text = 0x7f070001;
		public static final int showcase_sub_text = 0x7f070002;
	}
}
