/*
 * Defers callbacks until REST client properties arrive: callbacks registered before then are
 * queued and run when configure receives the properties, and later ones run immediately against
 * the stored properties. The static methods route all of this through one shared instance.
 */
package group.flyfish.rest.core.factory;

import group.flyfish.rest.configuration.RestClientProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 仅在获得 properties 后执行回调
 */
public class PropertiesConfigurator implements PropertiesConfigurable {

    private static final PropertiesConfigurator INSTANCE = new PropertiesConfigurator();

    /**
     * Callbacks registered while properties was still null, waiting for the first properties
     * delivery.
     */
    private final List<PropertiesConfigurable> list = new ArrayList<>();

    private RestClientProperties properties;

    @Override
    public void configure(RestClientProperties properties) {
        this.properties = properties;
        list.forEach(item -> item.configure(properties));
        // Clearing keeps a later properties delivery from re-running callbacks that were already
        // served.
        list.clear();
    }

    public void configure(PropertiesConfigurable configurable) {
        if (null != properties) {
            configurable.configure(properties);
        } else {
            list.add(configurable);
        }
    }

    public static void prepare(PropertiesConfigurable configurable) {
        INSTANCE.configure(configurable);
    }

    public static PropertiesConfigurator shared() {
        return INSTANCE;
    }

}
