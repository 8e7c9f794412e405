// Stand-in for androidx.databinding:databinding-runtime, which no registry here serves.
package androidx.databinding;

/** Supplies binding adapters that are instance methods; the app's bindings need none. */
public interface DataBindingComponent {
}
