package app.version;

import android.content.Context;

import components.ComponentResolver;
import components.ComponentSpec;
import components.DependencySpec;

public class LibraryVersionComponents {

    public interface VersionExtractor<T> {
        String extract(T t);
    }

    /**
     * Registers a fixed name and version that needs no dependency.
     */
    public static ComponentSpec<?> createLibraryComponent(String name, String version) {
        return ComponentSpec.of(LibraryVersion.create(name, version), LibraryVersion.class);
    }

    /**
     * Contributes to the LibraryVersion set that VersionRegistry collects through getAll. The
     * version is read from the Context when the container builds it.
     */
    public static ComponentSpec<?> createContextComponent(String libraryName, VersionExtractor<Context> versionExtractor) {
        return ComponentSpec.intoSetBuilder(LibraryVersion.class).add(DependencySpec.required(Context.class)).factory(container -> createVersion(libraryName, versionExtractor, container)).build();
    }

    private static LibraryVersion createVersion(String str, VersionExtractor versionExtractor, ComponentResolver container) {
        return LibraryVersion.create(str, versionExtractor.extract((Context) container.get(Context.class)));
    }
}
