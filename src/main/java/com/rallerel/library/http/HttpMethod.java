/*
 * The ways a request can send its parameters; they match the endpoint kinds in ApiLibService.
 */
package com.rallerel.library.http;

/**
 * 请求方式
 */
public enum HttpMethod {
    GET, POST, FormUrlEncoded, Multipart
}
