/*
 * Parses JSON envelopes with the shared mapper into the type resolve gives for User, then checks
 * that map unwraps the result, throws with the envelope's message on failure, or returns any other
 * object untouched. The last test checks TypeResolveUtils.wrap on a JavaType, a TypeReference's
 * parameterized type and an unrelated Type.
 */
package group.flyfish.rest.registry.wrapper;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import group.flyfish.rest.core.exception.RestClientException;
import group.flyfish.rest.utils.JacksonUtil;
import group.flyfish.rest.utils.TypeResolveUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class DefaultRestResultMappingTest {

    private final DefaultRestResultMapping mapping = DefaultRestResultMapping.getInstance();

    private final ObjectMapper mapper = JacksonUtil.getMapper();

    /**
     * The JSON is read as the resolved envelope type rather than as User, so map receives a filled
     * RestResult.
     */
    private Object read(String json) throws Exception {
        return mapper.readValue(json, mapper.constructType(mapping.resolve(User.class)));
    }

    @Test
    void successEnvelopeGivesTypedResult() throws Exception {
        User user = mapping.map(read("{\"success\":true,\"code\":200,\"message\":\"ok\","
                + "\"result\":{\"name\":\"a\"},\"timestamp\":1700000000000}"));
        assertEquals("a", user.name);
    }

    @Test
    void failedEnvelopeThrowsItsMessage() throws Exception {
        // Parsed outside the lambda so assertThrows covers only map, not the JSON reading.
        Object body = read("{\"success\":false,\"code\":500,\"message\":\"boom\",\"timestamp\":1700000000000}");
        assertEquals("boom", assertThrows(RestClientException.class, () -> mapping.map(body)).getMessage());
    }

    @Test
    void otherBodyComesBackUnchanged() {
        Object body = new Object();
        // assertSame checks identity: the very same object must come back.
        assertSame(body, mapping.map(body));
    }

    @Test
    void wrapTakesJavaAndGenericTypesAndPassesOthers() {
        JavaType list = mapper.getTypeFactory().constructCollectionType(List.class, String.class);
        // The cast is needed because wrap is declared to return Type; the result must be a
        // RestResult JavaType holding the list type as its single parameter.
        JavaType wrapped = (JavaType) TypeResolveUtils.wrap(list, RestResult.class);
        assertEquals(RestResult.class, wrapped.getRawClass());
        assertEquals(list, wrapped.containedType(0));
        // The anonymous TypeReference subclass captures List<User> as a parameterized type.
        Type users = new TypeReference<List<User>>() {
        }.getType();
        // Equality with mapper.constructType shows the reflective type was converted to the
        // matching JavaType.
        assertEquals(mapper.constructType(users),
                ((JavaType) TypeResolveUtils.wrap(users, RestResult.class)).containedType(0));
        // An anonymous Type that is neither a JavaType nor a parameterized type, so wrap is
        // expected to return it unchanged.
        Type other = new Type() {
        };
        assertSame(other, TypeResolveUtils.wrap(other, RestResult.class));
    }

    /**
     * Static so Jackson can create it without an outer instance; the public field lets Jackson set
     * name without a setter.
     */
    static class User {

        public String name;
    }
}
