/*
 * Supplies Spring Security's user lookup, treating the incoming username as an employee code. A
 * matching repository entity is wrapped in UserInfoConfig, and a missing one raises
 * UsernameNotFoundException, which the framework reports as a failed authentication.
 */
package com.jwt.oauth.config.user;

import com.jwt.oauth.repo.UserInfoRepository;

import lombok.AllArgsConstructor;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class UserInfoManagerConfig implements UserDetailsService {
    // looks up users by employee code
    private final UserInfoRepository userInfoRepository;


    @Override
    public UserDetails loadUserByUsername(String employeeCode) throws UsernameNotFoundException {
        return userInfoRepository.findByEmployeeCode(employeeCode)
                .map(UserInfoConfig::new)
                .orElseThrow(()-> new UsernameNotFoundException("UserEmail: " + employeeCode + " does not exist"));
    }
}
