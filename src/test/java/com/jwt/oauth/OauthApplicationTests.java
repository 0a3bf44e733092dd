package com.jwt.oauth;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class OauthApplicationTests {

    @Test
    void contextLoads() {
    }
}
