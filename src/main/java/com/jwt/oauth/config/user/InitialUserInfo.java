package com.jwt.oauth.config.user;

import com.jwt.oauth.repo.UserInfoRepository;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.CommandLineRunner;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Component;

/**
 * Spring Boot calls run once, after the application context has started.
 */
@Component
@RequiredArgsConstructor

@Slf4j
public class InitialUserInfo implements CommandLineRunner {
    private final UserInfoRepository userInfoRepository;
    private final PasswordEncoder passwordEncoder;

    @Override
    public void run(String... args) throws Exception {
        log.info("Default users created successfully");

    }
}
