/*
 * Implements the e_2 card operations by giving each card delegate an f_2 background drawable and
 * sending radius, elevation, color and padding changes through it. C builds the drawable, installs
 * it as the card background, turns on outline clipping and sets the elevation, then calls r for
 * padding. The other methods reach the drawable through getCardBackground, so C must run before
 * any of them. Every d_2 passed in must be a CardView.a, or the casts throw ClassCastException.
 */
package widget.card;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.cardview.widget.CardView;

import widget.card.d_2;
import widget.card.e_2;
import widget.card.f_2;
import widget.card.h_2;

public class CardViewDelegateImpl implements e_2 {
    public CardViewDelegateImpl() {
    }

    @Override
    public void C(d_2 cardView, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
        f_2 background = new f_2(backgroundColor, radius);
        CardView.a delegate = (CardView.a) cardView;
        // Stored before r runs, because r looks the drawable up again through getCardBackground.
        delegate.a = background;
        delegate.cardView.setBackgroundDrawable(background);
        View view = delegate.cardView;
        view.setClipToOutline(true);
        view.setElevation(elevation);
        r(cardView, maxElevation);
    }

    @Override
    public void u(d_2 cardView, float radius) {
        f_2 background = getCardBackground(cardView);
        // A redraw is skipped when the radius is unchanged.
        if (radius != background.a) {
            background.a = radius;
            background.c(null);
            background.invalidateSelf();
        }
    }

    @Override
    public float B(d_2 cardView) {
        return getCardBackground(cardView).a;
    }

    @Override
    public void c(d_2 cardView, float elevation) {
        ((CardView.a) cardView).cardView.setElevation(elevation);
    }

    @Override
    public float d(d_2 cardView) {
        return ((CardView.a) cardView).cardView.getElevation();
    }

    @Override
    public void k(d_2 cardView) {
        // k and v both re-run r with the stored value, so changes to the compat-padding or
        // corner-overlap flags take effect.
        r(cardView, getCardBackground(cardView).e);
    }

    @Override
    public void v(d_2 cardView) {
        r(cardView, getCardBackground(cardView).e);
    }

    @Override
    public void r(d_2 cardView, float maxElevation) {
        f_2 background = getCardBackground(cardView);
        CardView.a delegate = (CardView.a) cardView;
        boolean useCompatPadding = delegate.cardView.getUseCompatPadding();
        boolean preventCornerOverlap = delegate.a();
        // The drawable is rebuilt only when one of the three inputs differs from what it already
        // holds.
        if (maxElevation != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
            background.e = maxElevation;
            background.f = useCompatPadding;
            background.g = preventCornerOverlap;
            background.c(null);
            background.invalidateSelf();
        }
        // Without compat padding, the padding is reset to zero on all four sides.
        if (!delegate.cardView.getUseCompatPadding()) {
            delegate.b(0, 0, 0, 0);
            return;
        }
        float maxShadowSize = getCardBackground(cardView).e;
        float cornerRadius = getCardBackground(cardView).a;
        // Rounded up to whole pixels, e.g. 3.2 becomes 4. Left and right get the same value, as do
        // top and bottom.
        int hPadding = (int) Math.ceil((double) h_2.a(maxShadowSize, cornerRadius, delegate.a()));
        int vPadding = (int) Math.ceil((double) h_2.b(maxShadowSize, cornerRadius, delegate.a()));
        delegate.b(hPadding, vPadding, hPadding, vPadding);
    }

    @Override
    public float h(d_2 cardView) {
        return getCardBackground(cardView).e;
    }

    @Override
    public float f(d_2 cardView) {
        // Returns twice the value that u stores as the radius, e.g. 8 gives 16.
        return getCardBackground(cardView).a * 2.0f;
    }

    @Override
    public float y(d_2 cardView) {
        return getCardBackground(cardView).a * 2.0f;
    }

    public final f_2 getCardBackground(d_2 cardView) {
        return (f_2) ((CardView.a) cardView).a;
    }

    @Override
    public void g(d_2 cardView, ColorStateList color) {
        f_2 background = getCardBackground(cardView);
        background.b(color);
        background.invalidateSelf();
    }

    @Override
    public ColorStateList q(d_2 cardView) {
        return getCardBackground(cardView).h;
    }

    @Override
    public void n() {
    }
}
