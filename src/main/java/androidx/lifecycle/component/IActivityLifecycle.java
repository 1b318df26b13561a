package androidx.lifecycle.component;

/**
 * The type that a plug-in's activity proxy classes implement; their names come from the caller.
 */
public interface IActivityLifecycle {
}
