// Stand-in for the cardslib library, which no registry serves: only the members that the app calls.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

/** A card: its context and, once set, its header. */
public class Card {
	private final Context context;
	protected CardHeader header;

	public Card(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public CardHeader getCardHeader() {
		return header;
	}
}
