/*
 * Shows a tree with a root node, a system node listing every font the local graphics environment
 * reports, and one node per user-added directory holding that directory's .ttf files. The shared
 * state is the fontPaths list. The add and remove popups edit it, then updateTree rebuilds every
 * child from it and reloads the model. Mouse presses and releases act on the selected node: they
 * show a popup, or send a font file path or a system Font to the application. Until fontPaths is
 * set, createTree does nothing, so only the root appears.
 */
package zenlerel.components;

import zenlerel.ZenleRel;
import zenlerel.beans.FontNode;
import zenlerel.beans.SystemFontNode;
import zenlerel.i18n.I18N;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.pushingpixels.substance.api.renderers.SubstanceDefaultTreeCellRenderer;

/**
 * Font Paths panel.
 */
public class TreePanel extends JPanel {

	/**
	 * The root and system nodes get localized labels as user objects, and the renderer recognises
	 * them by comparing text with those labels.
	 */
	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
	private final DefaultMutableTreeNode system = new DefaultMutableTreeNode();
	private final JFileChooser dirChooser = new JFileChooser();
	private final JPopupMenu addPopup = new JPopupMenu();
	private final JPopupMenu removePopup = new JPopupMenu();
	private final JTree fontsTree = new JTree(root);
	/**
	 * Holds absolute directory paths as strings. It stays null until the first add or updateTree
	 * call.
	 */
	private ArrayList fontPaths = null;
	private I18N resources = null;
	private ZenleRel parent = null;

	/**
	 * Constructor.
	 * 
	 * @param v
	 *           - parent
	 */
	public TreePanel(ZenleRel v) {
		parent = v;
		resources = parent.getLocalisedResources();
		root.setUserObject(resources.localisedString("Gui.Tree.Root"));
		system.setUserObject(resources.localisedString("Gui.Tree.System.Node"));

		setBorder(BorderFactory.createEtchedBorder());
		setLayout(new BorderLayout());

		dirChooser.setDialogTitle(resources.localisedString("Gui.FileChooser.FontPath.Title"));
		dirChooser.setApproveButtonText(resources.localisedString("Gui.FileChooser.FontPath.Button"));
		dirChooser.setMultiSelectionEnabled(false);
		// Only directories can be chosen, since each entry is scanned for font files.
		dirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		JMenuItem item = new JMenuItem(resources.localisedString("Gui.Popup.Add.FontPath"));
		item.setIcon(new ImageIcon(TreePanel.class.getResource("/zenlerel/resources/add.png")));
		
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (dirChooser.showOpenDialog(getTopLevelAncestor()) == JFileChooser.APPROVE_OPTION) {
					if (fontPaths == null)
						fontPaths = new ArrayList();

					// A path already in the list, compared as an exact absolute-path string, is
					// ignored.
					if (!fontPaths.contains(dirChooser.getSelectedFile().getAbsolutePath())) {
						fontPaths.add(dirChooser.getSelectedFile().getAbsolutePath());
						updateTree(fontPaths);
					}
				}
			}
		});

		addPopup.add(item);

		item = new JMenuItem(resources.localisedString("Gui.Popup.Remove.FontPath"));
		item.setIcon(new ImageIcon(TreePanel.class.getResource("/zenlerel/resources/remove.png")));
		
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) fontsTree.getLastSelectedPathComponent();
				// This popup appears only for directory nodes, and their toString is the stored
				// path string, so it matches the list entry to remove.
				fontPaths.remove(selectedNode.toString());
				updateTree(fontPaths);
			}
		});

		removePopup.add(item);

		fontsTree.setEditable(false);
		fontsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		SubstanceDefaultTreeCellRenderer renderer = new SubstanceDefaultTreeCellRenderer() {
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
					boolean leaf, int row, boolean hasFocus) {
				String displayValue = value.toString();
				if (displayValue.equals(TreePanel.this.resources.localisedString("Gui.Tree.Root")) ||
						(displayValue.equals(TreePanel.this.resources.localisedString("Gui.Tree.System.Node")))){
					this.setIcon(new ImageIcon(TreePanel.class.getResource("/zenlerel/resources/font-folder-icon.png")));
				} else if (leaf) {
					File fileValue = new File(displayValue);
					if(fileValue.exists() && fileValue.isDirectory()){
						this.setIcon(new ImageIcon(TreePanel.class.getResource("/zenlerel/resources/font-folder-icon.png")));
					} else
						this.setIcon(new ImageIcon(TreePanel.class.getResource("/zenlerel/resources/font-truetype-icon.png")));
				} else{
					// Non-leaf nodes are the system node or directories that have children.
					this.setIcon(new ImageIcon(TreePanel.class.getResource("/zenlerel/resources/font-folder-icon.png")));
				}
				this.setText(displayValue);
				return this;
			}
		};
		
		fontsTree.setCellRenderer(renderer);

		fontsTree.addMouseListener(new MouseAdapter() {
			// Both press and release are handled because isPopupTrigger is true on press on some
			// platforms and on release on others.
			public void mousePressed(MouseEvent e) {
				performAction(e);
			}

			public void mouseReleased(MouseEvent e) {
				performAction(e);
			}

			private boolean maybeShowAddPopup(MouseEvent e, DefaultMutableTreeNode node) {
				if (node == null || node == system)
					return false;

				// The add popup is offered only on the root.
				if (node == root)
					if (e.isPopupTrigger())
						return true;

				return false;
			}

			private boolean maybeShowRemovePopup(MouseEvent e, DefaultMutableTreeNode node) {
				if (node == null || node == system)
					return false;

				// Only directory nodes can be removed: not the root, the system node, a font
				// file or a system font.
				if (node != root)
					if (e.isPopupTrigger())
						if (!(node instanceof FontNode || node instanceof SystemFontNode))
							return true;

				return false;
			}

			private void performAction(MouseEvent e) {
				// Works on the tree's current selection, not on the node under the pointer.
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) fontsTree.getLastSelectedPathComponent();

				if (selectedNode == null)
					return;

				// The popup checks run first. A popup trigger on a font node fails both checks, so
				// it falls through to loading that font.
				if (maybeShowAddPopup(e, selectedNode))
					addPopup.show(e.getComponent(), e.getX(), e.getY());
				else if (maybeShowRemovePopup(e, selectedNode))
					removePopup.show(e.getComponent(), e.getX(), e.getY());
				else if (selectedNode instanceof FontNode)
					parent.updateFont(((FontNode) selectedNode).getFontPath());
				else if (selectedNode instanceof SystemFontNode)
					parent.updateFont(((SystemFontNode) selectedNode).getFont(), true);
			}
		});

		add(new JScrollPane(fontsTree), BorderLayout.CENTER);
	}

	/**
	 * Create font tree with selected paths.
	 */
	private void createTree() {
		if (fontPaths != null) {
			FontNode n = null;
			// Both lists of children are cleared first, because every rebuild re-adds everything.
			root.removeAllChildren();
			system.removeAllChildren();

			// The system fonts are queried again on every rebuild.
			final Font[] f = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();

			for (int i = 0; i < f.length; i++)
				system.add(new SystemFontNode(f[i]));

			// The system node is added first, so it is always the root's first child.
			root.add(system);

			for (int i = 0; i < fontPaths.size(); i++) {
				final String fontPath = (String) fontPaths.get(i);
				final File fontDir = new File(fontPath);

				// A missing path or a non-directory is skipped in the tree, but it stays in
				// fontPaths.
				if (fontDir.exists() && fontDir.isDirectory()) {
					final DefaultMutableTreeNode dirNode = new DefaultMutableTreeNode(fontPath);
					root.add(dirNode);

					// Only TrueType font files
					File[] ttfFiles = fontDir.listFiles(new FilenameFilter() {
						public boolean accept(File f, String s) {
							// Only the exact suffixes .ttf and .TTF match, so mixed case such as
							// .Ttf is skipped. Here f is the containing directory, not the file.
							return f != null && s != null && !s.equals("")
									&& (s.endsWith(".ttf") || s.endsWith(".TTF"));
						}
					});

					// listFiles returns null if the directory cannot be read
					if (ttfFiles == null)
						continue;

					for (int j = 0; j < ttfFiles.length; j++) {
						// The bare file name is displayed, and the absolute path is kept for
						// loading.
						n = new FontNode(ttfFiles[j].getName(), ttfFiles[j].getAbsolutePath());
						dirNode.add(n);
					}
				}
			}
		}
	}

	/**
	 * Get font paths.
	 * 
	 * @return list of paths
	 */
	public ArrayList getFontPaths() {
		// Returns the live list itself, or null if no path was ever set.
		return fontPaths;
	}

	/**
	 * Update tree, add font paths.
	 * 
	 * @param pathList
	 *           - font paths
	 */
	public void updateTree(ArrayList pathList) {
		// Stores the caller's list itself, so the popups later edit that same list.
		fontPaths = pathList;
		// createTree edits nodes directly without firing model events, so reload is what makes the
		// JTree show the new structure.
		createTree();
		((DefaultTreeModel) fontsTree.getModel()).reload();
	}
}
