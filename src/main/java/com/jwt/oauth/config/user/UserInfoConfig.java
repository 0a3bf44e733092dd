/*
 * Adapts a stored user row to Spring Security's UserDetails. The employee code serves as the
 * username, which is also the subject that AuthService writes into tokens; the account-status
 * methods fall back to the interface defaults.
 */
package com.jwt.oauth.config.user;

import com.jwt.oauth.entity.UserInfoEntity;

import java.util.Collection;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

@RequiredArgsConstructor
public class UserInfoConfig implements UserDetails {
    private final UserInfoEntity userInfoEntity;

    @Override
    public String getUsername() {
        return userInfoEntity.getEmployeeCode();
    }

    @Override
    public String getPassword() {
        return userInfoEntity.getUserPassword();
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // Exactly one authority: the raw role string, with no prefix added.
        return List.of(new SimpleGrantedAuthority(userInfoEntity.getUserRole()));
    }
}
