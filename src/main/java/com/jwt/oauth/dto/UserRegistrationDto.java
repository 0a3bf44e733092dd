/*
 * Immutable registration request whose NotEmpty fields are checked only when the record is
 * validated, for example through Valid on a controller parameter.
 */
package com.jwt.oauth.dto;

import jakarta.validation.constraints.NotEmpty;

import java.util.List;

/**
 * NotEmpty rejects null and zero-length values, but it accepts a blank string such as " ".
 * Department code, created date, alternative user, reason and reportingTo may be null.
 */
public record UserRegistrationDto(
        @NotEmpty(message = "employee code must not be empty !") String employeeCode,
        @NotEmpty(message = "user name must not be empty !")String userName,
        String departmentCode,
        @NotEmpty(message = "user created by no must not be empty !")String userCreatedBy,
        String userCreatedDate,
        @NotEmpty(message = "user access must not be empty !") List<String> userAccess,
        @NotEmpty(message = "user role must not be empty !") String userRole,
        @NotEmpty(message = "user password must not be empty !") String userPassword,
        @NotEmpty(message = "user status must not be empty !")String userStatus,
        String alternativeUser,
        String reason,
        String reportingTo ) {
}
