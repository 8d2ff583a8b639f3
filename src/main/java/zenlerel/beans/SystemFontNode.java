package zenlerel.beans;

import java.awt.Font;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree leaf for one installed font: the tree shows the font's name.
 */
public class SystemFontNode extends DefaultMutableTreeNode {

	private Font font;

	public SystemFontNode(Font f) {
		super();
		font = f;
	}

	public Font getFont() {
		return font;
	}

	/**
	 * The tree shows this name, and tests find nodes by it; the font must not be null.
	 */
	public String toString() {
		return font.getName();
	}
}
