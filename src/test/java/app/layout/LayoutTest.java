/*
 * Checks two layout helpers under Robolectric, using the framework's android.R so no app resources
 * are needed: the factory's RemoteViews and SizeMode's list of values.
 */
package app.layout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.R;
import android.widget.RemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

    @Test
    public void remoteViewsFactoryMakesANewRemoteViewsForThePackageAndLayoutOnEachCall() {
        RemoteViews first = RemoteViewsFactory.INSTANCE.createRemoteViews("de.melrato.dario.yawa", R.layout.simple_list_item_1, R.id.text1);
        RemoteViews second = RemoteViewsFactory.INSTANCE.createRemoteViews("de.melrato.dario.yawa", R.layout.simple_list_item_1, R.id.text1);
        // Two calls with the same arguments must give two objects, each carrying the package,
        // layout and view id passed in.
        assertNotSame(first, second);
        assertEquals("de.melrato.dario.yawa", first.getPackage());
        assertEquals(R.layout.simple_list_item_1, first.getLayoutId());
        assertEquals(R.id.text1, first.getViewId());
    }

    @Test
    public void sizeModeListsItsModesInDeclarationOrderInAFreshArray() {
        SizeMode[] values = SizeMode.allValues();
        assertArrayEquals(new SizeMode[]{SizeMode.Wrap, SizeMode.Fixed, SizeMode.Expand, SizeMode.MatchParent}, values);
        // Overwriting the returned array and reading again shows allValues hands out a new array
        // on each call rather than one shared array.
        values[0] = null;
        assertEquals(SizeMode.Wrap, SizeMode.allValues()[0]);
    }
}
