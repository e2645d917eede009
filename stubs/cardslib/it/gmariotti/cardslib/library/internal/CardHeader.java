// Stand-in for the cardslib library, which no registry serves: only the members that the app calls.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

/** The title line of a card. */
public class CardHeader {
	private String title;

	/**
	 * Ignores the context, which cardslib's CardHeader stores.
	 */
	public CardHeader(Context context) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
