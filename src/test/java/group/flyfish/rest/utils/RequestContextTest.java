/*
 * Binds a mock request and response to Spring's per-thread RequestContextHolder, then checks what
 * RequestContext's static lookups return. Cases cover cookies present or absent, nothing bound at
 * all, and how the credential is chosen between the header and the cookie named by
 * AUTHORIZATION_KEY.
 */
package group.flyfish.rest.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Optional;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

class RequestContextTest {

    private final MockHttpServletRequest request = new MockHttpServletRequest();

    private final MockHttpServletResponse response = new MockHttpServletResponse();

    /**
     * Named with the same key getCredential reads, so it stands in as the cookie credential.
     */
    private final Cookie auth = new Cookie(RequestContext.AUTHORIZATION_KEY, "from-cookie");

    private final Cookie other = new Cookie("other", "x");

    private void bind() {
        // RequestContext sees only what is bound to the current thread, so each test that needs a
        // request calls this first.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request, response));
    }

    @AfterEach
    void reset() {
        // Clears the thread's binding after each test so it cannot leak into the next one, which
        // matters most for nothingBoundGivesEmpty.
        RequestContextHolder.resetRequestAttributes();
    }

    @Test
    void boundRequestResponseAndCookies() {
        request.setCookies(auth, other);
        bind();
        assertSame(request, RequestContext.getRequest().orElse(null));
        assertSame(response, RequestContext.getResponse().orElse(null));
        // Cookies are expected back in the order they were set.
        assertEquals(Arrays.asList(auth, other), RequestContext.getCookies());
        // The predicate keeps only matching cookies, here just other.
        assertEquals(Collections.singletonList(other), RequestContext.getCookies(c -> "other".equals(c.getName())));
    }

    @Test
    void requestWithoutCookiesGivesEmptyLists() {
        bind();
        // With no cookies on the request, both forms give an empty list rather than null, even
        // with a predicate that accepts everything.
        assertEquals(Collections.emptyList(), RequestContext.getCookies());
        assertEquals(Collections.emptyList(), RequestContext.getCookies(c -> true));
        // No header and no cookie means no credential.
        assertEquals(Optional.empty(), RequestContext.getCredential());
    }

    @Test
    void nothingBoundGivesEmpty() {
        // With nothing bound, every lookup is expected to give an empty result rather than throw.
        assertEquals(Optional.empty(), RequestContext.getRequest());
        assertEquals(Optional.empty(), RequestContext.getResponse());
        assertEquals(Collections.emptyList(), RequestContext.getCookies());
        assertEquals(Optional.empty(), RequestContext.getCredential());
    }

    @Test
    void headerWinsOverCookie() {
        request.addHeader(RequestContext.AUTHORIZATION_KEY, "from-header");
        request.setCookies(auth);
        bind();
        // The header value wins even though the cookie also carries a credential.
        assertEquals(Optional.of("from-header"), RequestContext.getCredential());
    }

    @Test
    void blankHeaderFallsBackToCookie() {
        // A whitespace-only header counts as absent, so the credential comes from the cookie.
        request.addHeader(RequestContext.AUTHORIZATION_KEY, "  ");
        // The credential cookie is put second, so the lookup must search past the first cookie.
        request.setCookies(other, auth);
        bind();
        assertEquals(Optional.of("from-cookie"), RequestContext.getCredential());
    }
}
