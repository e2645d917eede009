// Stand-in for the cardslib library, which no registry serves: only the members that the app calls.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.util.List;

/** Shows a card: the header's title, then one row per list object, inflated and filled by the card. */
public class CardView extends LinearLayout {

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setCard(Card card) {
		removeAllViews();
		if (card.getCardHeader() != null) {
			TextView title = new TextView(getContext());
			title.setText(card.getCardHeader().getTitle());
			title.setTextSize(18);
			addView(title);
		}
		if (card instanceof CardWithList) {
			CardWithList listCard = (CardWithList) card;
			List<CardWithList.ListObject> children = listCard.getChildren();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			for (int i = 0; i < children.size(); i++) {
				View row = inflater.inflate(listCard.getChildLayoutId(), this, false);
				addView(listCard.setupChildView(i, children.get(i), row, this));
			}
		}
	}
}
