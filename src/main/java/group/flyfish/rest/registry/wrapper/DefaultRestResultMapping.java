/*
 * Unwraps response bodies sent in the RestResult envelope. resolve asks for the target type
 * wrapped in RestResult, and map then returns the inner result on success, or logs and throws on
 * failure. One shared instance serves all callers.
 */
package group.flyfish.rest.registry.wrapper;

import group.flyfish.rest.core.exception.RestClientException;
import group.flyfish.rest.mapping.RestResultMapping;
import group.flyfish.rest.utils.TypeResolveUtils;

import java.lang.reflect.Type;
import java.util.Date;

import org.apache.http.client.utils.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultRestResultMapping implements RestResultMapping {

    private static final Logger log = LoggerFactory.getLogger(DefaultRestResultMapping.class);

    public static DefaultRestResultMapping getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T map(Object body) throws RestClientException {
        if (body instanceof RestResult) {
            RestResult<?> result = (RestResult<?>) body;
            if (result.isSuccess()) {
                return (T) result.getResult();
            }
            // A failed envelope logs its code, its timestamp formatted as yyyy-MM-dd HH:mm:ss and
            // its message, then throws with that same message.
            log.error("【RestProxy】请求发生异常！状态码：{}，时间：{}，信息：{}", result.getCode(),
                    DateUtils.formatDate(new Date(result.getTimestamp()), "yyyy-MM-dd HH:mm:ss"),
                    result.getMessage());
            throw new RestClientException(result.getMessage());
        }
        // Bodies that are not a RestResult pass through unchanged, with an unchecked cast to T.
        return (T) body;
    }

    @Override
    public Type resolve(Type resultType) {
        return TypeResolveUtils.wrap(resultType, RestResult.class);
    }

    /**
     * Interface fields are implicitly static final, so the instance is created when getInstance
     * first touches this holder.
     */
    private interface SingletonHolder {

        DefaultRestResultMapping INSTANCE = new DefaultRestResultMapping();
    }
}
