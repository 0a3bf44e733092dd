/*
 * Spring Data JPA repository for user info entities with Long ids, queried by employee code.
 */
package com.jwt.oauth.repo;

import com.jwt.oauth.entity.UserInfoEntity;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UserInfoRepo extends JpaRepository<UserInfoEntity, Long> {
    /**
     * Derived from the method name; returns an empty Optional when no user has that code.
     */
    Optional<UserInfoEntity> findByEmployeeCode(String employeeCode);
}
