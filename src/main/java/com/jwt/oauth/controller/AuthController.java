/*
 * Exposes sign-in, refresh and registration endpoints and hands each one to AuthService. Sign-in
 * relies on the HTTP Basic chain having already authenticated the caller. Refresh reads its token
 * from a cookie, and sign-up needs both a bearer token and a body that passes validation.
 */
package com.jwt.oauth.controller;

import com.jwt.oauth.dto.AuthResponseDto;
import com.jwt.oauth.dto.UserRegistrationDto;
import com.jwt.oauth.service.AuthService;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.Valid;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpStatus;
import org.springframework.security.core.Authentication;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.CookieValue;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequiredArgsConstructor
public class AuthController {
    private final AuthService authService;

    @PostMapping("/sign-in")
    public AuthResponseDto signIn(Authentication authentication, HttpServletResponse response) {
        return authService.signIn(authentication.getName(), response);
    }

    @PostMapping("/refresh-token")
    public AuthResponseDto refreshToken(@CookieValue("refresh_token") String refreshToken) {
        return authService.refreshAccessToken(refreshToken);
    }

    @PostMapping("/sign-up")
    public String signUp(@Valid @RequestBody UserRegistrationDto userRegistrationDto) {
        return authService.registerUser(userRegistrationDto);
    }

    @ExceptionHandler(MethodArgumentNotValidException.class)
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public List<String> validationErrors(MethodArgumentNotValidException exception) {
        return exception.getFieldErrors().stream().map(FieldError::getDefaultMessage).toList();
    }
}
