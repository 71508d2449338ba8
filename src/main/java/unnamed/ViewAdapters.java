package unnamed;

import android.view.View;

/** Binding adapters used by the generated binding Impls. */
public class ViewAdapters {
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
