package com.jwt.oauth.controller;

import com.jwt.oauth.dto.AuthResponseDto;
import com.jwt.oauth.service.AuthService;

import jakarta.servlet.http.HttpServletResponse;

import lombok.RequiredArgsConstructor;

import org.springframework.security.core.Authentication;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequiredArgsConstructor
public class AuthController {
    private final AuthService authService;

    @PostMapping("/sign-in")
    public AuthResponseDto signIn(Authentication authentication, HttpServletResponse response) {
        return authService.signIn(authentication.getName(), response);
    }
}
