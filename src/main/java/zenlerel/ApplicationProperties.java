/*
 * Keeps the application's settings as string key/value pairs in a properties file in the user's
 * home directory. The constructor reads the file once and falls back to built-in defaults when it
 * cannot be opened or read. Callers then read and change values in memory. Nothing reaches disk
 * until saveProperties writes the whole set back, replacing the file.
 */
package zenlerel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class ApplicationProperties {

	public static final String propertiesFilename = "zenlerel_properties.ini";
	public static final String HEIGHT_PROP = "height";
	public static final String WIDTH_PROP = "width";
	public static final String X_PROP = "x";
	public static final String Y_PROP = "y";
	public static final String LOCALE_LANGUAGE = "language";
	public static final String LOCALE_COUNTRY = "country";
	public static final String FONT_PATHS = "font.paths";
	public static final String FONT_PATH_NAME = "font.path.";
	public static final String SKIN = "skin";
	public static final String SPLIT_LOCATION = "split.location";
	public static final String EXTENDED_STATE = "extended.state";
	private Properties props = null;

	public ApplicationProperties() {
		props = new Properties();
		FileInputStream in = null;
		try {
			String fileSeperator = System.getProperty("file.separator");
			in = new FileInputStream(System.getProperty("user.home")
					+ fileSeperator + ApplicationProperties.propertiesFilename);
			props.load(in);
			in.close();
		} catch (FileNotFoundException e) {
			// Defaults apply only when opening or reading fails. An existing file that lacks a key
			// leaves that key absent, and getProperty then returns null for it.
			loadDefaultProperties();
		} catch (IOException e) {
			// If a read fails part way, the defaults overwrite their own keys, but any other keys
			// already read stay.
			loadDefaultProperties();
		} finally {
			// Also closes after a load that failed part way; a second close does nothing.
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				// The file was only read, so nothing is lost.
			}
		}
	}

	/**
	 * Removes every key, so a caller must set again every value it still needs before saving.
	 */
	public void clearProperties() {
		props.clear();
	}

	// Returns a property value as a String.
	public String getProperty(String key) {
		return props.getProperty(key);
	}

	private void loadDefaultProperties() {
		props.setProperty(WIDTH_PROP, "640");
		props.setProperty(HEIGHT_PROP, "480");
		props.setProperty(X_PROP, "100");
		props.setProperty(Y_PROP, "100");
		props.setProperty(LOCALE_LANGUAGE, "en");
		props.setProperty(LOCALE_COUNTRY, "US");
		// A count of zero means no font.path.N keys are read at startup.
		props.setProperty(FONT_PATHS, "0");
		props.setProperty(SKIN,
				"org.pushingpixels.substance.api.skin.SubstanceCremeLookAndFeel");

		// A negative divider location makes JSplitPane place the divider by the left component's
		// preferred size. Extended state 0 is Frame.NORMAL.
		props.setProperty(ApplicationProperties.SPLIT_LOCATION, "-1");
		props.setProperty(ApplicationProperties.EXTENDED_STATE, "0");
	}

	public void saveProperties() {
		FileOutputStream out = null;
		try {
			String fileSeperator = System.getProperty("file.separator");
			out = new FileOutputStream(System.getProperty("user.home")
					+ fileSeperator + ApplicationProperties.propertiesFilename);
			// A failure is only printed to standard error and is not thrown, so callers cannot
			// tell whether the save worked.
			props.store(out, "ZenleRel Properties");
			out.close();
		} catch (IOException e) {
			System.err.println(e.getLocalizedMessage());
		} finally {
			// Also closes after a store that failed part way; a second close does nothing.
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
				System.err.println(e.getLocalizedMessage());
			}
		}
	}

	// Stores a key/value pair.
	public void setProperty(String key, String value) {
		props.setProperty(key, value);
	}
}
