package zenlerel.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Localised strings, read from the Messages bundle for the given locale.
 */
public class I18N {

	private final ResourceBundle bundle;

	public I18N(Locale locale) {
		bundle = ResourceBundle.getBundle("zenlerel.i18n.Messages", locale);
	}

	public String localisedString(String key) {
		// A key absent from this bundle and its parents throws MissingResourceException.
		return bundle.getString(key);
	}
}
