/*
 * Inflates the widget configure layout and looks up its confirm button and location radio group
 * once, at construction, so callers use the fields instead of searching the view tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import de.melrato.dario.yawa.R;

/**
 * View binding of res/layout/weather_widget_configure.xml.
 */
public final class WeatherWidgetConfigureBinding {
    private final LinearLayout rootView;
    public final Button btnConfirm;
    public final RadioGroup locationRadioGroup;

    private WeatherWidgetConfigureBinding(LinearLayout root) {
        this.rootView = root;
        this.btnConfirm = root.findViewById(R.id.btnConfirm);
        this.locationRadioGroup = root.findViewById(R.id.locationRadioGroup);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WeatherWidgetConfigureBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false the root comes back unattached; the cast fails if
        // the layout's root is not a LinearLayout.
        return new WeatherWidgetConfigureBinding(
                (LinearLayout) inflater.inflate(R.layout.weather_widget_configure, null, false));
    }
}
