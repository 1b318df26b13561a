// Stand-in for androidx.viewbinding (not served as a jar): the type of generated view bindings.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
