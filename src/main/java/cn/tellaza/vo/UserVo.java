/*
 * Stored user; SessionManager copies id to AppConfig.userId, HttpClient sends token.
 */
package cn.tellaza.vo;

import java.util.Date;

import lombok.Data;

@Data
public class UserVo {
    private String id;
    private String nickname;
    private String avatar;
    private String token;
    private Date createDate;
}
