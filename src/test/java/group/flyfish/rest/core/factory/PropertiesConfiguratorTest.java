/*
 * Checks the shared configurator's handoff order: a callback given to prepare before any
 * properties arrive runs once with the first configured instance. A callback given after
 * properties arrive runs at once with the latest instance.
 */
package group.flyfish.rest.core.factory;

import group.flyfish.rest.configuration.RestClientProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PropertiesConfiguratorTest {

    @Test
    void preparedCallbacksRunOnceWhenPropertiesArriveAndLaterOnesAtOnce() {
        List<RestClientProperties> before = new ArrayList<>();
        List<RestClientProperties> after = new ArrayList<>();
        RestClientProperties first = new RestClientProperties();
        RestClientProperties second = new RestClientProperties();
        PropertiesConfigurator.prepare(before::add);
        // Nothing has been configured yet, so the callback has not run.
        assertEquals(0, before.size());
        PropertiesConfigurator.shared().configure(first);
        PropertiesConfigurator.shared().configure(second);
        // The second configure does not re-run the earlier callback, so it holds only first.
        assertEquals(Arrays.asList(first), before);
        PropertiesConfigurator.prepare(after::add);
        // The late callback is expected to receive second, the instance configured most recently.
        assertEquals(Arrays.asList(second), after);
    }
}
