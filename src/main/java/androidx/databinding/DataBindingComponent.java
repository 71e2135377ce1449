package androidx.databinding;

/**
 * What AGP's data-binding compiler generates for an app whose binding adapters are all static
 * (databinding-adapters' are). databinding-runtime's classes name this interface, but no artifact
 * contains it: it is made per app.
 */
public interface DataBindingComponent {
}
