/*
 * Drives the font viewer end to end: each test starts a fresh window through ZenleRel.main with
 * user.home at a new temporary folder, so the settings file that the program writes and the next
 * start reads belongs to that test alone. Components are found by type and text across the showing
 * windows, and every read or change of Swing state goes through onEdt, so it runs on the event
 * dispatch thread. An action that opens a modal dialog is posted with later, because invokeAndWait
 * would block until that dialog closed; the test then polls for the dialog with awaitDialog.
 */
package zenlerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import zenlerel.beans.CharacterRange;
import zenlerel.beans.SystemFontNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.skin.BusinessSkin;

/**
 * Drives the program as its users do: started through main with user.home at a temporary folder,
 * its components found by their text in the showing windows.
 */
public class ZenleRelTest {

	/**
	 * One font file is copied into each test folder under every requested name, so each loadable
	 * entry there has the same family, DejaVu Sans Mono; the tests need it on the machine.
	 */
	private static final String MONO = "/usr/share/fonts/truetype/dejavu/DejaVuSansMono.ttf";

	/**
	 * A fresh folder for each test, removed afterwards, holding home and any font folders.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private File home;

	@Before
	public void setHome() throws IOException {
		// Set before any start, so the settings the program saves land here, where saved() reads
		// them back.
		home = temp.newFolder("home");
		System.setProperty("user.home", home.getPath());
	}

	@After
	public void closeWindows() throws Exception {
		// Without this, find and awaitDialog could match a window left showing by an earlier test,
		// since both scan Window.getWindows.
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
	}

	@Test
	public void startOpensTheWindowInEnglish() throws Exception {
		ZenleRel frame = start();
		assertEquals("ZenleRel", frame.getTitle());
		assertEquals("[File, Settings, Help]", menuTexts(frame));
		assertEquals("[Font paths, System fonts]", treeTop());
		assertEquals("[Preview, Character map]", tabTitles());
		assertNotNull(find(JLabel.class, "Size"));
		assertNotNull(find(JButton.class, "Change"));
		// With no settings file in the new home, the default skin is Creme.
		assertEquals("Creme", SubstanceLookAndFeel.getCurrentSkin().getDisplayName());
	}

	@Test
	public void chosenLanguageShowsAtTheNextStart() throws Exception {
		ZenleRel frame = start();
		// Posted with later because the choice opens a modal message that would block onEdt.
		later(menuItem(frame, "Settings", "Language", "German"));
		JDialog message = awaitDialog();
		assertNotNull(find(message, JLabel.class, "The new language takes effect when ZenleRel is restarted."));
		later(find(message, JButton.class, "OK"));
		// Exit saves the language, so the second start below reads it and shows German.
		later(menuItem(frame, "File", "Exit"));
		ZenleRel next = start();
		assertEquals("[Datei, Einstellungen, Hilfe]", menuTexts(next));
		assertEquals("[Schriftpfade, Systemschriften]", treeTop());
		assertEquals("[Vorschau, Zeichentabelle]", tabTitles());

		// The empty suffix loads the base English file; the German and Greek files must define
		// exactly its keys, since ResourceBundle.getString throws for a missing key.
		Properties english = bundle("");
		for (String language : new String[] { "_de", "_el" })
			assertEquals(english.keySet(), bundle(language).keySet());
	}

	@Test
	public void exitSavesTheStateThatTheNextStartRestores() throws Exception {
		File fonts = fontFolder("mono.ttf");
		// Two directories are written, one missing; the saved count of 1 below shows the missing
		// one is dropped by the time the program saves.
		saveSettings(new File(home, "missing"), fonts);
		ZenleRel frame = start();
		onEdt(() -> {
			frame.setBounds(30, 40, 700, 500);
			// setSkin's result is only returned so the lambda has a value.
			return SubstanceLookAndFeel.setSkin(new BusinessSkin());
		});
		// Closing triggers the save that the asserts below read back.
		close(frame);
		Properties saved = saved();
		assertEquals(Arrays.asList("30", "40", "700", "500"), Arrays.asList(saved.getProperty("x"),
				saved.getProperty("y"), saved.getProperty("width"), saved.getProperty("height")));
		assertEquals("1", saved.getProperty("font.paths"));
		assertEquals(fonts.getAbsolutePath(), saved.getProperty("font.path.0"));
		assertEquals(BusinessSkin.class.getName(), saved.getProperty("skin"));

		ZenleRel next = start();
		assertEquals(new Rectangle(30, 40, 700, 500), next.getBounds());
		assertEquals("[Font paths, System fonts, " + fonts.getAbsolutePath() + "]", treeTop());
		assertEquals("Business", SubstanceLookAndFeel.getCurrentSkin().getDisplayName());

		// Closed fully maximised, the last normal bounds are kept and the next start opens.
		close(next);
		// The subclass reports MAXIMIZED_BOTH without the window manager maximising, so closing it
		// takes the maximised path.
		ZenleRel maximised = onEdt(() -> new ZenleRel() {
			@Override
			public int getExtendedState() {
				return Frame.MAXIMIZED_BOTH;
			}
		});
		close(maximised);
		// Width stays 700, the bounds restored at the last start, while the state records the
		// maximised value.
		assertEquals("700", saved().getProperty("width"));
		assertEquals(Frame.MAXIMIZED_BOTH + "", saved().getProperty("extended.state"));
		assertNotNull(start());
	}

	@Test
	public void fontDirectoriesAreAddedOnceAndRemoved() throws Exception {
		// The .txt copy is not listed and B.TTF is, so only the extension decides, ignoring its
		// case.
		File fonts = fontFolder("a.ttf", "B.TTF", "c.txt");
		start();
		JTree tree = find(JTree.class, null);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		// The same directory is added twice, and each round the tree still has just one entry for
		// it.
		for (int i = 0; i < 2; i++) {
			popup(tree, root, "Add font path");
			JFileChooser chooser = find(awaitDialog(), JFileChooser.class, null);
			assertEquals("Choose a font directory", chooser.getDialogTitle());
			assertEquals("Add", chooser.getApproveButtonText());
			// Setting the file and approving is what pressing Add does.
			onEdt(() -> {
				chooser.setSelectedFile(fonts);
				chooser.approveSelection();
				return null;
			});
			assertEquals("[Font paths, System fonts, " + fonts.getAbsolutePath() + "]", treeTop());
		}
		// Index 1, because index 0 is System fonts.
		DefaultMutableTreeNode dir = (DefaultMutableTreeNode) root.getChildAt(1);
		TreeSet<String> leaves = new TreeSet<String>();
		for (int i = 0; i < dir.getChildCount(); i++)
			leaves.add(dir.getChildAt(i).toString());
		// TreeSet orders by char value, so upper-case B.TTF sorts before a.ttf.
		assertEquals("[B.TTF, a.ttf]", leaves.toString());

		popup(tree, dir, "Remove font path");
		assertEquals("[Font paths, System fonts]", treeTop());
	}

	@Test
	public void selectedFontsShowWithTheCurrentStyleAndSize() throws Exception {
		File fonts = fontFolder("mono.ttf", "bad.ttf");
		// Overwritten with text so that loading it as a font fails.
		Files.write(new File(fonts, "bad.ttf").toPath(), "not a font".getBytes());
		saveSettings(fonts);
		start();
		JSpinner spinner = find(JSpinner.class, null);
		// The first toggle in the tool bar is bold.
		JToggleButton bold = children(find(JToolBar.class, null), JToggleButton.class).get(0);
		// Size and style are set before any font is chosen, to show that choosing a font keeps
		// them.
		onEdt(() -> {
			spinner.setValue(20);
			bold.doClick();
			return null;
		});
		JLabel sample = find(JLabel.class, "This is a preview.");
		JTree tree = find(JTree.class, null);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();

		click(tree, systemFont(root, "DejaVu Serif"));
		assertFont("DejaVu Serif", Font.BOLD, 20, sample.getFont());
		assertNotNull(find(JLabel.class, "Font: DejaVu Serif"));

		DefaultMutableTreeNode dir = (DefaultMutableTreeNode) root.getChildAt(1);
		click(tree, child(dir, "mono.ttf"));
		assertFont("DejaVu Sans Mono", Font.BOLD, 20, sample.getFont());

		// Posted with later, because this press opens a modal error dialog.
		later(() -> press(tree, child(dir, "bad.ttf"), InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1));
		JDialog error = awaitDialog();
		assertNotNull(find(error, JLabel.class, "The file could not be loaded as a font."));
		later(find(error, JButton.class, "OK"));
		// After the failed load the preview keeps the previous font.
		assertFont("DejaVu Sans Mono", Font.BOLD, 20, sample.getFont());
	}

	@Test
	public void previewFollowsTextSizeStyleAndColours() throws Exception {
		start();
		JLabel sample = find(JLabel.class, "This is a preview.");
		// The text field is found by its empty starting text.
		JTextField field = find(JTextField.class, "");
		JToolBar toolBar = find(JToolBar.class, null);
		JSpinner spinner = find(JSpinner.class, null);
		AbstractButton change = find(JButton.class, "Change");
		// Empty text is applied first, then real text; the label ends with the last one.
		String[] texts = { "", "Quick fox" };
		for (String text : texts) {
			onEdt(() -> {
				field.setText(text);
				change.doClick();
				return null;
			});
		}
		assertEquals("Quick fox", sample.getText());

		onEdt(() -> {
			spinner.setValue(30);
			return null;
		});
		// bold, italic, bold, italic: each toggles on and off, and the two combine
		int[] styles = { Font.BOLD, Font.BOLD | Font.ITALIC, Font.ITALIC, Font.PLAIN };
		// i % 2 alternates bold and italic: bold on gives BOLD, italic on gives BOLD | ITALIC,
		// bold off gives ITALIC, italic off gives PLAIN.
		for (int i = 0; i < styles.length; i++) {
			AbstractButton toggle = children(toolBar, JToggleButton.class).get(i % 2);
			onEdt(() -> {
				toggle.doClick();
				return null;
			});
			assertFont("Dialog", styles[i], 30, sample.getFont());
		}
		// Metrics come from the label's own font so the expected string matches; %4d pads each
		// number to four places.
		FontMetrics metrics = sample.getFontMetrics(sample.getFont());
		assertNotNull(find(JLabel.class, "Size: 30"));
		assertNotNull(find(JLabel.class, String.format("Width: %4dpx, Height: %4dpx",
				metrics.stringWidth("Quick fox"), metrics.getHeight())));

		// The first plain button in the tool bar opens the background colour dialog.
		later(children(toolBar, JButton.class).get(0));
		JDialog colours = awaitDialog();
		assertEquals("Background colour", colours.getTitle());
		assertNotNull(find(colours, JButton.class, "Cancel"));
		assertNotNull(find(colours, JButton.class, "Reset"));
		onEdt(() -> {
			find(colours, JColorChooser.class, null).setColor(Color.RED);
			find(colours, JButton.class, "OK").doClick();
			return null;
		});
		// Polled, because the colour may be applied after OK returns.
		await(() -> Color.RED.equals(sample.getBackground()) ? true : null);
	}

	@Test
	public void characterMapShowsTheChosenRangeInTheCurrentFont() throws Exception {
		start();
		JComboBox<?> ranges = find(JComboBox.class, null);
		// Range 1 is used because range 0, chosen at the end, empties the map.
		CharacterRange range = (CharacterRange) ranges.getItemAt(1);
		onEdt(() -> {
			ranges.setSelectedIndex(1);
			return null;
		});
		// The map is the container holding the label that shows the range's first character.
		Container map = find(JLabel.class, (char) range.getMin() + "").getParent();
		// One label per code, both ends included: a range 65..90 would give 26 labels.
		assertEquals(range.getMax() - range.getMin() + 1, map.getComponentCount());
		assertEquals((char) range.getMax() + "", ((JLabel) map.getComponent(map.getComponentCount() - 1)).getText());
		assertFont("Dialog", Font.PLAIN, 16, map.getComponent(0).getFont());
		// Distinct x and y positions stand for columns and rows; at least as many columns as rows
		// means the grid is no taller than wide.
		TreeSet<Integer> columns = new TreeSet<>(), rows = new TreeSet<>();
		onEdt(() -> {
			for (Component label : map.getComponents()) {
				columns.add(label.getX());
				rows.add(label.getY());
			}
			return null;
		});
		assertTrue(columns + " " + rows, columns.size() >= rows.size());

		JTree tree = find(JTree.class, null);
		click(tree, systemFont((DefaultMutableTreeNode) tree.getModel().getRoot(), "DejaVu Serif"));
		// Choosing a system font also changes the font of the map's labels.
		assertFont("DejaVu Serif", Font.PLAIN, 16, map.getComponent(0).getFont());

		onEdt(() -> {
			ranges.setSelectedIndex(0);
			return null;
		});
		// Range 0 leaves the map empty.
		assertEquals(0, map.getComponentCount());
	}

	@Test
	public void skinsMenuListsTheSkinsAndSwitches() throws Exception {
		ZenleRel frame = start();
		JMenu skins = (JMenu) menuItem(frame, "Settings", "Skins");
		TreeSet<String> names = new TreeSet<String>();
		String checked = null;
		// Every item in the Skins menu must be a radio item, or the cast fails.
		for (Component item : skins.getMenuComponents()) {
			names.add(((JRadioButtonMenuItem) item).getText());
			if (((JRadioButtonMenuItem) item).isSelected())
				checked = ((JRadioButtonMenuItem) item).getText();
		}
		// The menu texts equal the library's skin names, and Creme is checked at start.
		assertEquals(SubstanceLookAndFeel.getAllSkins().keySet(), names);
		assertEquals("Creme", checked);
		later(menuItem(frame, "Settings", "Skins", "Business"));
		await(() -> "Business".equals(SubstanceLookAndFeel.getCurrentSkin().getDisplayName()) ? true : null);
	}

	@Test
	public void aboutShowsTheLinks() throws Exception {
		ZenleRel frame = start();
		later(menuItem(frame, "Help", "About"));
		JDialog about = awaitDialog();
		assertEquals("About", about.getTitle());
		// The text is the pane's full content; only a few fixed words in it are checked.
		String text = find(about, JEditorPane.class, null).getText();
		assertTrue(text.contains("ZenleRel V0.6"));
		assertTrue(text.contains("sendmail") && text.contains("showsite"));
	}

	// Helpers: starting, finding, clicking, and the settings file.

	private static ZenleRel start() throws Exception {
		// Frames from an earlier start in the same test are excluded, so only the new window is
		// returned.
		List<Frame> before = Arrays.asList(Frame.getFrames());
		ZenleRel.main(new String[0]);
		// main may show the window later on the event thread, so it is polled for.
		return await(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof ZenleRel && f.isShowing() && !before.contains(f))
					return (ZenleRel) f;
			return null;
		});
	}

	private static void close(ZenleRel frame) throws Exception {
		onEdt(() -> {
			// Dispatched on the event thread, so the frame's closing handlers, including the save,
			// run before onEdt returns.
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			return null;
		});
	}

	private static <T> T onEdt(Callable<T> c) throws Exception {
		// Carries the result back from the event thread; a checked exception is wrapped, and
		// invokeAndWait rethrows it as InvocationTargetException.
		AtomicReference<T> result = new AtomicReference<T>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(c.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return result.get();
	}

	/** Runs later on the event thread, for actions that open a modal dialog. */
	private static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	private static void later(AbstractButton button) {
		// The click runs later on the event thread, so a modal dialog it opens does not block the
		// test.
		later(button::doClick);
	}

	private static <T> T await(Callable<T> c) throws Exception {
		// 150 tries 100 ms apart, about 15 seconds; null means not yet, and each try runs on the
		// event thread.
		for (int i = 0; i < 150; i++) {
			T t = onEdt(c);
			if (t != null)
				return t;
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Returns the first showing dialog; the After method disposes all windows, so earlier dialogs
	 * do not linger.
	 */
	private static JDialog awaitDialog() throws Exception {
		return await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					return (JDialog) w;
			return null;
		});
	}

	private static <T extends Component> T find(Class<T> type, String text) throws Exception {
		return await(() -> {
			for (Window w : Window.getWindows()) {
				// Hidden windows are skipped, such as frames closed earlier in the same test but
				// still listed.
				T found = w.isShowing() ? find(w, type, text) : null;
				if (found != null)
					return found;
			}
			return null;
		});
	}

	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		// A JMenu keeps its items in its popup, so getMenuComponents reaches them even when the
		// menu is closed.
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
		for (Component child : children) {
			// Only buttons, labels and text components have text; other components match only when
			// text is null.
			String childText = child instanceof AbstractButton ? ((AbstractButton) child).getText()
					: child instanceof JLabel ? ((JLabel) child).getText()
					: child instanceof JTextComponent ? ((JTextComponent) child).getText() : null;
			// Depth first, parent before children; the first match wins, and a null text matches
			// any component of the type.
			if (type.isInstance(child) && (text == null || text.equals(childText)))
				return type.cast(child);
			T found = child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Direct children only, in container order, so tool bar buttons can be picked by index.
	 */
	private static <T> List<T> children(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents())
			if (type.isInstance(child))
				found.add(type.cast(child));
		return found;
	}

	/**
	 * Each step searches below the item found before, walking menu bar, menu and submenu along the
	 * path.
	 */
	private static JMenuItem menuItem(ZenleRel frame, String... path) {
		Container menu = frame.getJMenuBar();
		for (String text : path)
			menu = find(menu, JMenuItem.class, text);
		return (JMenuItem) menu;
	}

	private static String menuTexts(ZenleRel frame) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
			texts.add(frame.getJMenuBar().getMenu(i).getText());
		return texts.toString();
	}

	private static String tabTitles() throws Exception {
		JTabbedPane tabs = find(JTabbedPane.class, null);
		// Only the first two tab titles are read.
		return Arrays.asList(tabs.getTitleAt(0), tabs.getTitleAt(1)).toString();
	}

	/** The root and its children, as the tree shows them. */
	private static String treeTop() throws Exception {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) find(JTree.class, null).getModel().getRoot();
		List<String> texts = new ArrayList<String>(Arrays.asList(root.toString()));
		for (int i = 0; i < root.getChildCount(); i++)
			texts.add(root.getChildAt(i).toString());
		return texts.toString();
	}

	private static DefaultMutableTreeNode child(DefaultMutableTreeNode parent, String text) {
		for (int i = 0; i < parent.getChildCount(); i++)
			if (parent.getChildAt(i).toString().equals(text))
				return (DefaultMutableTreeNode) parent.getChildAt(i);
		// Fails with the missing text, so the report names the node that was not found.
		throw new AssertionError(text);
	}

	private static SystemFontNode systemFont(DefaultMutableTreeNode root, String name) {
		// System fonts is the root's first child.
		return (SystemFontNode) child((DefaultMutableTreeNode) root.getChildAt(0), name);
	}

	/** A left press on the node's row, as a user selects it. */
	private static void click(JTree tree, DefaultMutableTreeNode node) throws Exception {
		onEdt(() -> {
			press(tree, node, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
			return null;
		});
	}

	private static void popup(JTree tree, DefaultMutableTreeNode node, String item) throws Exception {
		onEdt(() -> {
			// Selected first, so the popup acts on this node.
			tree.setSelectionPath(new TreePath(node.getPath()));
			press(tree, node, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
			return null;
		});
		// Posted with later, because the item may open a modal chooser.
		later(find(JMenuItem.class, item));
	}

	private static void press(JTree tree, DefaultMutableTreeNode node, int mask, int button) {
		TreePath path = new TreePath(node.getPath());
		// The parent is expanded so the row is visible and getPathBounds has bounds for it.
		tree.expandPath(path.getParentPath());
		Rectangle r = tree.getPathBounds(path);
		// The press lands 5 px into the row at its vertical middle; it counts as a popup trigger
		// only for button 3.
		tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), mask,
				r.x + 5, r.y + r.height / 2, 1, button == MouseEvent.BUTTON3, button));
	}

	private static void assertFont(String family, int style, int size, Font font) {
		// Family, not font name, is compared.
		assertEquals(family, font.getFamily());
		assertEquals(style, font.getStyle());
		assertEquals(size, font.getSize());
	}

	private File fontFolder(String... names) throws IOException {
		// A new folder each call, so several font folders in one test do not collide.
		File folder = temp.newFolder();
		for (String name : names)
			Files.copy(Paths.get(MONO), new File(folder, name).toPath());
		return folder;
	}

	/** The built-in defaults with these font directories, written as the program writes them. */
	private static void saveSettings(File... fontDirs) {
		ApplicationProperties properties = new ApplicationProperties();
		// A count is written, then one numbered key per directory: two directories give a count of
		// 2 and keys with 0 and 1.
		properties.setProperty(ApplicationProperties.FONT_PATHS, fontDirs.length + "");
		for (int i = 0; i < fontDirs.length; i++)
			properties.setProperty(ApplicationProperties.FONT_PATH_NAME + i, fontDirs[i].getAbsolutePath());
		properties.saveProperties();
	}

	private Properties saved() throws IOException {
		Properties saved = new Properties();
		// The settings file sits in home under the program's file name.
		try (InputStream in = new FileInputStream(new File(home, ApplicationProperties.propertiesFilename))) {
			saved.load(in);
		}
		return saved;
	}

	private static Properties bundle(String suffix) throws IOException {
		Properties bundle = new Properties();
		// An empty suffix gives the base Messages file.
		try (InputStream in = ZenleRelTest.class.getResourceAsStream("/zenlerel/i18n/Messages" + suffix + ".properties")) {
			bundle.load(in);
		}
		return bundle;
	}
}
