// Stand-in for the cardslib library, which no registry serves: only the members that the app calls.
package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;

import java.util.List;

/** A card with a header and a list of rows; subclasses give the header, the rows and how a row is shown. */
public abstract class CardWithList extends Card {
	private List<ListObject> children;

	public CardWithList(Context context) {
		super(context);
	}

	/** Builds the header and the rows; call before the card is shown. */
	public void init() {
		header = initCardHeader();
		initCard();
		children = initChildren();
	}

	public List<ListObject> getChildren() {
		return children;
	}

	public abstract int getChildLayoutId();

	protected abstract void initCard();

	protected abstract CardHeader initCardHeader();

	protected abstract List<ListObject> initChildren();

	public abstract View setupChildView(int childPosition, ListObject object, View convertView, ViewGroup parent);

	/** A row of the list. */
	public interface ListObject {
	}

	/** A row that belongs to a card. */
	public static class DefaultListObject implements ListObject {
		/**
		 * Drops parentCard, so no parent card is kept, whereas cardslib's DefaultListObject stores
		 * it.
		 */
		public DefaultListObject(Card parentCard) {
		}
	}
}
