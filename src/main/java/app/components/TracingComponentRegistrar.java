/*
 * Copies a registrar's components into a new list in the same order. Each component whose i()
 * value is non-null is replaced by the result of t() with a lambda that runs traceComponent.
 */
package app.components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrarProcessor;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {

    /**
     * The finally block calls endTrace even when creation throws, so every beginTrace is paired
     * with an end.
     */
    private static Object traceComponent(String name, Component component, ComponentContainer container) {
        try {
            AppConfig.beginTrace(name);
            return component.h().a(container);
        } finally {
            AppConfig.endTrace();
        }
    }

    // Wraps the factory of every named component so that its creation runs inside a trace section.
    @Override
    public List<Component<?>> a(ComponentRegistrar registrar) {
        List<Component<?>> list = new ArrayList<>();
        List<Component<?>> comps = registrar.getComponents();
        for (Component<?> component : comps) {
            String name = component.i();
            if (name != null) {
                // The loop variable is reassigned, so the lambda captures this effectively final
                // copy of the component it wraps.
                Component<?> original = component;
                component = component.t((container) -> traceComponent(name, original, container));
            }
            list.add(component);
        }
        return list;
    }
}
