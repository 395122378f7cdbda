package androidx.databinding;

/**
 * The component interface that a data-binding build generates for the app. None of the app's
 * binding adapters is an instance method, so it declares no getter.
 */
public interface DataBindingComponent {
}
