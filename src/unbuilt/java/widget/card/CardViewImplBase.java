/*
 * Passes 0 to the c_2 constructor. n stores a new q6.d_2 built from this instance in h_2.r.
 */
package widget.card;

import widget.card.c_2;
import widget.card.h_2;

public class CardViewImplBase extends c_2 {
    public CardViewImplBase() {
        super(0);
    }

    @Override
    public void n() {
        h_2.r = new q6.d_2(this);
    }
}
