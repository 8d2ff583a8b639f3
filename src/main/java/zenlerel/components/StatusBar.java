package zenlerel.components;

import zenlerel.i18n.I18N;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Status bar.
 */
public class StatusBar extends JPanel {

	private final JLabel fontName;
	private final JLabel fontSize;
	private final JLabel fontStats;
	private I18N resources;

	/**
	 * Constructor.
	 */
	public StatusBar(I18N i) {
		fontName = new JLabel();
		fontSize = new JLabel();
		fontStats = new JLabel();
		resources = i;

		fontName.setHorizontalAlignment(JLabel.LEFT);
		fontSize.setHorizontalAlignment(JLabel.CENTER);
		fontStats.setHorizontalAlignment(JLabel.RIGHT);
		setLayout(new BorderLayout());
		add(fontName, BorderLayout.WEST);
		add(fontSize, BorderLayout.CENTER);
		add(fontStats, BorderLayout.EAST);
	}

	/**
	 * Set text in status bar.
	 * 
	 * @param f
	 *           - Font
	 * @param text
	 *           - Sample text
	 */
	public void updateStatusBar(Font f, String text) {
		// Metrics are for the font given, not this bar's own font, so the widths match the sample.
		FontMetrics fm = getFontMetrics(f);

		fontName.setText(resources.localisedString("Gui.Panel.Preview.StatusBar.FontName") + ": " + f.getName());
		fontSize.setText(resources.localisedString("Gui.Panel.Preview.StatusBar.FontSize") + ": " + f.getSize());
		// Pad to ensure uniform length
		fontStats.setText(resources.localisedString("Gui.Panel.Preview.StatusBar.FontLength") + ": " + padWithSpaces(fm.stringWidth(text), 4) + "px, "
				+ resources.localisedString("Gui.Panel.Preview.StatusBar.FontHeight") + ": " + padWithSpaces(fm.getHeight(), 4) + "px");

		// Label text lengths change, so the layout is redone.
		revalidate();
	}

	/**
	 * Pad with empty spaces
	 * 
	 * @param i
	 *           - value
	 * @param len
	 *           - length
	 * 
	 * @return the value right-aligned to the given length
	 */
	private String padWithSpaces(int i, int len) {
		// Builds a format such as "%4d": 42 gives "  42".
		return String.format("%" + len + "d", i);
	}
}
