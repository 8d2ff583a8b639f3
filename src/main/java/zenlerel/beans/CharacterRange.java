package zenlerel.beans;

/**
 * A named range of character codes, min..max inclusive; the combo box shows its name.
 */
public class CharacterRange {

	private String name;
	private int min;
	private int max;

	/**
	 * min and max are both inclusive, so a range of 65 to 90 covers 26 codes.
	 */
	public CharacterRange(String n, int mn, int mx) {
		name = n;
		min = mn;
		max = mx;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}

	public String toString() {
		return name;
	}
}
