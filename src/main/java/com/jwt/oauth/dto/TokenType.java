/*
 * Names the token scheme; Jackson writes the constant as "Bearer".
 */
package com.jwt.oauth.dto;

public enum TokenType {
    Bearer
}
