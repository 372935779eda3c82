/*
 * Pairs a connection listener with the component name it concerns, both fixed at construction.
 */
package app.task;

import android.content.ComponentName;

import app.core.BindingFactory;

public class ComponentBinding
{
    public final callbacks.ConnectionListener connection;
    public final ComponentName component;

    public ComponentBinding(BindingFactory bindingFactory, callbacks.ConnectionListener connectionListener, ComponentName componentName)
    {
        this.connection = connectionListener;
        this.component  = componentName;
    }
}
