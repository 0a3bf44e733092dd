/*
 * Configures password hashing, JWT signing and verification, and two stateless security filter
 * chains. A fresh RSA key pair is generated at each startup and shared by the encoder and decoder,
 * so tokens only verify within the run that issued them. Requests to /sign-in go through the first
 * chain and authenticate with HTTP Basic. Every other path falls to the second chain, which
 * expects a bearer JWT and turns it into an authenticated user through JwtTokenUtils.
 */
package com.jwt.oauth.config;

import com.jwt.oauth.config.jwtAuth.JwtTokenUtils;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.jwk.JWKSet;
import com.nimbusds.jose.jwk.RSAKey;
import com.nimbusds.jose.jwk.gen.RSAKeyGenerator;
import com.nimbusds.jose.jwk.source.ImmutableJWKSet;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configurers.AbstractHttpConfigurer;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.oauth2.jwt.JwtDecoder;
import org.springframework.security.oauth2.jwt.JwtEncoder;
import org.springframework.security.oauth2.jwt.NimbusJwtDecoder;
import org.springframework.security.oauth2.jwt.NimbusJwtEncoder;
import org.springframework.security.oauth2.server.resource.InvalidBearerTokenException;
import org.springframework.security.web.SecurityFilterChain;

@Configuration
public class SecurityConfig {

    /**
     * HTTP Basic sign-in checks passwords through this encoder, so stored passwords must be BCrypt
     * hashes.
     */
    @Bean
    public PasswordEncoder passwordEncoder() {
        return new BCryptPasswordEncoder();
    }

    @Bean
    public RSAKey rsaKey() throws JOSEException {
        return new RSAKeyGenerator(2048).generate();
    }

    @Bean
    public JwtEncoder jwtEncoder(RSAKey rsaKey) {
        return new NimbusJwtEncoder(new ImmutableJWKSet<>(new JWKSet(rsaKey)));
    }

    @Bean
    public JwtDecoder jwtDecoder(RSAKey rsaKey) throws JOSEException {
        // Verifies with the public half of the same key that jwtEncoder signs with; the decoder's
        // default validation also rejects a token whose exp claim has passed.
        return NimbusJwtDecoder.withPublicKey(rsaKey.toRSAPublicKey()).build();
    }

    @Bean
    @Order(1)
    public SecurityFilterChain signInSecurityFilterChain(HttpSecurity http) throws Exception {
        return stateless(http.securityMatcher("/sign-in"))
                .authorizeHttpRequests(auth -> auth.anyRequest().authenticated())
                .httpBasic(Customizer.withDefaults())
                .build();
    }

    @Bean
    @Order(2)
    public SecurityFilterChain bearerSecurityFilterChain(HttpSecurity http, JwtTokenUtils jwtTokenUtils) throws Exception {
        return stateless(http)
                .authorizeHttpRequests(auth -> auth.requestMatchers("/refresh-token").permitAll().anyRequest().authenticated())
                .oauth2ResourceServer(oauth -> oauth.jwt(jwt -> jwt.jwtAuthenticationConverter(token -> {
                    UserDetails userDetails = jwtTokenUtils.userDetails(jwtTokenUtils.getUserName(token));
                    if (!jwtTokenUtils.isTokenValid(token, userDetails)) {
                        throw new InvalidBearerTokenException("Token is expired or not issued to " + userDetails.getUsername());
                    }
                    // Credentials are null because the token is already verified; authorities come
                    // from the reloaded user, not from the token's scope claim.
                    return new UsernamePasswordAuthenticationToken(userDetails, null, userDetails.getAuthorities());
                })))
                .build();
    }

    /**
     * CSRF protection is off and no HTTP session is created, so each request must carry its own
     * credentials.
     */
    private HttpSecurity stateless(HttpSecurity http) throws Exception {
        return http.csrf(AbstractHttpConfigurer::disable)
                .sessionManagement(session -> session.sessionCreationPolicy(SessionCreationPolicy.STATELESS));
    }
}
