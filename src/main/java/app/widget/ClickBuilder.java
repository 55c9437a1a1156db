/*
 * Extends ViewBuilder to forward view clicks to an optional listener set through the public field.
 * reset has no state to clear.
 */
package app.widget;

import android.view.View;

public class ClickBuilder extends ViewBuilder<ClickBuilder> {

    public OnViewClickListener listener;


    public static ClickBuilder create() {
        return new ClickBuilder();
    }

    @Override
    public void reset() {

    }

    @Override
    public void onViewClick(View v) {
        if (listener != null) listener.onViewClick(v);
    }

    public interface OnViewClickListener {
        void onViewClick(View view);
    }

}
