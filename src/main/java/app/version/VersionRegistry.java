/*
 * Reports a space-separated version string as a Firebase component. The LibraryVersion set from
 * the container is joined once at construction. VersionStore's registered versions are re-read and
 * appended on each getVersion call, so later registrations still show up.
 */
package app.version;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class VersionRegistry implements VersionComponent {
    private final String versionString;
    private final VersionStore versionSource;

    VersionRegistry(Set<LibraryVersion> libraryVersions, VersionStore source) {
        this.versionString = joinVersions(libraryVersions);
        this.versionSource = source;
    }

    public static Component<VersionComponent> createComponent() {
        return Component.builder(VersionComponent.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory(container -> createInstance(container))
                .build();
    }

    private static VersionComponent createInstance(ComponentContainer container) {
        return new VersionRegistry(container.getAll(LibraryVersion.class), VersionStore.getInstance());
    }

    @Override
    public String getVersion() {
        if (this.versionSource.getRegisteredVersions().isEmpty()) {
            return this.versionString;
        }
        // For example, container entries a/1 and b/2 with store entry c/3 give "a/1 b/2 c/3". With
        // an empty container set the result starts with a space: " c/3". Order follows each set's
        // iteration order.
        return this.versionString + ' ' + joinVersions(this.versionSource.getRegisteredVersions());
    }

    // Joins the versions as "name/version" entries separated by spaces.
    private static String joinVersions(Set<LibraryVersion> versions) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = versions.iterator();
        while (it.hasNext()) {
            LibraryVersion version = it.next();
            sb.append(version.getLibraryName());
            sb.append('/');
            sb.append(version.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
