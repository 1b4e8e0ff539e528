package androidx.databinding;

/**
 * Normally generated for the app by the data binding compiler. Empty: the app has no instance
 * binding adapters.
 */
public interface DataBindingComponent {
}
