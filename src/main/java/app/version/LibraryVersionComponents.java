/*
 * Builds Firebase components that each add one LibraryVersion to the shared set of that type. The
 * version comes either from a fixed name and version, or from the Context at the moment the
 * container creates the component.
 */
package app.version;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponents {

    public interface VersionExtractor<T> {
        String extract(T t);
    }

    public static Component<?> createLibraryComponent(String name, String version) {
        return Component.intoSet(LibraryVersion.create(name, version), LibraryVersion.class);
    }

    public static Component<?> createContextComponent(String libraryName, VersionExtractor<Context> versionExtractor) {
        // The required Context dependency lets the factory fetch it from the container, and the
        // extractor runs only at that point.
        return Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class)).factory(container -> createVersion(libraryName, versionExtractor, container)).build();
    }

    private static LibraryVersion createVersion(String str, VersionExtractor versionExtractor, ComponentContainer container) {
        return LibraryVersion.create(str, versionExtractor.extract((Context) container.get(Context.class)));
    }
}
