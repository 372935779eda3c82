/*
 * Serves several unrelated roles through four untyped fields whose contents depend on which
 * constructor ran. In the view role it tints an ImageView: loadFromAttributes reads the source
 * drawable, tint list and tint mode from XML, and the two setters store explicit values in the
 * imageTintInfo holder. applyTint then picks between the view's own framework tint, read into the
 * backgroundTintInfo holder by applyImageTint, and that explicit holder. In the provider role
 * get() assembles an ExecutionContext from four providers, in the factory role createOpenHelper
 * builds an EngineState around a delegate helper, and the no-argument constructor pairs the object
 * with a main-thread Handler.
 */
package app.billing2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.a1_2;
import androidx.appcompat.widget.e2_2;
import androidx.appcompat.widget.g2_2;
import androidx.appcompat.widget.r0_2;
import androidx.appcompat.widget.s_2;

import app.res.Styleables;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import app.core2.EngineState;

import app.view.ViewAttributes;

import app.transport.EventHandler;
import app.transport.ExecutionContext;

import app.backend.BackendSource;
import app.storage.EventStorage;

import app.inject.Provider;

import app.billing.MessageCallback;
import app.billing.MessageHandler;
import app.billing.MessageRecord;

import app.sqlite.OpenHelper;

import app.widget.TintableImageSource;

import app.resources.DrawableResources;

/**
 * The remove_ads DAO role (fields, LocalDatabase constructor) is built from src/main/java/app/billing2/ImageTintHelper.java.
 * Methods cast fields to whatever their own role expects, so calling a method from another role's
 * constructor throws ClassCastException.
 */
public class ImageTintHelper implements OpenHelper.Factory, Provider {
    public static ImageTintHelper instance;

    /**
     * View role: only imageView is set and the three holders start null. So applyTint applies
     * nothing extra until a setter creates imageTintInfo, and above API 21 hasFrameworkTint stays
     * false while supportTintInfo is null.
     */
    public ImageTintHelper(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * The handler is bound to the main looper, so MessageHandler receives messages on the main
     * thread whichever thread posts them.
     */
    public ImageTintHelper() {
        this.imageView = new Object();
        this.supportTintInfo = new Handler(Looper.getMainLooper(), new MessageHandler(this));
    }

    /**
     * Reuses one lazily created holder and clears all four fields first, so nothing from an
     * earlier call carries over. Returns false, leaving the drawable alone, when neither a tint
     * list nor a mode is found.
     */
    public boolean applyImageTint(Drawable drawable) {
        // Reads into backgroundTintInfo, a holder separate from the one the setters fill, so
        // reading the framework tint never overwrites explicit values set through
        // setSupportImageTintList2 or setSupportImageTintMode2.
        if (this.backgroundTintInfo == null) {
            this.backgroundTintInfo = new e2_2(0);
        }
        e2_2 tintInfo = (e2_2) this.backgroundTintInfo;
        tintInfo.a = null;
        tintInfo.d = false;
        tintInfo.b = null;
        tintInfo.c = false;
        ColorStateList imageTintList = null;
        ImageView imageView = (ImageView) this.imageView;
        // Below API 21 the tint is read only from TintableImageSource views; other views yield
        // null and the method returns false.
        int i = Build.VERSION.SDK_INT;
        if (i >= 21) {
            imageTintList = imageView.getImageTintList();
        } else if (imageView instanceof TintableImageSource) {
            imageTintList = ((TintableImageSource) imageView).getSupportImageTintList();
        }
        // A found list sets d beside a, and a found mode sets c beside b; only these flags decide
        // below whether anything is applied.
        if (imageTintList != null) {
            tintInfo.d = true;
            tintInfo.a = imageTintList;
        }
        PorterDuff.Mode mode = null;
        ImageView imageView2 = (ImageView) this.imageView;
        if (i >= 21) {
            mode = imageView2.getImageTintMode();
        } else if (imageView2 instanceof TintableImageSource) {
            mode = ((TintableImageSource) imageView2).getSupportImageTintMode();
        }
        if (mode != null) {
            tintInfo.c = true;
            tintInfo.b = mode;
        }
        if (!tintInfo.d && !tintInfo.c) {
            return false;
        }
        // Returning true tells applyTint the framework tint was handled, so neither explicit
        // holder is applied on top.
        s_2.f(drawable, tintInfo, ((ImageView) this.imageView).getDrawableState());
        return true;
    }

    /**
     * Reads the Styleables.imageView attributes with the given default style and records them on
     * the view through ViewAttributes. It then handles index 1 (drawable resource), index 2 (tint
     * list) and index 3 (tint mode) in that order.
     */
    public void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        Context context = ((ImageView) this.imageView).getContext();
        int[] attrs = Styleables.imageView;
        g2_2 styledAttributes = g2_2.w(context, attributeSet, attrs, defStyleAttr, 0);
        Object obj = this.imageView;
        // Given the same attribute array, attribute set and default style as the read above, plus
        // the TypedArray taken from styledAttributes, before any value is consumed.
        ViewAttributes.saveAttributeData((ImageView) obj, ((ImageView) obj).getContext(), attrs, attributeSet, (TypedArray) styledAttributes.y, defStyleAttr, 0);
        try {
            Drawable drawable = ((ImageView) this.imageView).getDrawable();
            if (drawable == null) {
                // Index 1 is read only when the view has no drawable yet, so a drawable already
                // set wins; -1 means the attribute is absent.
                int resourceId = styledAttributes.o(1, -1);
                if (resourceId != -1) {
                    drawable = DrawableResources.getDrawable(((ImageView) this.imageView).getContext(), resourceId);
                    if (drawable != null) {
                        ((ImageView) this.imageView).setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                // Runs for whichever drawable the view ends up with, either the one it already had
                // or the one just loaded from index 1.
                a1_2.b(drawable);
            }
            ColorStateList colorStateList;
            // Each of the two blocks below runs only when the check on its own index passes; the
            // list and the mode are handled independently of each other.
            if (styledAttributes.u(2)) {
                ImageView imageView = (ImageView) this.imageView;
                colorStateList = styledAttributes.c(2);
                // From API 21 up the view's own tint list is set; below it only
                // TintableImageSource views receive the list, and any other view is left without
                // it and raises no error.
                int i = Build.VERSION.SDK_INT;
                if (i >= 21) {
                    imageView.setImageTintList(colorStateList);
                    // Only on API 21, when a drawable and tint list both exist, the drawable gets
                    // the view's current state and is set again.
                    if (i == 21) {
                        Drawable drawable2 = imageView.getDrawable();
                        boolean hasTint = drawable2 != null && imageView.getImageTintList() != null;
                        if (hasTint) {
                            if (drawable2.isStateful()) {
                                drawable2.setState(imageView.getDrawableState());
                            }
                            imageView.setImageDrawable(drawable2);
                        }
                    }
                } else if (imageView instanceof TintableImageSource) {
                    ((TintableImageSource) imageView).setSupportImageTintList(colorStateList);
                }
            }
            if (styledAttributes.u(3)) {
                ImageView imageView = (ImageView) this.imageView;
                // -1 is the fallback value when the mode attribute is missing.
                PorterDuff.Mode mode = a1_2.d(styledAttributes.j(3, -1), null);
                int i = Build.VERSION.SDK_INT;
                if (i >= 21) {
                    imageView.setImageTintMode(mode);
                    // Same API 21 step as for the tint list, but hasTint still tests the tint
                    // list, so a view given only a mode is not reset here.
                    if (i == 21) {
                        Drawable drawable3 = imageView.getDrawable();
                        boolean hasTint = drawable3 != null && imageView.getImageTintList() != null;
                        if (hasTint) {
                            if (drawable3.isStateful()) {
                                drawable3.setState(imageView.getDrawableState());
                            }
                            imageView.setImageDrawable(drawable3);
                        }
                    }
                } else if (imageView instanceof TintableImageSource) {
                    ((TintableImageSource) imageView).setSupportImageTintMode(mode);
                }
            }
        } finally {
            // Runs on every path, including when loading the drawable throws.
            styledAttributes.y();
        }
    }

    /**
     * Provider role: all four fields must come from the four-provider constructor. Every call
     * queries each provider again and builds a new ExecutionContext.
     */
    @Override
    public Object get() {
        // Providers are read in constructor order: the first gives the Executor, the second the
        // BackendSource, the third the EventHandler and the fourth the EventStorage.
        return new ExecutionContext((Executor) ((Provider) this.imageView).get(), (BackendSource) ((Provider) this.supportTintInfo).get(), (EventHandler) ((Provider) this.imageTintInfo).get(), (EventStorage) ((Provider) this.backgroundTintInfo).get());
    }

    public ImageTintHelper(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.imageView = provider;
        this.supportTintInfo = provider2;
        this.imageTintInfo = provider3;
        this.backgroundTintInfo = provider4;
    }

    /**
     * Factory role: the fields must be a String, a File, a Callable and a Factory, and the
     * delegate factory gets the same configuration.
     */
    @Override
    public OpenHelper createOpenHelper(OpenHelper.Configuration configuration) {
        // The delegate helper is created from the same configuration on every call, before
        // EngineState is constructed; the version passed comes from configuration.callback.
        return new EngineState(configuration.context, (String) this.imageView, (File) this.supportTintInfo, (Callable) this.imageTintInfo, configuration.callback.version, ((OpenHelper.Factory) this.backgroundTintInfo).createOpenHelper(configuration));
    }

    /**
     * A zero id, or one that resolves to no drawable, clears the image. The tint is reapplied
     * afterwards either way.
     */
    public void setImageResId(int resId) {
        if (resId != 0) {
            Drawable drawable = DrawableResources.getDrawable(((ImageView) this.imageView).getContext(), resId);
            if (drawable != null) {
                a1_2.b(drawable);
            }
            ((ImageView) this.imageView).setImageDrawable(drawable);
        } else {
            ((ImageView) this.imageView).setImageDrawable(null);
        }
        applyTint();
    }

    /**
     * Framework tint is tried first. Otherwise the holder set through the setters takes precedence
     * over supportTintInfo, and only one is applied. With no drawable nothing happens.
     */
    public void applyTint() {
        // a1_2.b runs on the current drawable on every call, before any tint is chosen.
        Drawable drawable = ((ImageView) this.imageView).getDrawable();
        if (drawable != null) {
            a1_2.b(drawable);
        }
        if (drawable != null) {
            // Example: on API 28 with supportTintInfo null, hasFrameworkTint is false, so
            // applyImageTint is skipped and imageTintInfo is used. On API 21 applyImageTint runs
            // first; if the view reports neither a tint list nor a mode it returns false and the
            // explicit holders are tried instead.
            if (!hasFrameworkTint() || !applyImageTint(drawable)) {
                Object obj = this.imageTintInfo;
                if (obj != null) {
                    s_2.f(drawable, (e2_2) obj, ((ImageView) this.imageView).getDrawableState());
                    return;
                }
                obj = this.supportTintInfo;
                if (obj != null) {
                    s_2.f(drawable, (e2_2) obj, ((ImageView) this.imageView).getDrawableState());
                }
            }
        }
    }

    public boolean onMessage(MessageRecord record, int code) {
        throw null;
    }

    /**
     * Always true below API 21.
     */
    public boolean isNotRippleBackground() {
        Drawable background = ((ImageView) this.imageView).getBackground();
        // From API 21 up the result is false exactly when the background is a RippleDrawable; a
        // null background gives true because instanceof fails on null.
        return Build.VERSION.SDK_INT < 21 || !(background instanceof RippleDrawable);
    }

    /**
     * Always returns false.
     */
    public boolean onMessageUnhandled(MessageCallback callback) {
        // imageTintInfo is passed to r0_2.a as it stands, null or not.
        r0_2.a(this.imageTintInfo);
        return false;
    }

    /**
     * A null list still sets d, so it counts as an explicit tint.
     */
    public void setSupportImageTintList2(ColorStateList colorStateList) {
        // Both setters share one lazily created imageTintInfo and change only their own pair of
        // fields, so setting a list keeps an earlier mode and the reverse. Each setter then
        // reapplies the tint at once.
        if (this.imageTintInfo == null) {
            this.imageTintInfo = new e2_2(0);
        }
        e2_2 tintInfo = (e2_2) this.imageTintInfo;
        tintInfo.a = colorStateList;
        tintInfo.d = true;
        applyTint();
    }

    public void setSupportImageTintMode2(PorterDuff.Mode mode) {
        if (this.imageTintInfo == null) {
            this.imageTintInfo = new e2_2(0);
        }
        e2_2 tintInfo = (e2_2) this.imageTintInfo;
        // As with the list, a null mode still sets c and so counts as an explicit mode.
        tintInfo.b = mode;
        tintInfo.c = true;
        applyTint();
    }

    /**
     * Above API 21 this is true only when supportTintInfo is set. It is always true on API 21 and
     * false below it.
     */
    public boolean hasFrameworkTint() {
        int i = Build.VERSION.SDK_INT;
        // Below API 21 this is false, so applyTint never calls applyImageTint there and goes
        // straight to the explicit holders.
        if (i > 21) {
            return this.supportTintInfo != null;
        } else {
            return i == 21;
        }
    }
}
