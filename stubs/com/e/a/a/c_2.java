/*
 * Stand-in for TextView-LinkBuilder's builder (com.e.a.a; the served version's API doesn't carry
 * these calls): c_2.a(textView).a(link).a() makes every occurrence of each link's text in the
 * TextView clickable, coloured and underlined as the link says.
 */
package com.e.a.a;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

	private final TextView view;
	private final List<b_2> links = new ArrayList<b_2>();

	private c_2(TextView view) {
		this.view = view;
	}

	public static c_2 a(TextView view) {
		return new c_2(view);
	}

	public c_2 a(b_2 link) {
		links.add(link);
		return this;
	}

	/** Applies the links to the TextView's current text. */
	public void a() {
		SpannableString text = new SpannableString(view.getText());
		String plain = text.toString();
		for (final b_2 link : links) {
			for (int start = plain.indexOf(link.text); start >= 0 && !link.text.isEmpty();
					start = plain.indexOf(link.text, start + link.text.length())) {
				text.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						if (link.listener != null) {
							link.listener.a(link.text);
						}
					}

					@Override
					public void updateDrawState(TextPaint paint) {
						paint.setColor(link.textColor != 0 ? link.textColor : paint.linkColor);
						paint.setUnderlineText(link.underlined);
					}
				}, start, start + link.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			int color = link.textColor != 0 ? link.textColor : view.getLinkTextColors().getDefaultColor();
			view.setHighlightColor(Color.argb(Math.round(link.highlightAlpha * 255), Color.red(color),
					Color.green(color), Color.blue(color)));
		}
		view.setText(text);
		view.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
