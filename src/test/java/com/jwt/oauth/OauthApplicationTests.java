package com.jwt.oauth;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.cookie;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jwt.oauth.repo.RefreshTokenRepo;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class OauthApplicationTests {
    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private RefreshTokenRepo refreshTokenRepo;

    private ResultActions signIn(String employeeCode, String password) throws Exception {
        return mockMvc.perform(post("/sign-in").with(httpBasic(employeeCode, password)));
    }

    @Test
    void defaultUserSignsInAndGetsTokens() throws Exception {
        String refreshToken = signIn("EMP001", "admin123")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.access_token_expiry").value(900))
                .andExpect(jsonPath("$.token_type").value("Bearer"))
                .andExpect(jsonPath("$.user_name").value("Admin"))
                .andExpect(jsonPath("$.user_role").value("ADMIN"))
                .andExpect(cookie().httpOnly("refresh_token", true))
                .andReturn().getResponse().getCookie("refresh_token").getValue();
        assertTrue(refreshTokenRepo.findByRefreshToken(refreshToken).isPresent());
        signIn("EMP001", "wrong").andExpect(status().isUnauthorized());
        signIn("NOBODY", "admin123").andExpect(status().isUnauthorized());
    }
}
