/*
 * Mutable carrier for a user's full record, including department, access list, role, password,
 * status and reporting fields. Lombok generates getters, setters, equals/hashCode and both
 * constructors.
 */
package com.jwt.oauth.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserInfoDto {
    private Long userId;
    private String employeeCode;
    private String userName;
    private String departmentCode;
    private String userCreatedBy;
    private String userCreatedDate;
    private List<String> userAccess;
    private String userRole;
    private String userPassword;
    private String userStatus;
    private String alternativeUser;
    private String reason;
    private String reportingTo;
}
