/*
 * Turns a registration DTO into a new, unsaved UserInfoEntity. It copies fields directly, hashes
 * the raw password with the injected PasswordEncoder, and fills defaults for creation date and
 * status.
 */
package com.jwt.oauth.mapper;

import com.jwt.oauth.dto.UserRegistrationDto;
import com.jwt.oauth.entity.UserInfoEntity;

import java.time.LocalDate;

import lombok.AllArgsConstructor;

import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor
public class UserInfoMapper {

    private final PasswordEncoder passwordEncoder;

    public UserInfoEntity convertToEntity(UserRegistrationDto dto) {
        UserInfoEntity user = new UserInfoEntity();

        user.setEmployeeCode(dto.employeeCode());
        user.setUserName(dto.userName());
        user.setDepartmentCode(dto.departmentCode());
        user.setUserCreatedBy(dto.userCreatedBy());
        // A missing date becomes today's date, for example 2024-03-05.
        user.setUserCreatedDate(dto.userCreatedDate() != null ? dto.userCreatedDate() : LocalDate.now().toString());
        user.setUserAccess(dto.userAccess());
        user.setReportingTo(dto.reportingTo());
        user.setUserRole(dto.userRole());

        // A null password is left unset. The non-null PASSWORD column then rejects the entity when
        // it is saved.
        if (dto.userPassword() != null) {
            user.setUserPassword(passwordEncoder.encode(dto.userPassword()));
        }

        // Status defaults to "Active" when the DTO omits it.
        user.setUserStatus(dto.userStatus() != null ? dto.userStatus() : "Active");
        user.setAlternativeUser(dto.alternativeUser());
        user.setReason(dto.reason());

        return user;
    }
}
