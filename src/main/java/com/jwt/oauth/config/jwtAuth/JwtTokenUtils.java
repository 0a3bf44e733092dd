/*
 * Validates a decoded JWT against a loaded user and looks users up by employee code. getUserName
 * reads the token's subject, and isTokenValid requires both an unexpired token and a subject equal
 * to the given UserDetails username. userDetails wraps the repository match in UserInfoConfig or
 * throws UsernameNotFoundException.
 */
package com.jwt.oauth.config.jwtAuth;

import com.jwt.oauth.config.user.UserInfoConfig;
import com.jwt.oauth.repo.UserInfoRepository;

import java.time.Instant;
import java.util.Objects;

import lombok.AllArgsConstructor;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor
public class JwtTokenUtils {
    private final UserInfoRepository userInfoRepository;

    public String getUserName(Jwt jwtToken) {
        return jwtToken.getSubject();
    }

    public boolean isTokenValid(Jwt jwtToken, UserDetails userDetails) {
        String userName = getUserName(jwtToken);
        boolean isTokenExpired = getIfTokenIsExpired(jwtToken);
        // The comparison is exact and case-sensitive, so subject "emp001" does not match username
        // "EMP001".
        boolean isTokenUserSameAsDatabase = userDetails.getUsername().equals(userName);

        return !isTokenExpired && isTokenUserSameAsDatabase;
    }

    private boolean getIfTokenIsExpired(Jwt jwtToken) {
        // A token without an expiry claim throws NullPointerException here instead of passing as
        // unexpired.
        return Objects.requireNonNull(jwtToken.getExpiresAt())
                .isBefore(Instant.now());
    }


    public UserDetails userDetails(String employeeCode) {
        return userInfoRepository.findByEmployeeCode(employeeCode)
                .map(UserInfoConfig::new)
                .orElseThrow(() -> new UsernameNotFoundException("employee code : " + employeeCode + " does not exist"));
    }


}
