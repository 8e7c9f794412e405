package app.components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import q4.c_2;
import q4.d_2;
import q4.i_2;

/**
 * Every registrar's components pass through here. Components with a null name keep their original
 * factory; named ones get a traced one, and the list order is preserved.
 */
public class TracingComponentRegistrar implements i_2 {

    /**
     * endTrace runs in finally, so the trace section is closed even when the original factory
     * throws.
     */
    private static Object traceComponent(String name, c_2 component, d_2 container) {
        try {
            AppConfig.beginTrace(name);
            return component.h().a(container);
        } finally {
            AppConfig.endTrace();
        }
    }

    // Wraps the factory of every named component so that its creation runs inside a trace section.
    @Override
    public List<c_2<?>> a(ComponentRegistrar registrar) {
        List<c_2<?>> list = new ArrayList<>();
        List<c_2<?>> comps = registrar.getComponents();
        for (c_2<?> component : comps) {
            String name = component.i();
            if (name != null) {
                // The lambda needs an unchanging reference to the original component, because
                // component is reassigned on the next line.
                c_2<?> original = component;
                component = component.t((container) -> traceComponent(name, original, container));
            }
            list.add(component);
        }
        return list;
    }
}
