/*
 * Spring Data JPA repository over the same user info entity, with two lookups by employee code:
 * one written in JPQL, one derived from the method name.
 */
package com.jwt.oauth.repo;

import com.jwt.oauth.entity.UserInfoEntity;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface UserInfoRepository extends JpaRepository<UserInfoEntity, Long> {

    @Query("SELECT c FROM UserInfoEntity c WHERE c.employeeCode = :employeeCode")
    Optional<UserInfoEntity> findUserDetailsByEmployeeCode(@Param("employeeCode") String employeeCode);

    /**
     * Applies the same filter as the JPQL query above, generated from the method name.
     */
    Optional<UserInfoEntity> findByEmployeeCode(String employeeCode);
}
