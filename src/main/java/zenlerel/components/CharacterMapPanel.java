/*
 * Fills a combo box with character ranges read from a bundled data file and, when one is picked,
 * fills a grid with one label per character in that range. The first combo entry is a blank
 * placeholder, and choosing it clears the grid. setPanelFont restyles the labels already shown,
 * and later grids take the same font through the grid panel.
 */
package zenlerel.components;

import zenlerel.beans.CharacterRange;
import zenlerel.i18n.I18N;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Character Map Panel.
 */
public class CharacterMapPanel extends JPanel {

	/**
	 * Holds CharacterRange entries. Index 0 is the blank (-1, -1) entry, which the listener treats
	 * as "nothing selected".
	 */
	private final Vector choices = new Vector();
	private final JPanel mapPanel = new JPanel();

	/**
	 * Constructor.
	 */
	public CharacterMapPanel(I18N resources) {
		setLayout(new BorderLayout());

		final URL charFile = CharacterMapPanel.class.getResource("/zenlerel/resources/CharacterRanges.dat");

		choices.add(new CharacterRange("", -1, -1));

		// Each line reads name#hexMin#hexMax, so "X#41#5A" gives the range 65 to 90.
		try (BufferedReader r = new BufferedReader(new InputStreamReader(charFile.openStream()))) {
			String line;
			while ((line = r.readLine()) != null) {
				String[] parts = line.split("#");
				choices.add(new CharacterRange(parts[0], hexToInt(parts[1]), hexToInt(parts[2])));
			}

		} catch (IOException ioe) {
			// Reached only on an IOException. Any ranges read before the failure stay in the list
			// ahead of this fallback.
			choices.add(new CharacterRange("Printable ASCII Characters", 33, 126));
		}

		final JPanel combo = new JPanel();
		combo.setLayout(new FlowLayout(FlowLayout.CENTER));
		combo.setBorder(BorderFactory.createTitledBorder(resources.localisedString("Gui.Panel.Map.CharacterRange")));

		final JComboBox comboBox = new JComboBox(choices);

		comboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				mapPanel.removeAll();

				// For the placeholder, the grid stays empty after removeAll.
				if (comboBox.getSelectedIndex() != 0) {
					CharacterRange range = (CharacterRange) comboBox.getSelectedItem();
					// Here numChars is max minus min, one less than the label count, so the layout
					// adds 1. For 33..126, numChars is 93, ceil(sqrt(94)) is 10 columns, and the
					// 94 labels fill 10 rows.
					int numChars = range.getMax() - range.getMin();
					int cMin = range.getMin();
					int cMax = range.getMax();

					// A roughly square grid: as many columns as the square root of the count,
					// rows as needed.
					mapPanel.setLayout(new GridLayout(0, (int) Math.ceil(Math.sqrt(numChars + 1))));

					for (int i = cMin; i <= cMax; i++) {
						JLabel l = new JLabel(((char) i) + "");
						// New labels copy the grid panel's font, so a font set earlier by
						// setPanelFont also applies to grids built afterwards.
						l.setFont(mapPanel.getFont());
						mapPanel.add(l);
					}
				}

				// After removeAll and add, the panel must be revalidated and repainted, or the old
				// grid stays on screen.
				CharacterMapPanel.this.validate();
				CharacterMapPanel.this.repaint();
			}
		});

		combo.add(comboBox);

		add(combo, BorderLayout.NORTH);

		JScrollPane scrollPane = new JScrollPane(mapPanel);
		scrollPane.setBorder(BorderFactory.createTitledBorder(resources.localisedString("Gui.Panel.Map.Preview")));
		add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Parses the value as base 16, so "7E" gives 126.
	 */
	private int hexToInt(String s) {
		return Integer.parseInt(s, 16);
	}

	/**
	 * Set font in map panel.
	 * 
	 * @param f
	 *           - font
	 */
	public void setPanelFont(Font f) {
		// Only the family of f is kept; the map always uses 16 pt plain, whatever size or style
		// the preview has.
		mapPanel.setFont(f.deriveFont(Font.PLAIN, 16));

		Component[] cmps = mapPanel.getComponents();

		for (int i = 0; i < cmps.length; i++)
			if (cmps[i] instanceof JLabel)
				cmps[i].setFont(mapPanel.getFont());

		validate();
		repaint();
	}
}
