/*
 * Tests the collectors of app.tasks: on success each puts its value at index 0 of the list it was
 * given and hands that same list to the listener; on failure it hands over the
 * class-name-and-message list instead and leaves its own list alone.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CollectorsTest {
    private final List<Object> received = new ArrayList<>();

    private ArrayList<Object> listOf(Object... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    @Test
    public void valueGoesFirstIntoTheSameListThatTheListenerReceives() {
        ArrayList<Object> list = listOf("a", "b");
        Futures.Item item = new Futures.Item();
        new PrimaryItemCollector1(list, received::add).onSuccess(item);
        assertSame(list, received.get(0));
        assertEquals(listOf(item, "a", "b"), list);

        // The list already starts with item from the first collector, so "c" goes in front of it;
        // received.get(1) is the same list object as received.get(0).
        new PrimaryStringCollector3(list, received::add).onSuccess("c");
        assertEquals(listOf("c", item, "a", "b"), received.get(1));
    }

    @Test
    public void aListValueGoesInAsOneElement() {
        ArrayList<Object> list = listOf("a");
        new PrimaryListCollector(list, received::add).onSuccess(listOf("x", "y"));
        assertEquals(listOf(listOf("x", "y"), "a"), received.get(0));
    }

    @Test
    public void voidResultPutsNullFirst() {
        ArrayList<Object> list = listOf("a", "b");
        // A void success has no value, so null takes index 0.
        new SecondVoidCollector2(list, received::add).onSuccess();
        assertEquals(listOf(null, "a", "b"), received.get(0));
    }

    @Test
    public void failureHandsOverWhatFailedAndWhyInsteadOfTheList() {
        ArrayList<Object> list = listOf("a");
        new SecondBatchCollector4(list, received::add).onFailure(new IllegalStateException("offline"));
        new PrimaryVoidCollector5(list, received::add).onFailure(new IllegalArgumentException());
        assertEquals(listOf("java.lang.IllegalStateException", "offline"), received.get(0));
        // A failure without a message reports the text "null" as its second element.
        assertEquals(listOf("java.lang.IllegalArgumentException", "null"), received.get(1));
        assertEquals(listOf("a"), list);
    }

    @Test
    public void resultOfAnotherTypeIsRefusedAndNothingIsReported() {
        ArrayList<Object> list = listOf("a");
        // A String where a Row is expected throws ClassCastException before the list changes or
        // the listener runs.
        assertThrows(ClassCastException.class, () -> new SecondRowCollector(list, received::add).onSuccess("row"));
        assertEquals(listOf("a"), list);
        assertEquals(0, received.size());
    }
}
