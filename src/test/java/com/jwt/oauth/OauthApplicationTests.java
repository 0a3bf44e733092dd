/*
 * Integration tests that drive the whole application through MockMvc, using its real context and
 * generated signing key. They depend on two seeded users: EMP001/admin123, named Admin with role
 * ADMIN, and EMP002/user123, named User. They cover Basic sign-in, bearer protection,
 * registration, refresh and the JwtTokenUtils validity rules. Helpers build the requests and
 * tokens; adminAccessToken signs in first, so sign-up calls carry a real access token.
 */
package com.jwt.oauth;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.cookie;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;
import com.jwt.oauth.config.jwtAuth.JwtTokenUtils;
import com.jwt.oauth.repo.RefreshTokenRepo;

import jakarta.servlet.http.Cookie;

import java.time.Instant;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.security.oauth2.jwt.JwtClaimsSet;
import org.springframework.security.oauth2.jwt.JwtEncoder;
import org.springframework.security.oauth2.jwt.JwtEncoderParameters;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class OauthApplicationTests {
    /**
     * Registration body whose employee code is filled in by formatted. The other fields are fixed,
     * so every registered user is named Ann with password ann123.
     */
    private static final String REGISTRATION = """
            {"employeeCode":"%s","userName":"Ann","userCreatedBy":"EMP001","userAccess":["HR"],
             "userRole":"USER","userPassword":"ann123","userStatus":"Active"}""";

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private RefreshTokenRepo refreshTokenRepo;
    @Autowired
    private JwtTokenUtils jwtTokenUtils;
    @Autowired
    private JwtEncoder jwtEncoder;

    private ResultActions signIn(String employeeCode, String password) throws Exception {
        return mockMvc.perform(post("/sign-in").with(httpBasic(employeeCode, password)));
    }

    private ResultActions signUp(String accessToken, String employeeCode) throws Exception {
        return mockMvc.perform(post("/sign-up").header("Authorization", "Bearer " + accessToken)
                .contentType(MediaType.APPLICATION_JSON).content(REGISTRATION.formatted(employeeCode)));
    }

    /**
     * Reads access_token from the sign-in JSON body, the snake_case key that the response uses.
     */
    private String adminAccessToken() throws Exception {
        return JsonPath.read(signIn("EMP001", "admin123").andReturn().getResponse().getContentAsString(), "$.access_token");
    }

    /**
     * Signed with the application's key, so it passes the signature check. It has no jti and is
     * never stored, which lets tests reach two later checks: an unknown subject on a bearer
     * request and an unsaved token on refresh.
     */
    private String signedToken(String subject) {
        JwtClaimsSet claims = JwtClaimsSet.builder().subject(subject).expiresAt(Instant.now().plusSeconds(60)).build();
        return jwtEncoder.encode(JwtEncoderParameters.from(claims)).getTokenValue();
    }

    /**
     * Builds a Jwt object directly without signing; isTokenValid sees only its subject and expiry.
     */
    private Jwt jwt(String subject, Instant expiresAt) {
        return Jwt.withTokenValue("token").header("alg", "RS256").subject(subject).expiresAt(expiresAt).build();
    }

    @Test
    void defaultUserSignsInAndGetsTokens() throws Exception {
        // 900 is the 15-minute access lifetime in seconds.
        String refreshToken = signIn("EMP001", "admin123")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.access_token_expiry").value(900))
                .andExpect(jsonPath("$.token_type").value("Bearer"))
                .andExpect(jsonPath("$.user_name").value("Admin"))
                .andExpect(jsonPath("$.user_role").value("ADMIN"))
                .andExpect(cookie().httpOnly("refresh_token", true))
                .andReturn().getResponse().getCookie("refresh_token").getValue();
        // The cookie value must match a stored row, because refresh looks tokens up by exact
        // string.
        assertTrue(refreshTokenRepo.findByRefreshToken(refreshToken).isPresent());
        // A wrong password and an unknown user both fail at the Basic chain with 401.
        signIn("EMP001", "wrong").andExpect(status().isUnauthorized());
        signIn("NOBODY", "admin123").andExpect(status().isUnauthorized());
    }

    @Test
    void isTokenValidRules() {
        UserDetails admin = jwtTokenUtils.userDetails("EMP001");
        Instant later = Instant.now().plusSeconds(60);
        // Valid only for a matching subject that has not expired; an expired token, another user's
        // subject and a missing subject are each rejected.
        assertTrue(jwtTokenUtils.isTokenValid(jwt("EMP001", later), admin));
        assertFalse(jwtTokenUtils.isTokenValid(jwt("EMP001", Instant.now().minusSeconds(1)), admin));
        assertFalse(jwtTokenUtils.isTokenValid(jwt("EMP002", later), admin));
        assertFalse(jwtTokenUtils.isTokenValid(jwt(null, later), admin));
    }

    @Test
    void protectedEndpointRejectsMissingOrBadBearerToken() throws Exception {
        // Three separate failures: no Authorization header, a token that cannot be decoded, and a
        // correctly signed token whose subject matches no seeded or registered user.
        mockMvc.perform(post("/sign-up")).andExpect(status().isUnauthorized());
        signUp("garbage", "EMP200").andExpect(status().isUnauthorized());
        signUp(signedToken("NOBODY"), "EMP200").andExpect(status().isUnauthorized());
    }

    @Test
    void registeredUserSignsIn() throws Exception {
        // Signing in with the registered password shows that the stored user works with the Basic
        // chain.
        signUp(adminAccessToken(), "EMP100").andExpect(status().isOk()).andExpect(content().string("User EMP100 registered"));
        signIn("EMP100", "ann123").andExpect(status().isOk()).andExpect(jsonPath("$.user_name").value("Ann"));
    }

    @Test
    void signUpRejectsEmptyFieldsAndTakenCode() throws Exception {
        String accessToken = adminAccessToken();
        // An empty code fails bean validation and returns the message list, whose first entry is
        // the employee-code message.
        signUp(accessToken, "").andExpect(status().isBadRequest())
                .andExpect(jsonPath("$[0]").value("employee code must not be empty !"));
        // EMP002 is seeded, so registering it again is a conflict.
        signUp(accessToken, "EMP002").andExpect(status().isConflict());
    }

    @Test
    void refreshTokenGivesNewAccessToken() throws Exception {
        Cookie refreshToken = signIn("EMP002", "user123").andReturn().getResponse().getCookie("refresh_token");
        // A refresh cookie obtained at sign-in yields a new access token for the same user.
        mockMvc.perform(post("/refresh-token").cookie(refreshToken))
                .andExpect(status().isOk()).andExpect(jsonPath("$.user_name").value("User"));
        // A token signed with the right key but never saved at sign-in is refused.
        mockMvc.perform(post("/refresh-token").cookie(new Cookie("refresh_token", signedToken("EMP002"))))
                .andExpect(status().isUnauthorized());
    }
}
