/*
 * Seeds two default accounts on every application startup, since Spring Boot calls run after the
 * context is ready. One is EMP001 with the ADMIN role and the other is EMP002 with the USER role.
 * The user helper builds each entity with an encoded password and an Active status, and saveAll
 * writes both in one call.
 */
package com.jwt.oauth.config.user;

import com.jwt.oauth.entity.UserInfoEntity;
import com.jwt.oauth.repo.UserInfoRepository;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.CommandLineRunner;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor

@Slf4j
public class InitialUserInfo implements CommandLineRunner {
    private final UserInfoRepository userInfoRepository;
    private final PasswordEncoder passwordEncoder;

    @Override
    public void run(String... args) throws Exception {
        userInfoRepository.saveAll(List.of(
                user("EMP001", "Admin", "ADMIN", "admin123"),
                user("EMP002", "User", "USER", "user123")));
        log.info("Default users created successfully");

    }

    private UserInfoEntity user(String employeeCode, String userName, String userRole, String password) {
        UserInfoEntity user = new UserInfoEntity();
        user.setEmployeeCode(employeeCode);
        user.setUserName(userName);
        user.setUserRole(userRole);
        // The password is stored only in encoded form, so it has to match what the same
        // PasswordEncoder checks at login.
        user.setUserPassword(passwordEncoder.encode(password));
        user.setUserStatus("Active");
        return user;
    }
}
