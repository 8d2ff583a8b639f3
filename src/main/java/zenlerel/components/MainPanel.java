package zenlerel.components;

import zenlerel.ZenleRel;
import zenlerel.i18n.I18N;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Main Panel.
 * 
 * 
 */
public class MainPanel extends JPanel {

	private CharacterMapPanel characterMapPanel = null;
	private ZenleRel parent = null;
	private PreviewPanel previewPanel = null;

	/**
	 * Constructor.
	 * 
	 * @param v
	 *           - Main parent.
	 */
	public MainPanel(ZenleRel v) {
		parent = v;

		// The parent must already have its localised resources when this panel is built.
		I18N l = parent.getLocalisedResources();

		characterMapPanel = new CharacterMapPanel(l);
		previewPanel = new PreviewPanel(l);

		setBorder(BorderFactory.createEtchedBorder());
		setLayout(new BorderLayout());

		JTabbedPane tabPane = new JTabbedPane();
		tabPane.addTab(l.localisedString("Gui.TabPane.Tab.Preview"), previewPanel);
		tabPane.addTab(l.localisedString("Gui.TabPane.Tab.Charactermap"), characterMapPanel);
		tabPane.setTabPlacement(JTabbedPane.BOTTOM);

		add(tabPane, BorderLayout.CENTER);
	}

	/**
	 * Set font to show from preview panel and character map panel.
	 * 
	 * @param f
	 *           - font to set
	 */
	public void setPanelFont(Font f) {
		// Both tabs get the same font so the preview and map stay in step.
		previewPanel.setPanelFont(f);
		characterMapPanel.setPanelFont(f);
	}

	/**
	 * Update font(sample text and map).
	 * 
	 * @param f
	 *           - font to set
	 */
	public void updateFont(Font f) {
		// False is passed on through to the parent for every font chosen from this panel.
		parent.updateFont(f, false);
	}
}
