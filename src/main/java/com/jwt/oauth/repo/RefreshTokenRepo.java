/*
 * Spring Data JPA repository storing refresh token entities under Long ids.
 */
package com.jwt.oauth.repo;

import com.jwt.oauth.entity.RefreshTokenEntity;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface RefreshTokenRepo extends JpaRepository<RefreshTokenEntity, Long> {
        /**
         * Derived query matching the token string exactly; returns an empty Optional when nothing
         * matches.
         */
        Optional<RefreshTokenEntity> findByRefreshToken(String refreshToken);
}
