/*
 * JPA entity for one row of USER_INFO, with Lombok generating accessors, equals, hashCode,
 * toString and both constructors. Access entries live in a separate USER_ACCESS table keyed by
 * USER_ID. Refresh tokens are tied to the user through their own user field.
 */
package com.jwt.oauth.entity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.ElementCollection;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "USER_INFO")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserInfoEntity {

    /**
     * The database identity column assigns the key on insert, so it stays null until the entity is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long userId;

    @Column(name = "EMPLOYEE_CODE", nullable = false)
    private String employeeCode;

    @Column(name = "USER_NAME", nullable = false)
    private String userName;

    @Column(name = "DEPARTMENT_CODE")
    private String departmentCode;

    @Column(name = "USER_CREATED_BY")
    private String userCreatedBy;

    /**
     * Held as text, not a date type. The mapper fills it with LocalDate.toString output
     * (yyyy-MM-dd) when none is given.
     */
    @Column(name = "USER_CREATED_DATE")
    private String userCreatedDate;

    /**
     * Each access string becomes one USER_ACCESS row pointing back to this user's USER_ID.
     */
    @ElementCollection
    @CollectionTable(name = "USER_ACCESS", joinColumns = @JoinColumn(name = "USER_ID"))
    @Column(name = "ACCESS")
    private List<String> userAccess;

    @Column(name = "USER_ROLE", nullable = false)
    private String userRole;

    /**
     * Holds the encoded password, never the raw one. The non-null column means a user cannot be
     * saved without it.
     */
    @Column(name = "PASSWORD", nullable = false)
    private String userPassword;

    @Column(name = "USER_STATUS", nullable = false)
    private String userStatus;

    @Column(name = "ALTERNATIVE_USER")
    private String alternativeUser;

    @Column(name = "REASON")
    private String reason;

    @Column(name = "REPORTING_TO")
    private String reportingTo;

    /**
     * The user field of RefreshTokenEntity owns this relationship. CascadeType.ALL carries saves
     * and deletes of a user to its tokens, and the list is only queried on first access.
     */
    @OneToMany(mappedBy = "user", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private List<RefreshTokenEntity> refreshTokens;
}
