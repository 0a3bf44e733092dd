/*
 * Holds the JSON body returned after authentication. JsonProperty gives it snake_case keys such as
 * access_token and user_role, and Lombok generates the builder, accessors and both constructors.
 */
package com.jwt.oauth.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AuthResponseDto {
    @JsonProperty(value = "access_token")
    private String accessToken;

    @JsonProperty(value = "access_token_expiry")
    private int accessTokenExpiry;

    @JsonProperty(value = "token_type")
    private TokenType tokenType;

    @JsonProperty(value = "user_name")
    private String userName;

    @JsonProperty(value = "user_role")
    private String userRole;

}
