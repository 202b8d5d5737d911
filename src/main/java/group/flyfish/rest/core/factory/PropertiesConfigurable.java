/*
 * Callback contract for objects that need the REST client properties.
 */
package group.flyfish.rest.core.factory;

import group.flyfish.rest.configuration.RestClientProperties;

public interface PropertiesConfigurable {

    void configure(RestClientProperties properties);

}
