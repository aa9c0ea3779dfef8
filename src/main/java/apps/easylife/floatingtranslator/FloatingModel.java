/*
 * Plain data holder for a floating window's id, name, size and visibility flags.
 */
package apps.easylife.floatingtranslator;

public class FloatingModel  {
	
	public int id;
	public String name;
	public int width;
	public int height;
	public boolean shown = true;
	public boolean fullSize = true;
}
