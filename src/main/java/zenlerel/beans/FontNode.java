/*
 * Tree node for a font file: the tree displays its name, while getFontPath returns its stored
 * path.
 */
package zenlerel.beans;

import javax.swing.tree.DefaultMutableTreeNode;

public class FontNode extends DefaultMutableTreeNode {

	
	private String name;
	private String path;
	
	public FontNode(String n, String p) {
		super();
		name = n;
		path = p;
	}
	
	
	public String getFontPath() {
		return path;
	}
	
	public String toString() {
		return name;
	}
	
	
}
