/*
 * Issues and renews JWTs and registers users. Sign-in creates a 15-day refresh token, stores it,
 * sets it as an HttpOnly cookie and returns a 15-minute access token. Refresh verifies the cookie
 * token's signature, confirms it was stored and still passes isTokenValid for its owner, then
 * issues a fresh access token while leaving the refresh token in place. Both kinds of token come
 * from generateToken and differ only in lifetime.
 */
package com.jwt.oauth.service;

import com.jwt.oauth.config.jwtAuth.JwtTokenUtils;
import com.jwt.oauth.config.user.UserInfoConfig;
import com.jwt.oauth.dto.AuthResponseDto;
import com.jwt.oauth.dto.TokenType;
import com.jwt.oauth.dto.UserRegistrationDto;
import com.jwt.oauth.entity.RefreshTokenEntity;
import com.jwt.oauth.entity.UserInfoEntity;
import com.jwt.oauth.mapper.UserInfoMapper;
import com.jwt.oauth.repo.RefreshTokenRepo;
import com.jwt.oauth.repo.UserInfoRepository;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletResponse;

import java.time.Duration;
import java.time.Instant;
import java.util.UUID;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpStatus;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.security.oauth2.jwt.JwtClaimsSet;
import org.springframework.security.oauth2.jwt.JwtDecoder;
import org.springframework.security.oauth2.jwt.JwtEncoder;
import org.springframework.security.oauth2.jwt.JwtEncoderParameters;
import org.springframework.security.oauth2.jwt.JwtException;
import org.springframework.stereotype.Service;
import org.springframework.web.server.ResponseStatusException;

@Service
@RequiredArgsConstructor
public class AuthService {
    private static final Duration ACCESS_TOKEN_LIFETIME = Duration.ofMinutes(15);
    private static final Duration REFRESH_TOKEN_LIFETIME = Duration.ofDays(15);

    private final UserInfoRepository userInfoRepository;
    private final RefreshTokenRepo refreshTokenRepo;
    private final JwtEncoder jwtEncoder;
    private final JwtDecoder jwtDecoder;
    private final JwtTokenUtils jwtTokenUtils;
    private final UserInfoMapper userInfoMapper;

    public AuthResponseDto signIn(String employeeCode, HttpServletResponse response) {
        // The Basic chain has already authenticated this code, so a missing user would surface
        // here only as NoSuchElementException.
        UserInfoEntity user = userInfoRepository.findByEmployeeCode(employeeCode).orElseThrow();
        String refreshToken = generateToken(user, REFRESH_TOKEN_LIFETIME);
        refreshTokenRepo.save(new RefreshTokenEntity(null, refreshToken, user));
        Cookie cookie = new Cookie("refresh_token", refreshToken);
        cookie.setHttpOnly(true);
        // The cookie lifetime matches the token: 15 days is 1296000 seconds, well within int
        // range.
        cookie.setMaxAge((int) REFRESH_TOKEN_LIFETIME.toSeconds());
        response.addCookie(cookie);
        return authResponse(user);
    }

    public AuthResponseDto refreshAccessToken(String refreshToken) {
        // One exception serves both failures, so a bad signature and an unknown token look the
        // same to the caller.
        ResponseStatusException invalid = new ResponseStatusException(HttpStatus.UNAUTHORIZED, "Invalid refresh token");
        Jwt jwt;
        try {
            // Decoding checks the signature and expiry, so a token from another key or past its
            // exp is rejected here.
            jwt = jwtDecoder.decode(refreshToken);
        } catch (JwtException exception) {
            throw invalid;
        }
        // A correctly signed token still fails unless this exact string was saved at sign-in.
        return refreshTokenRepo.findByRefreshToken(refreshToken)
                .map(RefreshTokenEntity::getUser)
                .filter(user -> jwtTokenUtils.isTokenValid(jwt, new UserInfoConfig(user)))
                .map(this::authResponse)
                .orElseThrow(() -> invalid);
    }

    public String registerUser(UserRegistrationDto userRegistrationDto) {
        String employeeCode = userRegistrationDto.employeeCode();
        // An existing employee code yields 409, and nothing is saved.
        if (userInfoRepository.findByEmployeeCode(employeeCode).isPresent()) {
            throw new ResponseStatusException(HttpStatus.CONFLICT, "Employee code " + employeeCode + " already exists");
        }
        userInfoRepository.save(userInfoMapper.convertToEntity(userRegistrationDto));
        return "User " + employeeCode + " registered";
    }

    private AuthResponseDto authResponse(UserInfoEntity user) {
        return AuthResponseDto.builder()
                .accessToken(generateToken(user, ACCESS_TOKEN_LIFETIME))
                .accessTokenExpiry((int) ACCESS_TOKEN_LIFETIME.toSeconds())
                .tokenType(TokenType.Bearer)
                .userName(user.getUserName())
                .userRole(user.getUserRole())
                .build();
    }

    private String generateToken(UserInfoEntity user, Duration lifetime) {
        Instant now = Instant.now();
        JwtClaimsSet claims = JwtClaimsSet.builder()
                .id(UUID.randomUUID().toString())
                .subject(user.getEmployeeCode())
                .issuedAt(now)
                .expiresAt(now.plus(lifetime))
                .claim("scope", user.getUserRole())
                .build();
        return jwtEncoder.encode(JwtEncoderParameters.from(claims)).getTokenValue();
    }
}
