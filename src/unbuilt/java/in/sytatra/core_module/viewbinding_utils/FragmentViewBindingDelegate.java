package in.sytatra.core_module.viewbinding_utils;

import androidx.lifecycle.Lifecycle;

import b1.d_2;
import b1.e_2;
import b1.m_2;
import b1.o_2;

import app.transport.CallbackHandler;

import functional.l_2;

import u9.j_2;

import w1.a_2;

import y0.s1_2;
import y0.s_2;

import app.dispatch.g_2;

/**
 * Lazily builds the fragment's binding and caches it until the binding field is cleared.
 */
public final class FragmentViewBindingDelegate {

    public a_2 binding;
    public final s_2 fragment;
    public final l_2 viewBindingFactory;

    public FragmentViewBindingDelegate(s_2 fragment, l_2 viewBindingFactory) {
        this.fragment = fragment;
        this.viewBindingFactory = viewBindingFactory;

        fragment.l0.a(new e_2() {

            @Override
            public void d(m_2 owner) {
                j_2.e(owner,"owner");

                FragmentViewBindingDelegate fragmentViewBindingDelegate = FragmentViewBindingDelegate.this;

                // Registration waits until this observer's d() fires, then attaches a
                // CallbackHandler for this delegate against the fragment.
                fragmentViewBindingDelegate.fragment.n0.d(fragmentViewBindingDelegate.fragment, new CallbackHandler(fragmentViewBindingDelegate));

            }

            @Override
            public void b(m_2 owner) {
                d_2.b(this, owner);
            }

            @Override
            public void c(m_2 owner) {
                d_2.c(this, owner);
            }

            @Override
            public void e(m_2 owner) {
                d_2.d(this, owner);
            }
        });

    }

    public a_2 getValue(s_2 thisRef, g_2 property) {
        j_2.e(property,"property");

        // A cached binding is returned without checking the lifecycle, so it stays in use until
        // cleared.
        if (binding != null) {
            return binding;
        }

        s1_2 viewLifecycleOwner = (s1_2) fragment.I();
        // initialize the view lifecycle owner before reading its lifecycle
        viewLifecycleOwner.c();
        o_2 viewLife = viewLifecycleOwner.z;
        j_2.d(viewLife,"fragment.viewLifecycleOwner.lifecycle");

        // Lifecycle states are ordered DESTROYED before INITIALIZED, so every state except
        // DESTROYED passes.
        if (viewLife.b_4.compareTo(Lifecycle.State.INITIALIZED) >= 0) {
            // The binding is built from thisRef, not from the fragment given to the constructor,
            // and is then cached.
            return binding = (a_2) viewBindingFactory.n(thisRef.s0());
        }
        throw new IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed.");
    }

}
