/*
 * Stand-in for TextView-LinkBuilder's link (com.e.a.a; the served version's API doesn't carry these
 * calls): a piece of text to make clickable, with its colour a(int), pressed highlight a(float
 * alpha), underline a(boolean) and click listener a(a_2). c_2 applies it to a TextView.
 */
package com.e.a.a;

public class b_2 {

	/** Told the link's text when it is clicked. */
	public interface a_2 {
		void a(String clickedText);
	}

	final String text;
	int textColor;
	float highlightAlpha = 0.2f;
	boolean underlined = true;
	a_2 listener;

	public b_2(String text) {
		this.text = text;
	}

	public b_2 a(int textColor) {
		this.textColor = textColor;
		return this;
	}

	public b_2 a(float highlightAlpha) {
		this.highlightAlpha = highlightAlpha;
		return this;
	}

	public b_2 a(boolean underlined) {
		this.underlined = underlined;
		return this;
	}

	public b_2 a(a_2 listener) {
		this.listener = listener;
		return this;
	}
}
