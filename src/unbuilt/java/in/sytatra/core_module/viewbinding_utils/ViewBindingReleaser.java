package in.sytatra.core_module.viewbinding_utils;

import b1.d_2;
import b1.e_2;
import b1.m_2;

import u9.j_2;

/**
 * Drops the delegate's cached binding, so the next getValue builds a new one.
 */
public final class ViewBindingReleaser implements e_2 {
    public final FragmentViewBindingDelegate delegate;
    @Override
    public void b(m_2 owner) {
        j_2.e(owner,"owner");

        // Only b() clears the binding, and the other callbacks forward to the d_2 defaults.
        delegate.binding = null;

    }

    public ViewBindingReleaser(FragmentViewBindingDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void c(m_2 owner) {
        d_2.c(this, owner);
    }

    @Override
    public void d(m_2 owner) {
        d_2.a(this, owner);
    }

    @Override
    public void e(m_2 owner) {
        d_2.d(this, owner);
    }
}
