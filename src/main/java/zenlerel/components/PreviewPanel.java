/*
 * Shows a sample label with toolbar controls for size, bold, italic and colours, and a field for
 * changing the sample text. Colour changes are applied directly to the sample. Font changes are
 * not applied here: they are passed up two container levels to MainPanel.updateFont. The font
 * takes effect only when setPanelFont is called, and that method sets this panel's font and the
 * sample's font together. After every action the status bar is refreshed from getFont() and the
 * current sample text.
 */
package zenlerel.components;

import zenlerel.i18n.I18N;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Preview Panel.
 */
public class PreviewPanel extends JPanel {

	/**
	 * The label whose text, font and colours form the preview.
	 */
	private final JLabel sample;
	private final JScrollPane scrollPane;
	private final JTextField textField;
	private final StatusBar statusBar;
	private I18N resources;

	/**
	 * Constructor.
	 */
	public PreviewPanel(I18N i) {
		sample = new JLabel();
		scrollPane = new JScrollPane(sample);
		textField = new JTextField(20);

		// colorization factor used by the Substance look and feel
		putClientProperty("substancelaf.colorizationFactor", 1.0 );	

		resources = i;

		setLayout(new BorderLayout());

		sample.setText("This is a preview.");
		statusBar = new StatusBar(resources);

		// At construction this shows the panel's default font, because no setPanelFont call has
		// happened yet.
		statusBar.updateStatusBar(getFont(), sample.getText());

		JPanel textFieldPanel = new JPanel();
		textFieldPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		JButton button = new JButton(resources.localisedString("Gui.Panel.Preview.Button"));

		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				updateText();
			}
		});

		textFieldPanel.setBorder(BorderFactory.createTitledBorder(resources.localisedString("Gui.Panel.Preview.ChangeText")));
		textFieldPanel.add(textField);
		textFieldPanel.add(button);

		sample.setHorizontalAlignment(JLabel.CENTER);
		sample.setVerticalAlignment(JLabel.CENTER);

		JPanel pan = new JPanel();
		pan.setBorder(BorderFactory.createLoweredBevelBorder());
		pan.setLayout(new BorderLayout());
		pan.add(textFieldPanel, BorderLayout.NORTH);
		pan.add(scrollPane, BorderLayout.CENTER);
		pan.add(statusBar, BorderLayout.SOUTH);

		add(createToolbar(), BorderLayout.NORTH);
		add(pan, BorderLayout.CENTER);
	}

	/**
	 * Toolbar
	 * 
	 * @return the toolbar
	 */
	private JToolBar createToolbar() {
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);

		// The spinner starts at 14 and allows 0 to 500 in steps of 1. The start value is not
		// applied to the font until the spinner changes.
		SpinnerNumberModel model = new SpinnerNumberModel(14, 0, 500, 1);
		JSpinner spinner = new JSpinner(model);
		spinner.setMaximumSize(new Dimension(50, 25));

		spinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent ce) {
				// floatValue makes deriveFont resolve to the size overload.
				updateFontSize(model.getNumber().floatValue());
			}
		});

		toolBar.add(new JLabel(resources.localisedString("Gui.Spinner.Label")));
		toolBar.addSeparator();
		toolBar.add(spinner);
		toolBar.addSeparator();

		toolBar.addSeparator();
		toolBar.add(new JLabel(resources.localisedString("Gui.Toolbar.Style.Label")));
		toolBar.addSeparator();

		ImageIcon boldIcon = new ImageIcon(PreviewPanel.class.getResource("/zenlerel/resources/bold.gif"));
		// The toggle's selected state is never read. boldFont decides from the current font's
		// style, so the button and the font can disagree.
		JToggleButton l = new JToggleButton(boldIcon);

		l.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				boldFont();
			}
		});
		toolBar.add(l);

		ImageIcon italicIcon = new ImageIcon(PreviewPanel.class.getResource("/zenlerel/resources/italic.gif"));
		JToggleButton i = new JToggleButton(italicIcon);

		i.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				italicFont();
			}
		});
		toolBar.add(i);

		toolBar.addSeparator();
		toolBar.addSeparator();

		toolBar.add(new JLabel(resources.localisedString("Gui.Toolbar.Colour.Label")));
		toolBar.addSeparator();

		ImageIcon bgIcon = new ImageIcon(PreviewPanel.class.getResource("/zenlerel/resources/bg.gif"));
		JButton b = new JButton(bgIcon);

		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				changeBackgroundColour();
			}
		});
		toolBar.add(b);

		ImageIcon fgIcon = new ImageIcon(PreviewPanel.class.getResource("/zenlerel/resources/fg.gif"));
		JButton f = new JButton(fgIcon);

		f.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				changeForegroundColour();
			}
		});
		toolBar.add(f);

		return toolBar;
	}

	/**
	 * Make font bold.
	 */
	private void boldFont() {
		// Font styles are bit flags: PLAIN 0, BOLD 1, ITALIC 2. Adding BOLD sets bold, e.g. ITALIC
		// becomes BOLD | ITALIC.
		// Passes an int, so deriveFont picks the style overload, not the size one. The
		// parent-of-parent cast assumes this panel sits inside a MainPanel through one container;
		// another nesting throws ClassCastException.
		if (getFont().isBold())
			((MainPanel) (this.getParent().getParent())).updateFont(getFont().deriveFont(getFont().getStyle() - Font.BOLD));
		else
			((MainPanel) (this.getParent().getParent())).updateFont(getFont().deriveFont(getFont().getStyle() + Font.BOLD));

		// getFont() changes in this class only through setPanelFont, so the status shows the new
		// style only if that call ran inside updateFont.
		statusBar.updateStatusBar(getFont(), sample.getText());
	}

	/**
	 * Change background colour.
	 */
	private void changeBackgroundColour() {
		// showDialog returns null on cancel. The dialog opens on the sample's current background.
		final Color c = JColorChooser.showDialog(this, resources.localisedString("Gui.ColourChooser.Background"), sample.getBackground());

		if (c != null) {
			// JLabel is not opaque by default, so the viewport colour is what shows behind the
			// text. The label's own background is also kept so that the next dialog starts from
			// it.
			scrollPane.getViewport().setBackground(c);
			sample.setBackground(c);
			repaint();
		}

		// The status bar refreshes even when the dialog was cancelled.
		statusBar.updateStatusBar(getFont(), sample.getText());
	}

	/**
	 * Change foreground colour.
	 */
	private void changeForegroundColour() {
		final Color c = JColorChooser.showDialog(this, resources.localisedString("Gui.ColourChooser.Foreground"), sample.getForeground());

		if (c != null) {
			sample.setForeground(c);
			repaint();
		}

		statusBar.updateStatusBar(getFont(), sample.getText());
	}

	/**
	 * Make font italic.
	 */
	private void italicFont() {
		// ITALIC is bit 2, so adding ITALIC sets it: BOLD becomes BOLD | ITALIC.
		if (getFont().isItalic())
			((MainPanel) (this.getParent().getParent())).updateFont(getFont().deriveFont(getFont().getStyle() - Font.ITALIC));
		else
			((MainPanel) (this.getParent().getParent())).updateFont(getFont().deriveFont(getFont().getStyle() + Font.ITALIC));

		statusBar.updateStatusBar(getFont(), sample.getText());
	}

	/**
	 * Set font .
	 * 
	 * @param f
	 *           - font
	 */
	public void setPanelFont(Font f) {
		// Setting the panel's own font matters because the size, bold and italic actions all
		// derive their next font from getFont().
		super.setFont(f);
		sample.setFont(f);
		statusBar.updateStatusBar(getFont(), sample.getText());
		repaint();
	}

	/**
	 * Update font size.
	 * 
	 * @param f
	 *           - new size
	 */
	private void updateFontSize(float f) {
		((MainPanel) (this.getParent().getParent())).updateFont(getFont().deriveFont(f));
		// The size change keeps the current style, because deriveFont(float) changes only the
		// size.
		statusBar.updateStatusBar(getFont(), sample.getText());
	}

	/**
	 * Update text in sample panel.
	 */
	public void updateText() {
		// An empty field leaves the previous sample text in place; text made only of spaces is
		// still accepted.
		if (!textField.getText().equals("")) {
			sample.setText(textField.getText());
			statusBar.updateStatusBar(getFont(), sample.getText());
		}
	}
}
