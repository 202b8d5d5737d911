package group.flyfish.rest.configuration;

/**
 * The rest client's properties, handed by PropertiesConfigurator to each PropertiesConfigurable.
 */
public class RestClientProperties {
}
