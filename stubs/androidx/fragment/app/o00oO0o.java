package androidx.fragment.app;

/** Stand-in for Yandex Metrica's billing library connection holder (shrunk into this package). */
public class o00oO0o {
}
