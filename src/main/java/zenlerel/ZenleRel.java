/*
 * Builds and runs the main window: a split pane with a tree panel of font directories on the left
 * and a main panel that shows text in the chosen font. At startup the constructor reads
 * ApplicationProperties, applies the stored skin, locale, localised Swing strings, window bounds,
 * extended state, font paths and divider position, then shows the frame. Component listeners copy
 * the window bounds into the properties while it is not fully maximised. exitApplication rebuilds
 * the whole property set and saves it. A language picked from the menu is only stored, so it takes
 * effect on the next start.
 */
package zenlerel;

import zenlerel.components.MainPanel;
import zenlerel.components.PreviewPanel;
import zenlerel.components.TreePanel;
import zenlerel.i18n.I18N;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Point;
import java.awt.SplashScreen;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.skin.SkinInfo;
import org.pushingpixels.substance.api.skin.SubstanceCremeLookAndFeel;

public class ZenleRel extends JFrame {

	private final JSplitPane splitPane = new JSplitPane();

	private ApplicationProperties properties = null;
	/**
	 * Later fonts take the style and size of this field, so a newly loaded face keeps the current
	 * plain 14 unless replaced outright.
	 */
	private Font appFont = new Font("Dialog", Font.PLAIN, 14);
	private I18N resources = null;
	private Locale applicationLocale = null;
	private MainPanel mainPanel = null;
	private String frameTitle = "ZenleRel";
	private TreePanel treePanel = null;
	/**
	 * Static because main sets it before the frame exists. The constructor closes it just before
	 * showing the window.
	 */
	private static SplashScreen splashScreen;

	@SuppressWarnings("synthetic-access")
	public ZenleRel() {
		// Must run first, because every later step reads properties.
		loadProperties();

		// If setSkin fails, the failure is ignored and the look and feel installed by main stays.
		try {
			String skinPropValue = properties
					.getProperty(ApplicationProperties.SKIN);
			if (skinPropValue == null) {
				skinPropValue = "org.pushingpixels.substance.api.skin.SubstanceCremeLookAndFeel";
			}
			SubstanceLookAndFeel.setSkin(skinPropValue);
		} catch (Exception e) {
			// Do nothing...
		}

		// A missing or empty language or country resets both values, so the Locale is never built
		// from half a pair.
		if (properties.getProperty(ApplicationProperties.LOCALE_LANGUAGE) == null ||
				properties.getProperty(ApplicationProperties.LOCALE_LANGUAGE).equals("") ||
				properties.getProperty(ApplicationProperties.LOCALE_COUNTRY) == null ||
				properties.getProperty(ApplicationProperties.LOCALE_COUNTRY).equals("")) {
			// Default to US English
			properties.setProperty(ApplicationProperties.LOCALE_LANGUAGE, "en");
			properties.setProperty(ApplicationProperties.LOCALE_COUNTRY, "US");
		}
		applicationLocale = new Locale(
				properties.getProperty(ApplicationProperties.LOCALE_LANGUAGE),
				properties
						.getProperty(ApplicationProperties.LOCALE_COUNTRY));
		// Setting the JVM default makes code that relies on the default locale follow the same
		// choice as the I18N resources loaded next.
		Locale.setDefault(applicationLocale);
		loadLocalisedResources(applicationLocale);

		// Set Swing components to use i18n
		UIDefaults defaults = UIManager.getDefaults();
		// Swing reads these keys when each option pane or chooser is built, so setting them here
		// before any dialog exists localises every later one.
		defaults.put("OptionPane.okButtonText",
				resources.localisedString("Gui.OptionPane.Ok.Button"));
		defaults.put("FileChooser.cancelButtonText",
				resources.localisedString("Gui.FileChooser.Cancel.Button"));
		// Set colour chooser strings
		defaults.put("ColorChooser.okText",
				resources.localisedString("Gui.ColourChooser.Ok.Button"));
		defaults.put("ColorChooser.cancelText",
				resources.localisedString("Gui.ColourChooser.Cancel.Button"));
		defaults.put("ColorChooser.resetText",
				resources.localisedString("Gui.ColourChooser.Reset.Button"));

		setTitle(frameTitle);
		setIconImage(new ImageIcon(
				ZenleRel.class
						.getResource("/zenlerel/resources/application-icon.png"))
				.getImage());

		// parseInt throws if a key is missing or not numeric. The defaults or the values written
		// by exitApplication normally supply all four keys.
		setLocation(Integer.parseInt(properties
				.getProperty(ApplicationProperties.X_PROP)),
				Integer.parseInt(properties
						.getProperty(ApplicationProperties.Y_PROP)));
		setSize(Integer.parseInt(properties
				.getProperty(ApplicationProperties.WIDTH_PROP)),
				Integer.parseInt(properties
						.getProperty(ApplicationProperties.HEIGHT_PROP)));
		// Applied after setSize. For example, a stored 6 (MAXIMIZED_BOTH) opens the frame
		// maximised, while the stored size is what it returns to when restored.
		setExtendedState(Integer.parseInt(properties
				.getProperty(ApplicationProperties.EXTENDED_STATE)));

		// The count decides how many numbered keys are read. For example, font.paths=2 reads
		// font.path.0 and font.path.1. A missing numbered key adds null to the list.
		int numberOfFontPaths = Integer
				.parseInt(properties
						.getProperty(ApplicationProperties.FONT_PATHS));
		ArrayList<String> paths = new ArrayList<String>(numberOfFontPaths);
		treePanel = new TreePanel(this);
		for (int i = 0; i < numberOfFontPaths; i++) {
			paths
					.add(
							i,
							properties
									.getProperty(ApplicationProperties.FONT_PATH_NAME
											+ i));
		}
		treePanel.updateTree(paths);

		// Closing from the window decoration takes the same save-and-dispose path as File > Exit.
		addWindowListener(new WindowAdapter() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void windowClosing(WindowEvent e) {
				exitApplication();
			}
		});

		// Remember the bounds only while the frame is not fully maximised
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentMoved(ComponentEvent e) {
				// Only NORMAL, MAXIMIZED_HORIZ and MAXIMIZED_VERT match. A fully maximised state
				// (6) or an iconified one does not, so the last normal bounds stay stored.
				if (getExtendedState() == JFrame.NORMAL ||
						getExtendedState() == JFrame.MAXIMIZED_HORIZ ||
						getExtendedState() == JFrame.MAXIMIZED_VERT) {
					Point location = getLocation();
					Dimension size = getSize();
					properties.setProperty(
							ApplicationProperties.X_PROP, location.x + "");
					properties.setProperty(
							ApplicationProperties.Y_PROP, location.y + "");
					properties.setProperty(
							ApplicationProperties.WIDTH_PROP, size.width + "");
					properties.setProperty(
							ApplicationProperties.HEIGHT_PROP, size.height + "");
				}
			}

			@Override
			public void componentResized(ComponentEvent e) {
				if (getExtendedState() == JFrame.NORMAL ||
						getExtendedState() == JFrame.MAXIMIZED_HORIZ ||
						getExtendedState() == JFrame.MAXIMIZED_VERT) {
					Point location = getLocation();
					Dimension size = getSize();
					properties.setProperty(
							ApplicationProperties.X_PROP, location.x + "");
					properties.setProperty(
							ApplicationProperties.Y_PROP, location.y + "");
					properties.setProperty(
							ApplicationProperties.WIDTH_PROP, size.width + "");
					properties.setProperty(
							ApplicationProperties.HEIGHT_PROP, size.height + "");
				}
			}
		});

		mainPanel = new MainPanel(this);
		// With no saved layout this is -1, which lets the split pane choose the divider position.
		int splitLocation = Integer
				.parseInt(
						properties.getProperty(ApplicationProperties.SPLIT_LOCATION));
		splitPane.setDividerLocation(splitLocation);
		splitPane.setLeftComponent(treePanel);
		splitPane.setRightComponent(mainPanel);

		mainPanel.setPanelFont(appFont);
		// Needs resources, so it must follow loadLocalisedResources.
		createMenuBar();
		getContentPane().add(splitPane, BorderLayout.CENTER);
		// Closed just before the frame becomes visible, so there is no gap between splash and
		// window.
		if (splashScreen != null) {
			splashScreen.close();
		}
		setVisible(true);
	}

	/**
	 * getResource paths starting with "/" resolve from the classpath root, so the PreviewPanel
	 * class used to load the icons does not affect where they are found.
	 */
	private void createMenuBar() {
		final JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu(resources.localisedString("Gui.Menu.File"));

		ImageIcon icon = new ImageIcon(PreviewPanel.class
				.getResource("/zenlerel/resources/cancel.png"));
		JMenuItem exitItem = new JMenuItem(
				resources.localisedString("Gui.Menu.File.Exit"), icon);
		exitItem.addActionListener(new ActionListener() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent arg0) {
				exitApplication();
			}
		});
		fileMenu.add(exitItem);
		menuBar.add(fileMenu);

		JMenu settingsMenu = new JMenu(resources
				.localisedString("Gui.Menu.Settings"));
		JMenu languageMenu = new JMenu(resources
				.localisedString("Gui.Menu.Settings.Language"));
		icon = new ImageIcon(PreviewPanel.class
				.getResource("/zenlerel/resources/us.gif"));
		JMenuItem englishItem = new JMenuItem(
				resources.localisedString("Gui.Menu.Settings.Language.EnglishUS"),
				icon);
		englishItem.addActionListener(new ActionListener() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Each language item only stores the choice and asks for a restart. Menus already
				// built keep their current text.
				updateLocale("en", "US");
			}
		});
		languageMenu.add(englishItem);
		icon = new ImageIcon(PreviewPanel.class
				.getResource("/zenlerel/resources/gb.gif"));
		englishItem = new JMenuItem(
				resources.localisedString("Gui.Menu.Settings.Language.EnglishUK"),
				icon);
		englishItem.addActionListener(new ActionListener() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent arg0) {
				updateLocale("en", "GB");
			}
		});
		languageMenu.add(englishItem);
		icon = new ImageIcon(PreviewPanel.class
				.getResource("/zenlerel/resources/de.gif"));
		JMenuItem germanItem = new JMenuItem(
				resources.localisedString("Gui.Menu.Settings.Language.German"),
				icon);
		germanItem.addActionListener(new ActionListener() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent arg0) {
				updateLocale("de", "DE");
			}
		});
		languageMenu.add(germanItem);
		settingsMenu.add(languageMenu);
		menuBar.add(settingsMenu);

		icon = new ImageIcon(PreviewPanel.class
				.getResource("/zenlerel/resources/gr.gif"));
		JMenuItem greekItem = new JMenuItem(
				resources.localisedString("Gui.Menu.Settings.Language.Greek"),
				icon);
		greekItem.addActionListener(new ActionListener() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent arg0) {
				updateLocale("el", "GR");
			}
		});
		languageMenu.add(greekItem);
		settingsMenu.add(languageMenu);

		settingsMenu.add(new JSeparator());
		settingsMenu.add(skinMenu());

		menuBar.add(settingsMenu);

		JMenu helpMenu = new JMenu(resources
				.localisedString("Gui.Menu.Help"));

		icon = new ImageIcon(PreviewPanel.class
				.getResource("/zenlerel/resources/information.png"));
		JMenuItem aboutItem = new JMenuItem(
				resources.localisedString("Gui.Menu.Help.About"), icon);
		aboutItem.addActionListener(new ActionListener() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Each link's href is a plain token rather than a URI. The listener below maps the
				// token to a Desktop action.
				JEditorPane aboutMessage = new JEditorPane(
						"text/html",
						"<html>ZenleRel V0.6<br>Author: Jordan Sample<br>" +
								"E-mail: <a href='sendmail'>author@zenlerel.example</a>" +
								"<br>Site: <a href='showsite'>http://zenlerel.example</a>" +
								"<br><br><br>Many thanks to the translators!</html>");
				aboutMessage.setEditable(false);
				aboutMessage.setOpaque(false);
				aboutMessage.addHyperlinkListener(new HyperlinkListener() {
					@Override
					public void hyperlinkUpdate(HyperlinkEvent event) {
						// Only clicks are handled. ENTERED and EXITED hover events are ignored.
						if (HyperlinkEvent.EventType.ACTIVATED.equals(event.getEventType())) {
							Desktop dt = Desktop.getDesktop();
							// getDescription returns the raw href text, which is why matching the
							// token works. Failures, such as a Desktop action the platform does
							// not support, are printed and the dialog stays open.
							if (event.getDescription().equals("sendmail")) {
								try {
									dt.mail(new URI("mailto:author@zenlerel.example"));
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if (event.getDescription().equals("showsite")) {
								try {
									dt.browse(new URI("http://zenlerel.example"));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
				JOptionPane.showMessageDialog(ZenleRel.this, aboutMessage,
						resources.localisedString("Gui.Menu.Help.About"),
						JOptionPane.INFORMATION_MESSAGE);
			}
		});
		helpMenu.add(aboutItem);
		menuBar.add(helpMenu);

		setJMenuBar(menuBar);
	}

	/**
	 * Clearing and rewriting the whole set means no numbered font keys survive from a longer
	 * earlier list. For example, three old paths reduced to one leave no font.path.1 or
	 * font.path.2.
	 */
	private void exitApplication() {
		// Language and country are read before clearing because they may hold a choice made this
		// session that takes effect only on restart; the bounds, because while fully maximised
		// only the listeners hold the last normal ones.
		String language = properties.getProperty(
				ApplicationProperties.LOCALE_LANGUAGE);
		String country = properties.getProperty(
				ApplicationProperties.LOCALE_COUNTRY);
		String[] boundsKeys = { ApplicationProperties.X_PROP, ApplicationProperties.Y_PROP,
				ApplicationProperties.WIDTH_PROP, ApplicationProperties.HEIGHT_PROP };
		String[] bounds = new String[boundsKeys.length];
		for (int i = 0; i < boundsKeys.length; i++) {
			bounds[i] = properties.getProperty(boundsKeys[i]);
		}
		properties.clearProperties();
		for (int i = 0; i < boundsKeys.length; i++) {
			properties.setProperty(boundsKeys[i], bounds[i]);
		}
		Point location = getLocation();
		Dimension size = getSize();
		// When fully maximised, the bounds restored above from before the clear are kept, so the
		// next start still has a normal size to return to.
		if (getExtendedState() == JFrame.NORMAL ||
				getExtendedState() == JFrame.MAXIMIZED_HORIZ ||
				getExtendedState() == JFrame.MAXIMIZED_VERT) {
			properties.setProperty(
					ApplicationProperties.X_PROP, location.x + "");
			properties.setProperty(
					ApplicationProperties.Y_PROP, location.y + "");
			properties.setProperty(
					ApplicationProperties.WIDTH_PROP, size.width + "");
			properties.setProperty(
					ApplicationProperties.HEIGHT_PROP, size.height + "");
		}
		properties.setProperty(
				ApplicationProperties.SPLIT_LOCATION, splitPane.getDividerLocation() + "");
		// The raw extended state is stored, for example 6 for fully maximised, and the constructor
		// applies it as is.
		properties.setProperty(
				ApplicationProperties.EXTENDED_STATE, getExtendedState() + "");

		// Only existing directories are stored, numbered consecutively
		ArrayList<String> paths = treePanel.getFontPaths();
		int fontPathsWritten = 0;
		// For example, paths [a, missing, b] become font.path.0=a and font.path.1=b, with
		// font.paths=2.
		for (int i = 0; i < paths.size(); i++) {
			File file = new File(paths.get(i));
			if (file.exists() && file.isDirectory()) {
				properties
						.setProperty(
								ApplicationProperties.FONT_PATH_NAME + fontPathsWritten,
								paths.get(i));
				fontPathsWritten++;
			}
		}
		properties
				.setProperty(
						ApplicationProperties.FONT_PATHS, fontPathsWritten + "");

		// Stored as a class name because the constructor passes this string straight to
		// SubstanceLookAndFeel.setSkin.
		String className = SubstanceLookAndFeel.getCurrentSkin().getClass().getName();
		properties.setProperty(ApplicationProperties.SKIN, className);
		// Restores the language chosen this session, which the clear above removed.
		properties.setProperty(ApplicationProperties.LOCALE_LANGUAGE, language);
		properties.setProperty(ApplicationProperties.LOCALE_COUNTRY, country);
		// A failed save is only printed, and dispose still runs.
		properties.saveProperties();
		dispose();
	}

	/**
	 * Gives components built with this frame access to the same I18N instance the frame uses.
	 */
	public I18N getLocalisedResources() {
		return resources;
	}

	private void loadLocalisedResources(Locale locale) {
		resources = new I18N(locale);
	}

	private void loadProperties() {
		properties = new ApplicationProperties();
	}

	/**
	 * Builds one radio item per Substance skin, keyed by display name, with the current skin
	 * pre-selected. The ButtonGroup keeps exactly one item checked.
	 */
	private JMenu skinMenu() {
		JMenu submenu = new JMenu("Skins");
		ButtonGroup bgroup = new ButtonGroup();

		final Map<String, SkinInfo> skinMap = SubstanceLookAndFeel.getAllSkins();
		ActionListener itemActionListener = new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Defers setSkin until the menu event has finished, so the look and feel is not
				// swapped while the menu is still handling the click.
				EventQueue.invokeLater(new Runnable() {
					@Override
					public void run() {
						JRadioButtonMenuItem item = (JRadioButtonMenuItem) e.getSource();
						// The item text is used as the map key, so each item's label must stay
						// equal to its key.
						SubstanceLookAndFeel.setSkin(skinMap.get(item
								.getText()).getClassName());
					}
				});
			}
		};

		// Skins are compared by class name, because the map holds SkinInfo entries rather than
		// skin instances.
		String className = SubstanceLookAndFeel.getCurrentSkin().getClass().getName();
		for (String key : skinMap.keySet()) {
			JRadioButtonMenuItem radioItem = new JRadioButtonMenuItem(key,
					className.equals(skinMap.get(key).getClassName()));
			bgroup.add(radioItem);
			radioItem.addActionListener(itemActionListener);
			submenu.add(radioItem);
		}
		return submenu;
	}

	/**
	 * With deriveFromCurrent, only the face comes from font. For example, appFont plain 14 and
	 * font bold 20 give the new face at plain 14. Otherwise font is used as is, size and style
	 * included.
	 */
	public void updateFont(Font font, boolean deriveFromCurrent) {
		if (deriveFromCurrent) {
			appFont = font.deriveFont(appFont.getStyle(), appFont.getSize());
			mainPanel.setPanelFont(appFont);
		} else {
			appFont = font;
			mainPanel.setPanelFont(font);
		}
	}

	/**
	 * Font.createFont returns a 1-point font, so it is derived to the current style and size
	 * before use. On any failure appFont is unchanged and one localised message is shown.
	 */
	public void updateFont(String fontPath) {
		try (FileInputStream in = new FileInputStream(fontPath)) {
			appFont = Font.createFont(Font.TRUETYPE_FONT,
					in).deriveFont(
							appFont.getStyle(), appFont.getSize());
			mainPanel.setPanelFont(appFont);
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(this, resources
					.localisedString("Messages.Font.Error"), "",
					JOptionPane.INFORMATION_MESSAGE);
		} catch (FontFormatException e) {
			JOptionPane.showMessageDialog(this, resources
					.localisedString("Messages.Font.Error"), "",
					JOptionPane.INFORMATION_MESSAGE);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, resources
					.localisedString("Messages.Font.Error"), "",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Only the stored values change. resources and the default locale stay as they are until
	 * restart, and exitApplication carries these values over its clear.
	 */
	private void updateLocale(String lang, String country) {
		properties.setProperty(ApplicationProperties.LOCALE_LANGUAGE, lang);
		properties.setProperty(ApplicationProperties.LOCALE_COUNTRY, country);
		JOptionPane
				.showMessageDialog(
						this,
						resources
								.localisedString("Messages.Restart.Action"),
						"", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Runs on the event dispatch thread. Decoration flags must be set before any frame or dialog
	 * is created. A failure in this setup is ignored and the window is still built.
	 */
	public static void main(String args[]) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					splashScreen = SplashScreen.getSplashScreen();
					// The splash is updated only when it exists and a graphics context can be
					// created for it.
					if (splashScreen != null &&
							splashScreen.createGraphics() != null) {
						splashScreen.update();
					}
					JFrame.setDefaultLookAndFeelDecorated(true);
					JDialog.setDefaultLookAndFeelDecorated(true);
					UIManager.setLookAndFeel(new SubstanceCremeLookAndFeel());
				} catch (Exception e) {
					// do nothing
				}
				new ZenleRel();
			}
		});
	}
}
