/*
 * Backend reply envelope; HttpClient.post treats code 0 as success and toasts message otherwise,
 * with data as the payload.
 */
package cn.tellaza.base;

import com.google.gson.JsonObject;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseVo {
    private int code;
    private String message;
    private JsonObject data;
}
