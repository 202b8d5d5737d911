/*
 * Reads the servlet request and response bound to the current thread through Spring's
 * RequestContextHolder. Cookie lists and the Authorization credential lookup are built on top of
 * getRequest. Outside a servlet request, every method yields an empty Optional or an empty list.
 */
package group.flyfish.rest.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public final class RequestContext {

    public static final String AUTHORIZATION_KEY = "Authorization";


    /**
     * Empty when no attributes are bound to the thread or when the bound attributes are not
     * servlet-based.
     */
    public static Optional<HttpServletRequest> getRequest() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (attributes instanceof ServletRequestAttributes) {
            return Optional.ofNullable(((ServletRequestAttributes) attributes).getRequest());
        }
        return Optional.empty();
    }

    public static Optional<HttpServletResponse> getResponse() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (attributes instanceof ServletRequestAttributes) {
            return Optional.ofNullable(((ServletRequestAttributes) attributes).getResponse());
        }
        return Optional.empty();
    }

    /**
     * A request with no cookies gives a null array, which is mapped here to an empty list.
     */
    public static List<Cookie> getCookies() {
        return getRequest()
                .flatMap(request -> Optional.ofNullable(request.getCookies()))
                .map(cookies -> Arrays.stream(cookies).collect(Collectors.toList()))
                .orElse(Collections.emptyList());
    }

    /**
     * Same as getCookies() but keeps only the cookies that match the predicate.
     */
    public static List<Cookie> getCookies(Predicate<? super Cookie> predicate) {
        return getRequest()
                .flatMap(request -> Optional.ofNullable(request.getCookies()))
                .map(cookies -> Arrays.stream(cookies)
                        .filter(predicate)
                        .collect(Collectors.toList()))
                .orElse(Collections.emptyList());
    }

    /**
     * Tries the Authorization header first; a header that is missing or fails DataUtils.isNotBlank
     * falls back to any cookie named Authorization. Wrapping the value with Optional::of lets
     * orElseGet return the cookie lookup's own Optional.
     */
    public static Optional<String> getCredential() {
        return getRequest()
                .map(request -> request.getHeader(AUTHORIZATION_KEY))
                .filter(DataUtils::isNotBlank)
                // 若Header未获取到，使用Cookie获取认证信息
                .map(Optional::of)
                .orElseGet(() -> getCookies(cookie -> AUTHORIZATION_KEY.equals(cookie.getName()))
                        .stream()
                        .findAny()
                        .map(Cookie::getValue)
                );
    }


}
