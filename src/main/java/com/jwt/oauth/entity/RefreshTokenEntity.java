/*
 * Persists each issued refresh token with its owner, so a refresh request is honoured only for a
 * token string saved here. Every sign-in adds a new row, so one user can hold many.
 */
package com.jwt.oauth.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "REFRESH_TOKENS")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class RefreshTokenEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The signed JWT is stored whole and matched by exact string; 2000 characters leaves room for
     * it.
     */
    @Column(name = "REFRESH_TOKEN", nullable = false, length = 2000)
    private String refreshToken;

    @ManyToOne
    @JoinColumn(name = "USER_ID", nullable = false)
    private UserInfoEntity user;
}
